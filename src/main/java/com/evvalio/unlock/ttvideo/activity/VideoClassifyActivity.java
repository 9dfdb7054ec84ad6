/*
 * Shows the videos of one category in a three-column grid. onCreate reads the title and category
 * id from the intent, builds the views and an empty list bound to the adapter, then requests the
 * category's items from VideoHomeDataLogic. The success callback refills the shared kindslists and
 * posts KINDS_DETAIL_DATA, and the handler then refreshes the adapter and hides the progress bar.
 * The list object is never replaced, so the adapter keeps seeing the same instance throughout.
 */
package com.evvalio.unlock.ttvideo.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.evvalio.unlock.R;
import com.evvalio.unlock.ttvideo.adapter.VideoInfoAdAdapter;
import com.evvalio.unlock.ttvideo.logic.VideoHomeDataLogic;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频大分类二级页面
 */
public class VideoClassifyActivity extends Activity {

    /**
     * Message code the load callback sends to the handler; handleMessage reacts to no other code.
     */
    private static final int KINDS_DETAIL_DATA = 1000001;

    private BaseTopRelativeLayout video_classify_top;

    private String title = "";

    /**
     * Stays null when the intent has no "kindid" extra; getkindsData concatenates it into the
     * request URL as it is.
     */
    private String kindsid;

    private String url;
    private RecyclerView video_classify_rv;

    /**
     * Created once in initData and handed to the adapter; later loads clear and refill it rather
     * than assign a new list, so the adapter's reference stays valid.
     */
    private List<VideoItem> kindslists;

    private VideoInfoAdAdapter adapter;

    private ProgressBar video_classify_rv_progress;

    /**
     * Built on the thread that creates the activity, so its messages are handled on the main
     * thread, where adapter and view updates must happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KINDS_DETAIL_DATA:
                    // An empty result leaves the progress bar showing, as does a failed request.
                    if (null != kindslists && kindslists.size() > 0) {
                        adapter.notifyDataSetChanged();
                        video_classify_rv_progress.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_classify_list);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (getIntent().hasExtra("kindid")) {
            kindsid = getIntent().getStringExtra("kindid");
        }
        initView();
        initData();
    }

    private void initView() {
        video_classify_top = (BaseTopRelativeLayout) findViewById(R.id.video_classify_top);
        video_classify_rv = (RecyclerView) findViewById(R.id.video_classify_rv);
        video_classify_rv_progress = (ProgressBar) findViewById(R.id.video_classify_rv_progress);
        video_classify_rv_progress.setVisibility(View.VISIBLE);
    }

    private void initData() {
        video_classify_top.setTitle(title);
        video_classify_top.setBacKClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });
        kindslists = new ArrayList<VideoItem>();
        adapter = new VideoInfoAdAdapter(kindslists, this, true,20);
        // Three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        video_classify_rv.setLayoutManager(gridLayoutManager);
        video_classify_rv.setAdapter(adapter);
        getkindsData();
    }

    private void getkindsData() {
        // The category id goes between the fixed path and the .json suffix, so an id of 12 gives a
        // path ending in info12.json.
        url = "http://www.videohost.example/ums3-client2/spfile/getChildrenTypes/info" + kindsid + ".json";
        VideoHomeDataLogic.getInstance(this).getKindsDetail(url, new VideoHomeDataLogic.VideoCallBack() {
            @Override
            public void onSuccess(List<VideoItem> list) {
                // Empty or null results are ignored, so any items already shown stay in place.
                if (null != list && list.size() > 0) {
                    // Old items are dropped before the new ones are added, so each load replaces
                    // the list rather than appending to it.
                    if (null != kindslists && kindslists.size() > 0){
                        kindslists.clear();
                    }
                    kindslists.addAll(list);
                    // The list is changed here, but the adapter is told only once the handler runs
                    // on the main thread.
                    handler.sendEmptyMessage(KINDS_DETAIL_DATA);
                }
            }

            // Failures are ignored and the progress bar stays visible.
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after the default back handling finishes the activity, so closing uses the
        // same slide-out animation as the title bar's back button.
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only when this runs on the main thread and the activity is not
        // finishing. From API 17 the activity already counts as destroyed here, and Glide.with
        // throws for a destroyed activity, so the pause is skipped then.
        if(Util.isOnMainThread() && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())){
            Glide.with(this)
                    .pauseRequests();
        }
    }
}
