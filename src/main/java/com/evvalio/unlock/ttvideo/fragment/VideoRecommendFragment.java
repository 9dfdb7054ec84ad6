/*
 * Shows the hottest videos in a three-column grid under a VideoRecommendTopView header, with
 * pull-to-refresh and load-more paging through numbered JSON files via VideoHomeDataLogic.
 * bacefindViews builds the header and finds the list, then initData fills zuirelist with
 * placeholders, requests page 1 and binds the adapter to that same list. Success callbacks edit
 * zuirelist in place and post REMENBIKAN_DATA so that mHandler refreshes the adapter; page 1 and
 * refresh replace the contents, while load-more appends. hotaddmore holds the last page requested;
 * refresh resets it and a failed load-more steps it back.
 */
package com.evvalio.unlock.ttvideo.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.custom.VideoHomeRecycleView;
import com.evvalio.unlock.custom.VideoRecommendTopView;
import com.evvalio.unlock.ttvideo.adapter.VideoItemAdapter;
import com.evvalio.unlock.ttvideo.base.TopBaseFragment;
import com.evvalio.unlock.ttvideo.logic.VideoHomeDataLogic;
import com.evvalio.unlock.ttvideo.obj.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendFragment extends TopBaseFragment{

    private static final int REMENBIKAN_DATA=1000002;
    private RelativeLayout video402_recommend_zuire_rl;
    private VideoHomeRecycleView video402_recommend_zuire_rv;
    private VideoItemAdapter videoItemAdapter_zuire;
    private List<VideoItem> zuirelist;
    private VideoRecommendTopView videoRecommendTopView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_recommend;
    }

    @Override
    protected void bacefindViews(View view) {
        // Created before initView because initLayout adds it to the list as a header.
        videoRecommendTopView = new VideoRecommendTopView(getActivity());
        initView(view);
        initData();
    }

    private void initView(View view) {
        video402_recommend_zuire_rl=(RelativeLayout) view.findViewById(R.id.video402_recommend_zuire_rl);
        video402_recommend_zuire_rv=(VideoHomeRecycleView) view.findViewById(R.id.video402_recommend_zuire_rv);
        initLayout();
    }

    private void initLayout() {
        // Fills its parent both ways; these are RelativeLayout params, so they apply only if the
        // list's parent is a RelativeLayout.
        RelativeLayout.LayoutParams zuire_param= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        video402_recommend_zuire_rv.setLayoutParams(zuire_param);
        video402_recommend_zuire_rv.addHeaderView(videoRecommendTopView);
    }

    private void initData() {

        zuirelist = new ArrayList<>();
        // empty placeholder items shown until the first page arrives
        for (int i = 0; i < 12; i++) {
            zuirelist.add(new VideoItem());
        }
        String url="http://www.videohub.example/ums3-client2/spfile/hottest/p1.json";
        // The placeholders are replaced only when page 1 has items; an empty or failed response
        // keeps the twelve empty entries.
        VideoHomeDataLogic.getInstance(getActivity()).getHomeHots(url, new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                if(list!=null&&list.size()>0){
                    if(zuirelist!=null&&zuirelist.size()>0){
                        zuirelist.clear();
                    }
                    zuirelist.addAll(list);
                    mHandler.sendEmptyMessage(REMENBIKAN_DATA);
                }
            }

            // A failed first load leaves the placeholders in place.
            public void onFail(String error) {

            }
        });

        // The adapter is given zuirelist itself, so the in-place clear and addAll calls in the
        // callbacks are what it displays.
        videoItemAdapter_zuire = new  VideoItemAdapter(zuirelist,getActivity(),true,30);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(),3);
        video402_recommend_zuire_rv.setLayoutManager(layoutManager3);
        video402_recommend_zuire_rv.setAdapter(videoItemAdapter_zuire);

        video402_recommend_zuire_rv.setPullRefreshEnabled(true);
        video402_recommend_zuire_rv.setRefreshProgressStyle(22);
        video402_recommend_zuire_rv.setLoadingMoreProgressStyle(22);
        video402_recommend_zuire_rv.setLoadingListener(new VideoHomeRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset so that the first load-more after a refresh asks for page 2.
                hotaddmore=1;
                getDataList(1);
            }

            @Override
            public void onLoadMore() {
                // hotaddmore starts at 1, so the first load-more fetches page 2; refresh
                // resets it.
                addDataList(++hotaddmore);
            }
        });
    }
    /**
     * Last page number requested; it starts at 1 because initData loads page 1.
     */
    private int hotaddmore=1;
    /**
     * Bound to the looper of the thread that constructed the fragment; it only notifies the
     * adapter, because the callbacks have already changed zuirelist.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REMENBIKAN_DATA:
                    if(zuirelist!=null&&zuirelist.size()>0){
                        videoItemAdapter_zuire.notifyDataSetChanged();
                    }
                    break;
                default:break;
            }
        }
    };

    /**
     * Reloads page num and replaces every item, placeholders included, only when the page has
     * items; an empty or failed response keeps the current grid.
     */
    private void getDataList(int num) {

        String url="http://www.videohub.example/ums3-client2/spfile/hottest/p"+num+".json";
        VideoHomeDataLogic.getInstance(getActivity()).getHomeHots(url, new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                if(list!=null&&list.size()>0){
                    if(zuirelist!=null&&zuirelist.size()>0){
                        zuirelist.clear();
                    }
                    zuirelist.addAll(list);
                    mHandler.sendEmptyMessage(REMENBIKAN_DATA);
                }
                // refreshComplete is called for empty and non-empty pages alike, and on failure.
                video402_recommend_zuire_rv.refreshComplete();
            }

            public void onFail(String error) {
                video402_recommend_zuire_rv.refreshComplete();
            }
        });
    }

    /**
     * Appends page num to zuirelist; an empty page is taken as the end and reported with a toast.
     */
    private void addDataList(int num) {
        String url="http://www.videohub.example/ums3-client2/spfile/hottest/p"+num+".json";
        VideoHomeDataLogic.getInstance(getActivity()).getHomeHots(url, new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                if(list!=null&&list.size()>0){
                    Log.e("ttvideo",">>>>>>>>>add>>>>>>>>>>????????");
                    zuirelist.addAll(list);
                    mHandler.sendEmptyMessage(REMENBIKAN_DATA);
                }else{
                    TTApplication.showToast("已经到底啦!");
                }
                // Called for empty and non-empty pages alike; a failed request also completes it.
                video402_recommend_zuire_rv.loadMoreComplete();
            }

            public void onFail(String error) {
                // Undoes the pre-increment from onLoadMore; a failed page 4 returns hotaddmore to
                // 3, so the next load-more requests page 4 again.
                hotaddmore--;
                video402_recommend_zuire_rv.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide.with needs the main thread and a live activity; isDestroyed exists only from API
        // 17, so older versions check isFinishing alone.
        if(Util.isOnMainThread() && !getActivity().isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed())){
            Glide.with(getActivity()).pauseRequests();
        }
    }
}
