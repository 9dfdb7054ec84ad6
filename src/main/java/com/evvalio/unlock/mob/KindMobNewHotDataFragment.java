/*
 * Shows one tab of MobNews items in a two-column pull-to-refresh grid, filled from a full fetched
 * list in pages of 20. allkindlists holds the whole fetched set, and kindlists is the slice the
 * adapter draws. Fetch callbacks only fill allkindlists and post a message. The Handler then
 * copies data into kindlists and calls notifyDataSetChanged, so every change to the shown list
 * happens in handleMessage. Pull-down refetches through updateData. Pull-up fetches nothing and
 * adds the next page from allkindlists. updateClickKindsData replaces the whole set from a
 * category fetch.
 */
package com.evvalio.unlock.mob;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.ttvideo.base.TopBaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KindMobNewHotDataFragment extends TopBaseFragment {

    /**
     * Container for the grid; bacefindViews resizes it to fill its parent and pads it.
     */
    private RelativeLayout video_mob_kinds_rv_bg;
    private XRecyclerView video_mob_kinds_rv;

    /**
     * The same list instance is handed to the adapter, so the handler changes it in place and
     * calls notifyDataSetChanged instead of passing the adapter a new list.
     */
    private List<MobNews> kindlists;
    private VideoMobItemAdapter videoMobItemAdapter;

    /**
     * The three message codes are the only values handleMessage switches on. Any other code is
     * ignored.
     */
    private static final int GET_MOB_KINDS_DATA = 1000002;
    private String mobtitle;

    private static final int MOB_KINDS_DATA_REFRESH = 100003;
    private static final int MOB_KINDS_DATA_MORE = 100004;

    /** The page counter of this tab. */
    private int mobkindNum = 1;

    /**
     * Passed to the adapter in minitData. onCreate overwrites it for the four known titles, and
     * any other title keeps this default.
     */
    private String adType = "MOB_MORE_HOTNEW";

    @Override
    protected int getContentView() {
        return R.layout.fragment_kind_mob_new;
    }

    @Override
    protected void bacefindViews(View view) {
        video_mob_kinds_rv_bg = (RelativeLayout) view.findViewById(R.id.video_mob_kinds_newhot_rv_bg);
        video_mob_kinds_rv = (XRecyclerView) view.findViewById(R.id.video_mob_newhot_rv);
        RelativeLayout.LayoutParams rv_bg = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        video_mob_kinds_rv_bg.setLayoutParams(rv_bg);
        // Left, right and bottom padding are each get720WScale(20), with no top padding.
        video_mob_kinds_rv_bg.setPadding(PhoneUtils.getInstance(getActivity()).get720WScale(20),
                0,
                PhoneUtils.getInstance(getActivity()).get720WScale(20),
                PhoneUtils.getInstance(getActivity()).get720WScale(20));

        minitData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires a "mobtitle" argument; equals is called on it directly. adType is chosen here,
        // before the adapter that receives it is built in minitData.
        mobtitle = getArguments().getString("mobtitle");
        if(mobtitle.equals("最新") || mobtitle.equals("最热")){
            adType = "MOB_MORE_HOTNEW";
        }else if(mobtitle.equals("分类最热") || mobtitle.equals("分类最新")){
            adType = "MOB_KIND_HOTNEW";
        }

        super.onCreate(savedInstanceState);
    }

    private void minitData() {
        kindlists = new ArrayList<>();
        // Eight blank items make kindlists non-empty from the start. Both fill cases in
        // handleMessage need that before they copy fetched data in, so these placeholders are also
        // what first appears.
        for (int i = 0; i < 8; i++) {
            kindlists.add(new MobNews());
        }

        videoMobItemAdapter = new VideoMobItemAdapter(kindlists, getActivity(), adType, 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        video_mob_kinds_rv.setLayoutManager(gridLayoutManager);
        video_mob_kinds_rv.setAdapter(videoMobItemAdapter);
        video_mob_kinds_rv.setNestedScrollingEnabled(false);
        //开启下拉刷新
        video_mob_kinds_rv.setPullRefreshEnabled(true);
        //设置头部加载动画样式
        video_mob_kinds_rv.setRefreshProgressStyle(22);
        //设置底部加载动画样式
        video_mob_kinds_rv.setLoadingMoreProgressStyle(22);
        // Pull-down resets to page 1 and refetches. Pull-up moves to the next page of data already
        // held.
        video_mob_kinds_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mobkindNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the 2 s delay, so MOB_KINDS_DATA_MORE reads the page number
                // that is being added.
                mobkindNum++;
                addDataList();
            }
        });
        // First load, delivered through GET_MOB_KINDS_DATA rather than the refresh message, so
        // refreshComplete is not called.
        updateData(false);
    }

    //下拉刷新的数据获取
    private void getDataList() {
        // The visible refresh is finished 2 s later from whatever allkindlists holds at that
        // moment. If the fetch below returns later, its callback shows the new items then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
            }
        }, 2000);
        // Passing true makes the callback post MOB_KINDS_DATA_REFRESH instead of
        // GET_MOB_KINDS_DATA.
        updateData(true);

    }

    //上滑动加载更多

    private void addDataList() {
        //模拟异步加载数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               handler.sendEmptyMessage(MOB_KINDS_DATA_MORE);
            }
        }, 2000);


    }


    /**
     * Holds the full result of the latest successful fetch, replaced whole on each success. Empty
     * or null results leave it unchanged, and so does onFail.
     */
    private List<MobNews> allkindlists = new ArrayList<>();

    /**
     * Fetches only for the titles "最新" and "最热". For any other title, nothing is fetched here and
     * data arrives only through updateClickKindsData. refresh chooses which message the callback
     * posts.
     */
    private void updateData(final boolean refresh) {
        if(!TextUtils.isEmpty(mobtitle)){
            if(mobtitle.equals("最新")){
                VideoMobDataLogic.getInstance(getActivity()).getCategoriesForNewHot(mobtitle, new VideoMobDataLogic.GetMobNewsCallBack() {
                    @Override
                    public void onSuccess(List<MobNews> newses) {
                        if(newses != null && newses.size() > 0){
                            if(allkindlists.size() > 0){
                                allkindlists.clear();
                            }
                            allkindlists.addAll(newses);
                            // A new data set always starts paging again at page 1.
                            mobkindNum = 1;
                            if(!refresh) {
                                // The first load waits 200 ms. A refresh posts at once so the
                                // spinner can stop with the new data.
                                handler.sendEmptyMessageDelayed(GET_MOB_KINDS_DATA, 200);
                            } else {
                                handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }else if(mobtitle.equals("最热")){
                VideoMobDataLogic.getInstance(getActivity()).getCategoriesForNewHot(mobtitle, new VideoMobDataLogic.GetMobNewsCallBack() {
                    @Override
                    public void onSuccess(List<MobNews> newses) {
                        if(newses != null && newses.size() > 0){
                            if(allkindlists.size() > 0){
                                allkindlists.clear();;
                            }
                            allkindlists.addAll(newses);
                            mobkindNum = 1;
                            //根据阅读次数排序
                            Collections.sort(allkindlists, new Comparator<MobNews>() {
                                @Override
                                public int compare(MobNews o1, MobNews o2) {
                                    return o1.getReadTimes().intValue() > o2.getReadTimes().intValue() ? -1 : (o1.getReadTimes().intValue() == o2.getReadTimes().intValue() ? 0 : 1);
                                }
                            });

                            if(!refresh) {
                                if(allkindlists.size() > 0){
                                    handler.sendEmptyMessageDelayed(GET_MOB_KINDS_DATA, 200);
                                }
                            } else {
                                handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }
        }
    }

    /**
     * Created with no Looper argument, so messages run on the thread that built the fragment. That
     * is where kindlists and the RecyclerView are changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_MOB_KINDS_DATA:
                    // Replaces the shown list with at most the first 20 fetched items. If the
                    // first fetched item has no title, the shown list is left as is but still
                    // redrawn. allkindlists.get(0) is read without an empty check, and this code
                    // is only posted after a fill.
                    if(kindlists != null && kindlists.size() > 0){
                        if(!TextUtils.isEmpty(allkindlists.get(0).getTitle())){
                            kindlists.clear();
                            // With 35 fetched items, indices 0 to 19 are shown and the rest wait
                            // for pull-up. With 12, all 12 are shown.
                            if(allkindlists.size() > 20){
                                for(int i = 0; i < 20; i++){
                                    kindlists.add(allkindlists.get(i));
                                }
                            }else {
                                kindlists.addAll(allkindlists);
                            }
                        }
                        videoMobItemAdapter.notifyDataSetChanged();
                    }
                    break;

                case MOB_KINDS_DATA_REFRESH:
                    if(kindlists != null && kindlists.size() > 0){
                        // Unlike the case above, this checks for emptiness, because the 2 s timer
                        // in getDataList can fire before any fetch has succeeded.
                        if(!allkindlists.isEmpty() && !TextUtils.isEmpty(allkindlists.get(0).getTitle())){
                            kindlists.clear();
                            if(allkindlists.size() > 20){
                                for(int i = 0; i < 20; i++){
                                    kindlists.add(allkindlists.get(i));
                                }
                            }else {
                                kindlists.addAll(allkindlists);
                            }
                        }
                        // Stops the pull-down spinner even when no new data was copied.
                        video_mob_kinds_rv.refreshComplete();
                        videoMobItemAdapter.notifyDataSetChanged();
                    }
                    break;
                case MOB_KINDS_DATA_MORE:
                    // Page n covers indices (n-1)*20 up to n*20. With 45 fetched items: page 2
                    // adds indices 20 to 39 (45 ≥ 40). Page 3 adds 40 to 44 (40 < 45 < 60). Page 4
                    // matches neither range, and since 45 shown equals 45 held, it shows the
                    // end-of-list toast.
                    if(allkindlists.size() > (mobkindNum) * 20 || allkindlists.size() == (mobkindNum) * 20){
                        for(int i = (mobkindNum - 1) * 20; i < (mobkindNum) * 20; i++){
                            kindlists.add(allkindlists.get(i));
                        }
                    }else if ((allkindlists.size() > (mobkindNum - 1) * 20)&&(allkindlists.size() < (mobkindNum) * 20)){
                        for(int i = (mobkindNum - 1) * 20; i < allkindlists.size(); i++){
                            kindlists.add(allkindlists.get(i));
                        }
                    }else if(kindlists.size() == allkindlists.size()){
                        TTApplication.showToast("到底啦~");
                    }

                    // Runs in every branch, so the load-more footer is always cleared, even when
                    // nothing was added.
                    videoMobItemAdapter.notifyDataSetChanged();
                    video_mob_kinds_rv.loadMoreComplete();
                    break;
            }
        }
    };

    /**
     * Replaces the data set with a category fetch for kindId and redisplays page 1 through
     * GET_MOB_KINDS_DATA. showType "最热" sorts by read count, highest first. "最新" and any other
     * value keep the order the fetch returned. Empty results and onFail change nothing.
     */
    public void updateClickKindsData(String kindId, final String showType) {
        VideoMobDataLogic.getInstance(getActivity())
                .getCategoriesForKinds(kindId, new VideoMobDataLogic.GetMobNewsCallBack() {
                    @Override
                    public void onSuccess(List<MobNews> newses) {
                        if (newses != null && newses.size() > 0) {
                            if (allkindlists.size() > 0) {
                                allkindlists.clear();
                            }
                            allkindlists.addAll(newses);
                            mobkindNum = 1;
                            if(showType.equals("最热")){
                                Collections.sort(allkindlists, new Comparator<MobNews>() {
                                    @Override
                                    public int compare(MobNews o1, MobNews o2) {
                                        return o1.getReadTimes().intValue() > o2.getReadTimes().intValue() ?
                                                -1 : (o1.getReadTimes().intValue() == o2.getReadTimes().intValue() ? 0 : 1);
                                    }
                                });
                            }else if(showType.equals("最新")){

                            }

                            handler.sendEmptyMessageDelayed(GET_MOB_KINDS_DATA, 200);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });

    }
}
