/*
 * Shows the newest videos in a three-column grid that pages through numbered JSON files, where
 * pull-to-refresh reloads page 1 and scrolling to the end fetches the next page. bacefindViews
 * finds the views and calls initData, which binds newsAdapter to the newlists field and requests
 * page 1. Both request methods parse a response whose result field is "000" into a VideoItem list
 * and post it to the handler, which appends it to newlists and refreshes the adapter. The addmore
 * field holds the last page asked for; refresh resets it and a failed load-more steps it back.
 */
package com.evvalio.unlock.ttvideo.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.custom.InfoRecycleView;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.ttvideo.adapter.VideoItemAdapter;
import com.evvalio.unlock.ttvideo.base.TopBaseFragment;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoNewFragment extends TopBaseFragment {
    /**
     * Most recently parsed page; each request method reassigns it, while the handler takes its
     * page from the message instead.
     */
    List<VideoItem> lists;
    /**
     * Number of the last page requested; it starts at 1 because initData loads page 1.
     */
    private int addmore=1;
    /**
     * Message code for a parsed page carried in msg.obj.
     */
    private static final int GET_VIDEO_NEWS_DATA=100001;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_VIDEO_NEWS_DATA:
                    // The handler appends the page carried in the message, so a refresh relies on
                    // newlists having been cleared in the callback before this message is sent.
                    List<VideoItem> page=(List<VideoItem>)msg.obj;
                    if(page!=null&&page.size()>0){
                        newlists.addAll(page);
                        newsAdapter.notifyDataSetChanged();
                    }
                    // The first-load spinner is hidden even when the page turned out empty.
                    video_new_rv_progress.setVisibility(View.GONE);
                    break;
                default:break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_new;
    }

    private InfoRecycleView video_new_rv;
    private VideoItemAdapter newsAdapter;
    private ProgressBar video_new_rv_progress;
    private List<VideoItem> newlists;

    @Override
    protected void bacefindViews(View view) {
        video_new_rv=(InfoRecycleView) view.findViewById(R.id.video_new_rv);
        video_new_rv_progress=(ProgressBar)view.findViewById(R.id.video_new_rv_progress);
        // Stays visible until the first page's response arrives or fails.
        video_new_rv_progress.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        newlists=new ArrayList<>();
        newsAdapter=new VideoItemAdapter(newlists,getActivity(),true,30);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
        video_new_rv.setLayoutManager(gridLayoutManager);
        video_new_rv.setAdapter(newsAdapter);

        // Page 1 loads asynchronously, so the notifyDataSetChanged below runs on a still empty
        // list; the handler refreshes again once data arrives.
        getVideoItemData(1);
        newsAdapter.notifyDataSetChanged();


        video_new_rv.setPullRefreshEnabled(true);
        video_new_rv.setRefreshProgressStyle(22);
        video_new_rv.setLoadingMoreProgressStyle(22);
        video_new_rv.setLoadingListener(new InfoRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset so that the first load-more after a refresh asks for page 2.
                addmore = 1;
                getVideoItemData(1);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: from addmore 1 this requests page 2, then page 3, and so on.
                addVideoItemData(++addmore);
            }
        });
    }

    /**
     * Fetches page sum and, when it holds items, replaces the contents of newlists with it; the
     * refresh header and the progress bar are stopped whatever the outcome.
     */
    private void getVideoItemData(int sum) {
        lists=new ArrayList<>();
        // The page number forms the file name, so sum 1 requests p1.json.
        String url="http://www.videohub.example/ums3-client2/spfile/newest/p"+sum+".json";
        CtrAsyncHttpResponse.ExecuteHttpRequest(getActivity(), url, RequestType.GET, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsonData) {
                // A response that is not valid JSON, lacks result "000" or fails to parse is
                // dropped and leaves the grid unchanged; an exception is only printed.
                if(GsonUtils.isGoodJson(jsonData)){
                    try {
                        JSONObject object=new JSONObject(jsonData);
                        if(object.has("result")&&object.getString("result").equals("000")){
                            String data = object.getString("data");
                            lists= (List<VideoItem>) GsonUtils.loadAs(data, new TypeToken<List<VideoItem>>(){}.getType());
                            if(lists!=null&&lists.size()>0){
                                // An empty page does not clear anything, so a refresh that returns
                                // no items keeps the old grid.
                                if(newlists!=null&&newlists.size()>0){
                                    newlists.clear();
                                }
                                handler.sendMessage(handler.obtainMessage(GET_VIDEO_NEWS_DATA, lists));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every success path, bad JSON included, so neither the pull-to-refresh
                // header nor the progress bar stays shown.
                video_new_rv.refreshComplete();
                video_new_rv_progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                video_new_rv.refreshComplete();
                video_new_rv_progress.setVisibility(View.GONE);
            }
        });

        url="http://www.videohub.example/ums3-client2/spfile/newest/p"+sum+".json";
        CtrAsyncHttpResponse.getDataByVolley(getActivity(), url, new JSONObject(), new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsonData) {
            }

            @Override
            public void onFailure(String error) {
                Log.e("ttvideo",">>>>>>>>>onFailure>??>>>>>>>>>>"+error);
            }
        });
    }

    /**
     * Fetches page num and appends it to newlists without clearing; unlike a refresh, it leaves
     * the progress bar alone.
     */
    private void addVideoItemData(int num) {
        lists=new ArrayList<>();
        String url="http://www.videohub.example/ums3-client2/spfile/newest/p"+num+".json";
        CtrAsyncHttpResponse.ExecuteHttpRequest(getActivity(), url, RequestType.GET, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return null;
            }

            @Override
            public void onSuccess(String jsonData) {
                boolean goodJson = GsonUtils.isGoodJson(jsonData);
                if(goodJson){
                    try {
                        JSONObject object=new JSONObject(jsonData);
                        if(object.has("result")&&object.getString("result").equals("000")){
                            String data = object.getString("data");
                            lists= (List<VideoItem>) GsonUtils.loadAs(data, new TypeToken<List<VideoItem>>(){}.getType());
                            if(lists!=null&&lists.size()>0){
                                handler.sendMessage(handler.obtainMessage(GET_VIDEO_NEWS_DATA, lists));
                            }else{
                                // A page that parses but has no items is taken as the end of the
                                // list and reported with a toast.
                                TTApplication.showToast("已经到底啦!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called for every response and on failure, so the footer spinner always stops.
                video_new_rv.loadMoreComplete();
            }

            @Override
            public void onFailure(String error) {
                // Undoes the pre-increment in onLoadMore so the next load-more asks for the same
                // page again; a failed page 3 leaves addmore at 2, and the retry requests page 3.
                addmore--;
                video_new_rv.loadMoreComplete();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide needs the main thread and an activity that is neither finishing nor destroyed, so
        // requests are paused only in that case.
        if(Util.isOnMainThread() && !getActivity().isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed())){
            Glide.with(getActivity()).pauseRequests();
        }
    }
}
