/*
 * Lists hot videos in a three-column grid, paged from a remote feed through VideoHomeDataLogic.
 * The first load and each pull-to-refresh fetch page 1 and replace the list. Each load-more
 * fetches the page number held in addmore and appends it. The callbacks change hotslists in place
 * and post VIDEO_HOTS_DATA to the handler, which redraws the adapter and hides the progress bar.
 * The refresh and load-more indicators are closed directly from the callbacks.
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
import com.evvalio.unlock.ttvideo.adapter.VideoItemAdapter;
import com.evvalio.unlock.ttvideo.base.TopBaseFragment;
import com.evvalio.unlock.ttvideo.logic.VideoHomeDataLogic;
import com.evvalio.unlock.ttvideo.obj.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoHotFragment extends TopBaseFragment {
    private InfoRecycleView video_hot_rv;
    private List<VideoItem> hotslists;
    private VideoItemAdapter hotsAdapter;

    /**
     * Message code meaning "list changed"; it has meaning only to this fragment's own handler.
     */
    private static final int VIDEO_HOTS_DATA = 100001;
    private ProgressBar video_hot_rv_progress;

    /**
     * Last page number requested, where page 1 is the first page; refresh sets it back to 1.
     */
    private int addmore = 1;
    String str, hotstr;
    /**
     * A Handler built with no Looper binds to the thread that constructs it, so the adapter
     * updates run from that thread's message queue. Nothing happens for an empty list, so the
     * progress bar stays until a callback hides it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_HOTS_DATA:
                    if (hotslists != null && hotslists.size() > 0) {
                        hotsAdapter.notifyDataSetChanged();
                        video_hot_rv_progress.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_hot;
    }

    @Override
    protected void bacefindViews(View view) {
        video_hot_rv = (InfoRecycleView) view.findViewById(R.id.video_hot_rv);
        video_hot_rv_progress = (ProgressBar) view.findViewById(R.id.video_hot_rv_progress);
        video_hot_rv_progress.setVisibility(View.VISIBLE);


        initData();
    }

    private void initData() {
        hotslists = new ArrayList<>();
        hotsAdapter = new VideoItemAdapter(hotslists, getActivity(), true, 30);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        video_hot_rv.setLayoutManager(gridLayoutManager);
        video_hot_rv.setAdapter(hotsAdapter);

        getDataList(1);
        hotsAdapter.notifyDataSetChanged();

        video_hot_rv.setPullRefreshEnabled(true);
        video_hot_rv.setRefreshProgressStyle(22);
        video_hot_rv.setLoadingMoreProgressStyle(22);
        video_hot_rv.setLoadingListener(new InfoRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging, so the next load-more asks for page 2.
                addmore = 1;
                getDataList(1);
            }

            @Override
            public void onLoadMore() {
                // Goes up even when the fetch comes back empty, so each such try skips forward one
                // page number; a failed fetch takes it back down.
                addmore++;
                // After a refresh addmore is 1, and a load-more makes it 2 and appends page 2. If
                // that fetch fails, addmore drops back to 1, so the next try asks for page 2
                // again.
                Log.e("devvideo", ">>>>>>>>>addmore>>>>>>>>>>" + addmore);

                addDataList(addmore);
            }
        });
    }

    /**
     * Fetches page num, for example num 1 gives ".../hottest/p1.json", and replaces the whole
     * list. An empty or null result keeps the old items; refreshComplete is called either way.
     */
    private void getDataList(int num) {
        String url = "http://www.videofeed.example/ums3-client2/spfile/hottest/p" + num + ".json";
        VideoHomeDataLogic.getInstance(getActivity()).getHomeHots(url, new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                if (list != null && list.size() > 0) {
                    if (hotslists != null && hotslists.size() > 0) {
                        // The list is cleared and refilled rather than reassigned, so the list
                        // object handed to the adapter stays the same.
                        hotslists.clear();
                    }
                    hotslists.addAll(list);
                    handler.sendEmptyMessage(VIDEO_HOTS_DATA);

                }
                video_hot_rv.refreshComplete();
                video_hot_rv_progress.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String error) {
                video_hot_rv.refreshComplete();
                video_hot_rv_progress.setVisibility(View.GONE);
            }
        });
    }

    private void addDataList(int num) {
        String url = "http://www.videofeed.example/ums3-client2/spfile/hottest/p" + num + ".json";
        VideoHomeDataLogic.getInstance(getActivity()).getHomeHots(url, new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                if (list != null && list.size() > 0) {
                    // New items go after the ones already shown, and nothing here removes items
                    // repeated across pages.
                    hotslists.addAll(list);
                    handler.sendEmptyMessage(VIDEO_HOTS_DATA);
                } else {
                    // An empty page shows an end-of-list toast and leaves the list unchanged.
                    TTApplication.showToast("已经到底啦!");
                }
                video_hot_rv.loadMoreComplete();
            }

            @Override
            public void onFail(String error) {
                addmore--;
                video_hot_rv.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide.with needs the main thread and an activity that is neither finishing nor
        // destroyed, so the pause is skipped in those cases.
        if (Util.isOnMainThread() && !getActivity().isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed())) {
            // The version test guards isDestroyed, which Activity only has from API 17
            // (JELLY_BEAN_MR1); older releases skip that check.
            Glide.with(getActivity()).pauseRequests();
        }

    }


}
