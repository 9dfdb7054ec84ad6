/*
 * Shows one video category, named by the mobtitle and mobid intent extras, as a two-column grid
 * with pull-to-refresh and load-more. The whole category is fetched at once into allkindlists.
 * kindlists, the list the adapter reads, is filled from it 20 items per page, and mobkindNum
 * counts the pages shown. Fetch callbacks and delayed runnables report through handler messages,
 * which rebuild kindlists and notify the adapter. Load-more never fetches again; it only pages
 * through what the last fetch stored.
 */
package com.evvalio.unlock.mob;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvelia.common.utils.PhoneUtils;
import com.callevel.community.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoMobKindsActivity extends TopBaseActivity {
    /**
     * Message codes for the handler: first load, refresh, and next page.
     */
    private static final int GET_MOB_KINDS_DATA = 1000002;
    private static final int MOB_KINDS_DATA_REFRESH = 100003;
    private static final int MOB_KINDS_DATA_MORE = 100004;
    private View childView;

    private VideoMobItemAdapter videoMobItemAdapter;
    private RelativeLayout video_mob_kinds_rv_bg;
    private XRecyclerView video_mob_kinds_rv;
    private List<MobNews> kindlists;
    /**
     * Full result of the last successful fetch; kindlists is filled from it.
     */
    private List<MobNews> allkindlists = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this screen; onRefresh and each successful
     * fetch reset it to 1.
     */
    private static int mobkindNum = 1;//当前加载的页数

    private String mobtitle;
    private String mobid;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MOB_KINDS_DATA:
                    // kindlists always holds the placeholders or earlier data, so this check
                    // passes once minitData has run.
                    if (kindlists != null && kindlists.size() > 0) {
                        // Data is copied only when the first fetched item has a title; otherwise
                        // the adapter is just notified.
                        if (!TextUtils.isEmpty(allkindlists.get(0).getTitle())) {
                            kindlists.clear();
                            // Only the first page of 20 is shown; later pages come from
                            // MOB_KINDS_DATA_MORE.
                            if (allkindlists.size() > 20) {
                                for (int i = 0; i < 20; i++) {
                                    kindlists.add(allkindlists.get(i));
                                }
                            } else {
                                kindlists.addAll(allkindlists);
                            }
                        }
                        videoMobItemAdapter.notifyDataSetChanged();
                    }
                    break;
                case MOB_KINDS_DATA_REFRESH:
                    if (kindlists != null && kindlists.size() > 0) {
                        // Unlike the first load, this also checks allkindlists is non-empty,
                        // because the timed message can arrive before any data.
                        if (allkindlists.size() > 0 && !TextUtils.isEmpty(allkindlists.get(0).getTitle())) {
                            kindlists.clear();
                            if (allkindlists.size() > 20) {
                                for (int i = 0; i < 20; i++) {
                                    kindlists.add(allkindlists.get(i));
                                }
                            } else {
                                kindlists.addAll(allkindlists);
                            }
                        }
                        // Ends the pull-to-refresh spinner even when nothing was copied.
                        video_mob_kinds_rv.refreshComplete();
                        videoMobItemAdapter.notifyDataSetChanged();
                    }
                    break;
                case MOB_KINDS_DATA_MORE:
                    // The condition means size >= mobkindNum * 20. With 45 items and page 2, items
                    // 20 to 39 are added; page 3 falls to the next branch and adds 40 to 44.
                    if (allkindlists.size() > mobkindNum * 20 || allkindlists.size() == mobkindNum * 20) {
                        for (int i = (mobkindNum - 1) * 20; i < mobkindNum * 20; i++) {
                            kindlists.add(allkindlists.get(i));
                        }
                    } else if (allkindlists.size() > (mobkindNum - 1) * 20 && allkindlists.size() < mobkindNum * 20) {
                        for (int i = (mobkindNum - 1) * 20; i < allkindlists.size(); i++) {
                            kindlists.add(allkindlists.get(i));
                        }
                    } else {
                        // Once a page starts past the end, nothing is added; the "end reached"
                        // toast shows only if everything is already displayed.
                        if (kindlists.size() == allkindlists.size()) {
                            TTApplication.showToast("到底啦~");
                        }
                    }
                    videoMobItemAdapter.notifyDataSetChanged();
                    video_mob_kinds_rv.loadMoreComplete();
                    break;
            }
        }
    };


    @Override
    public String setTopTitle() {
        return mobtitle;
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        childView = layoutInflater.inflate(R.layout.activity_video_mob_kinds, null);
        return childView;
    }

    @Override
    public void initView() {
        video_mob_kinds_rv_bg = (RelativeLayout) childView.findViewById(R.id.video_mob_kinds_rv_bg);
        video_mob_kinds_rv = (XRecyclerView) childView.findViewById(R.id.video_mob_kinds_rv);
        RelativeLayout.LayoutParams rv_bg_Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        video_mob_kinds_rv_bg.setLayoutParams(rv_bg_Layout);
        // Adds 20 scaled padding on the left, right and bottom, with no top padding.
        video_mob_kinds_rv_bg.setPadding(PhoneUtils.getInstance(this).get720WScale(20), 0, PhoneUtils.getInstance(this).get720WScale(20), PhoneUtils.getInstance(this).get720WScale(20));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, so the title and id are already set when the
        // base class calls the overridden methods.
        if (getIntent().hasExtra("mobtitle")) {
            mobtitle = getIntent().getStringExtra("mobtitle");
        }
        if (getIntent().hasExtra("mobid")) {
            mobid = getIntent().getStringExtra("mobid");
        }
        super.onCreate(savedInstanceState);
        // minitData uses the list view found in initView, so it must come after super.onCreate.
        minitData();


    }

    private void minitData() {
        kindlists = new ArrayList<>();
        // Eight blank items let the grid show default previews before data arrives; blank titles
        // make them unclickable.
        for (int i = 0; i < 8; i++) {
            kindlists.add(new MobNews());
        }
        // An offset of 10 puts ads at positions 9, 29, 49 and so on.
        videoMobItemAdapter = new VideoMobItemAdapter(kindlists, this, "MOB_KIND", 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        video_mob_kinds_rv.setLayoutManager(gridLayoutManager);
        video_mob_kinds_rv.setAdapter(videoMobItemAdapter);
        video_mob_kinds_rv.setNestedScrollingEnabled(false);
        video_mob_kinds_rv.setPullRefreshEnabled(true);
        video_mob_kinds_rv.setRefreshProgressStyle(22);
        video_mob_kinds_rv.setLoadingMoreProgressStyle(22);
        video_mob_kinds_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the first page and fetches again.
                mobkindNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore() {
                // The page number grows before the delayed message, so the handler adds that page;
                // page 1 is already shown by the first load.
                mobkindNum = mobkindNum + 1;
                addDataList();
            }
        });
        updateData(false);
    }

    /**
     * 刷新
     */
    private void getDataList() {
        // The refresh message is sent after a fixed 2 s, whether or not the new fetch has
        // finished. If it has not, the fetch's callback sends it again when the data arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
            }
        }, 2000);
        updateData(true);
    }

    private void addDataList() {
        // Waits 2 s, then pages from data already held; no new fetch is made.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MOB_KINDS_DATA_MORE);
            }
        }, 2000);
    }

    private void updateData(final boolean isRefresh) {
        // With no category id nothing is fetched and the placeholders stay.
        if (!TextUtils.isEmpty(mobid)) {
            VideoMobDataLogic.getInstance(this).getCategoriesForKinds(mobid, new VideoMobDataLogic.GetMobNewsCallBack() {
                @Override
                public void onSuccess(List<MobNews> list) {
                    if (list != null && list.size() > 0) {
                        if (allkindlists.size() > 0) {
                            // The old result is replaced, not appended, so paging restarts over
                            // the new list.
                            allkindlists.clear();
                        }
                        allkindlists.addAll(list);
                        mobkindNum = 1;
                        // A refresh shows the new data through the refresh message.
                        if (!isRefresh) {
                            if (allkindlists.size() > 0) {
                                // The short delay sends the first load through the handler rather
                                // than rebuilding the list inside this callback.
                                handler.sendEmptyMessageDelayed(GET_MOB_KINDS_DATA, 100);
                            }
                        } else {
                            handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
                        }
                    }
                }

                // A failure changes nothing; on refresh, the 2 s message from getDataList still
                // ends the spinner.
                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The reverse slide undoes the transition used to enter detail screens.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

}
