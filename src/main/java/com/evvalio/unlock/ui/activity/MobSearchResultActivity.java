/*
 * Shows the results of a text search over one fetched video category as a two-column
 * pull-to-refresh grid, with an empty view that offers a feedback link. onCreate takes the search
 * term from the intent, builds the views and starts a fetch. Each fetch filters items by title or
 * tag into allkindlists, and the handler copies pages of 20 of those into kindlists, the list the
 * grid shows. Fetch callbacks and the delayed refresh and load-more timers reach the views only
 * through handler messages. Load more does not fetch again; it pages through the matches kept from
 * the last non-empty fetch, tracked by the static counter mobkindNum.
 */
package com.evvalio.unlock.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.logic.MobSearchLogic;
import com.evvalio.unlock.mob.VideoMobDataLogic;
import com.evvalio.unlock.mob.VideoMobItemAdapter;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.utils.SearchActivityFinish;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.NetUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with SearchActivityFinish in onCreate and handed to its exit method on cancel or
 * back.
 */
public class MobSearchResultActivity extends FragmentActivity {
    private RelativeLayout mob_searchok_top_bg;
    private RelativeLayout mob_searchok_top_edit_bg, mob_searchok_top_edit_close_bg;
    private EditText mob_searchok_top_edit;
    private ImageView mob_searchok_top_edit_close;
    private TextView mob_searchok_top_cancel;
    private RelativeLayout mob_searchok_data_bg;
    private XRecyclerView mob_searchok_data_rv;
    private RelativeLayout mob_searchok_no_data;
    private LinearLayout mob_searchok_no_data_llbg;
    private ImageView mob_searchok_no_data_img;
    private TextView mob_searchok_no_data_text, mob_searchok_no_data_feedback;

    /**
     * Built in initData from kindlists. The handler edits that list and then notifies this
     * adapter.
     */
    private VideoMobItemAdapter videoMobItemAdapter;
    private PhoneUtils phoneUtils;
    /**
     * Passed unchanged to the adapter; nothing else here reads it.
     */
    private String adType = "MOB_MORE_HOTNEW";

    private ProgressBar search_data_progress_bar;
    /**
     * Message codes for the handler. SEARCH_NO_DATA shows the empty view, MOB_KINDS_DATA_REFRESH
     * and GET_MOB_KINDS_DATA load the first page of matches, and MOB_KINDS_DATA_MORE appends the
     * next page.
     */
    private static final int SEARCH_NO_DATA = 100001;
    private static final int MOB_KINDS_DATA_REFRESH = 100003;
    private static final int MOB_KINDS_DATA_MORE = 100004;
    private static final int GET_MOB_KINDS_DATA = 1000002;

    /**
     * The current search term: the intent's info extra at first, then the field's text when a
     * search runs from the keyboard. Fetched items are matched against it.
     */
    private String info;

    /**
     * Created as a field while the activity is constructed, so it binds to the main thread's
     * looper. Every case below runs there, whichever thread sent the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_NO_DATA:
                    mob_searchok_no_data.setVisibility(View.VISIBLE);
                    mob_searchok_data_rv.setVisibility(View.GONE);
                    search_data_progress_bar.setVisibility(View.GONE);
                    break;
                case MOB_KINDS_DATA_REFRESH:
                    // The first page needs at least one match and a non-empty first title;
                    // otherwise the empty view shows. refreshComplete runs in both branches, so
                    // the pull indicator always stops.
                    if (allkindlists.size() > 0 && !TextUtils.isEmpty(allkindlists.get(0).getTitle())) {

                        if (kindlists != null && kindlists.size() > 0) {
                            // Clearing before refilling makes a refresh replace the shown page
                            // instead of appending to it.
                            kindlists.clear();
                        }
                        // Only the first 20 matches are shown; the rest wait in allkindlists for
                        // load more. With 45 matches, indexes 0 to 19 are copied.
                        if (allkindlists.size() > 20) {
                            for (int i = 0; i < 20; i++) {
                                kindlists.add(allkindlists.get(i));
                            }
                        } else {
                            kindlists.addAll(allkindlists);
                        }
                        mob_searchok_no_data.setVisibility(View.GONE);
                        mob_searchok_data_rv.setVisibility(View.VISIBLE);
                    } else {
                        mob_searchok_no_data.setVisibility(View.VISIBLE);
                        mob_searchok_data_rv.setVisibility(View.GONE);
                    }
                    search_data_progress_bar.setVisibility(View.GONE);
                    mob_searchok_data_rv.refreshComplete();
                    videoMobItemAdapter.notifyDataSetChanged();
                    break;
                case MOB_KINDS_DATA_MORE:
                    // Page mobkindNum covers indexes (mobkindNum-1)*20 up to mobkindNum*20. With
                    // 45 matches, page 2 fails this test and the else branch copies 20 to 39. Page
                    // 3 copies the partial range 40 to 44. Page 4 adds nothing and toasts once
                    // every match is shown.
                    if (allkindlists.size() <= mobkindNum * 20 && allkindlists.size() != mobkindNum * 20) {
                        if (allkindlists.size() > ((mobkindNum - 1) * 20) && allkindlists.size() < mobkindNum * 20) {
                            for (int i = (mobkindNum - 1) * 20; i < allkindlists.size(); i++) {
                                kindlists.add(allkindlists.get(i));
                            }
                        } else {
                            if (kindlists.size() == allkindlists.size()) {
                                TTApplication.showToast("到底啦~");
                            }
                        }
                    } else {
                        // Reached when at least a full page remains. This includes a total exactly
                        // equal to mobkindNum*20, such as 40 matches on page 2.
                        for (int i = (mobkindNum - 1) * 20; i < mobkindNum * 20; i++) {
                            kindlists.add(allkindlists.get(i));
                        }
                    }
                    // The list is shown even when nothing was added, so a load more never leaves
                    // the empty view up.
                    mob_searchok_no_data.setVisibility(View.GONE);
                    mob_searchok_data_rv.setVisibility(View.VISIBLE);
                    search_data_progress_bar.setVisibility(View.GONE);
                    videoMobItemAdapter.notifyDataSetChanged();
                    // Ends the load-more spinner after the adapter has the new size.
                    mob_searchok_data_rv.loadMoreComplete();
                    break;
                case GET_MOB_KINDS_DATA:
                    // Sent only by updateData after it found at least one match, so get(0) exists.
                    // Unlike the refresh case, it skips refreshComplete because no pull started
                    // it.
                    if (!TextUtils.isEmpty(allkindlists.get(0).getTitle())) {
                        if (kindlists != null && kindlists.size() > 0) {
                            kindlists.clear();
                        }
                        if (allkindlists.size() > 20) {
                            for (int i = 0; i < 20; i++) {
                                kindlists.add(allkindlists.get(i));
                            }
                        } else {
                            kindlists.addAll(allkindlists);
                        }
                        videoMobItemAdapter.notifyDataSetChanged();
                        mob_searchok_no_data.setVisibility(View.GONE);
                        mob_searchok_data_rv.setVisibility(View.VISIBLE);
                    } else {
                        mob_searchok_no_data.setVisibility(View.VISIBLE);
                        mob_searchok_data_rv.setVisibility(View.GONE);
                    }
                    search_data_progress_bar.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Static, so the page number is shared by every instance of this activity and outlives each
     * one. onRefresh and each non-empty successful fetch set it back to 1, and onLoadMore
     * increments it.
     */
    private static int mobkindNum = 1;
    /**
     * The matches on screen, a prefix of allkindlists that grows in steps of 20. It is created in
     * initData before the adapter that is given it.
     */
    private List<MobNews> kindlists;
    /**
     * Every match from the last non-empty fetch, in response order.
     */
    private List<MobNews> allkindlists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before the layout is built so that initLayout can prefill the field and updateData
        // can filter by it.
        if (getIntent().hasExtra("info")) {
            info = getIntent().getStringExtra("info");
        }
        // The window colour calls exist only from API 21. The layout flags let content sit behind
        // the system bars, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor
        // to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_color));
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mob_search_result);
        // Registers this activity so that the later exit calls on cancel and back can act on it.
        SearchActivityFinish.getInstance(this).addActivity(this);

        phoneUtils = PhoneUtils.getInstance(this);
        // Order matters. initLayout needs the views from initView, and initData starts a fetch
        // that uses the progress bar found at the end of initLayout.
        initView();
        initLayout();
        initData();
        initClick();
    }

    private void initView() {
        mob_searchok_top_bg = (RelativeLayout) findViewById(R.id.mob_searchok_top_bg);
        mob_searchok_top_edit_bg = (RelativeLayout) findViewById(R.id.mob_searchok_top_edit_bg);
        mob_searchok_top_edit = (EditText) findViewById(R.id.mob_searchok_top_edit);
        mob_searchok_top_edit_close_bg = (RelativeLayout) findViewById(R.id.mob_searchok_top_edit_close_bg);
        mob_searchok_top_edit_close = (ImageView) findViewById(R.id.mob_searchok_top_edit_close);
        mob_searchok_top_cancel = (TextView) findViewById(R.id.mob_searchok_top_cancel);

        mob_searchok_data_bg = (RelativeLayout) findViewById(R.id.mob_searchok_data_bg);
        mob_searchok_data_rv = (XRecyclerView) findViewById(R.id.mob_searchok_data_rv);
        mob_searchok_no_data = (RelativeLayout) findViewById(R.id.mob_searchok_no_data);
        mob_searchok_no_data_llbg = (LinearLayout) findViewById(R.id.mob_searchok_no_data_llbg);
        mob_searchok_no_data_img = (ImageView) findViewById(R.id.mob_searchok_no_data_img);
        mob_searchok_no_data_text = (TextView) findViewById(R.id.mob_searchok_no_data_text);
        mob_searchok_no_data_feedback = (TextView) findViewById(R.id.mob_searchok_no_data_feedback);
    }

    private void initLayout() {
        // All sizes and margins here pass through get720WScale, and text sizes pass through
        // getScaleTextSize.
        LinearLayout.LayoutParams top_bg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(96));
        mob_searchok_top_bg.setLayoutParams(top_bg);
        RelativeLayout.LayoutParams edit_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(70));
        edit_bg.leftMargin = phoneUtils.get720WScale(30);
        edit_bg.rightMargin = phoneUtils.get720WScale(110);
        edit_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_searchok_top_edit_bg.setLayoutParams(edit_bg);
        mob_searchok_top_edit_bg.setBackgroundResource(R.drawable.mob_search_top_bg);

        RelativeLayout.LayoutParams top_edit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        top_edit.addRule(RelativeLayout.CENTER_VERTICAL);
        top_edit.leftMargin = phoneUtils.get720WScale(30);
        mob_searchok_top_edit.setLayoutParams(top_edit);
        mob_searchok_top_edit.setHint("输入搜索内容");
        mob_searchok_top_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
        mob_searchok_top_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        mob_searchok_top_edit.setTextSize(phoneUtils.getScaleTextSize(32));
        mob_searchok_top_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        mob_searchok_top_edit.setSingleLine(true);
        // The cursor is placed at the end, so the clear button deletes the whole prefilled term.
        if (!TextUtils.isEmpty(info)) {
            mob_searchok_top_edit.setText(info);
            mob_searchok_top_edit.setSelection(info.length());
        }

        RelativeLayout.LayoutParams close_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80), phoneUtils.get720WScale(80));
        close_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_searchok_top_edit_close_bg.setLayoutParams(close_bg);
        // Hidden only when the term starts empty; after that, the text watcher in initClick keeps
        // it in step with the text.
        if (TextUtils.isEmpty(info)) {
            mob_searchok_top_edit_close_bg.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams edit_close = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(24), phoneUtils.get720WScale(24));
        edit_close.addRule(RelativeLayout.CENTER_IN_PARENT);
        mob_searchok_top_edit_close.setLayoutParams(edit_close);
        mob_searchok_top_edit_close.setBackgroundResource(R.drawable.search_video_close);

        RelativeLayout.LayoutParams top_cancel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        top_cancel.rightMargin = phoneUtils.get720WScale(30);
        top_cancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        top_cancel.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_searchok_top_cancel.setLayoutParams(top_cancel);
        mob_searchok_top_cancel.setText("取消");
        mob_searchok_top_cancel.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        mob_searchok_top_cancel.setTextSize(phoneUtils.getScaleTextSize(30));

        LinearLayout.LayoutParams data_bg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mob_searchok_data_bg.setLayoutParams(data_bg);
        mob_searchok_data_bg.setPadding(phoneUtils.get720WScale(20), 0, phoneUtils.get720WScale(20), phoneUtils.get720WScale(20));
        RelativeLayout.LayoutParams no_data = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mob_searchok_no_data.setLayoutParams(no_data);
        RelativeLayout.LayoutParams no_data_llbg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(620));
        no_data_llbg.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_searchok_no_data_llbg.setLayoutParams(no_data_llbg);
        LinearLayout.LayoutParams no_data_img = new LinearLayout.LayoutParams(phoneUtils.get720WScale(400), phoneUtils.get720WScale(400));
        no_data_img.gravity = Gravity.CENTER_HORIZONTAL;
        mob_searchok_no_data_img.setLayoutParams(no_data_img);
        LinearLayout.LayoutParams no_data_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
        no_data_text.topMargin = phoneUtils.get720WScale(20);
        no_data_text.gravity = Gravity.CENTER_VERTICAL;
        mob_searchok_no_data_text.setLayoutParams(no_data_text);
        mob_searchok_no_data_text.setTextSize(phoneUtils.getScaleTextSize(40));
        mob_searchok_no_data_text.setTextColor(ContextCompat.getColor(this, R.color.search_no_result));
        mob_searchok_no_data_text.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams feedback = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phoneUtils.get720WScale(100));
        feedback.gravity = Gravity.CENTER_VERTICAL;
        mob_searchok_no_data_feedback.setLayoutParams(feedback);
        mob_searchok_no_data_feedback.setTextSize(phoneUtils.getScaleTextSize(30));
        mob_searchok_no_data_feedback.setTextColor(ContextCompat.getColor(this, R.color.message_item_sixin));
        mob_searchok_no_data_feedback.setGravity(Gravity.CENTER_HORIZONTAL);
        // Found here rather than in initView. It must be set before initData calls updateData,
        // which shows it.
        search_data_progress_bar = (ProgressBar) findViewById(R.id.search_data_progress_bar);
    }

    private void initData() {
        kindlists = new ArrayList<>();
        videoMobItemAdapter = new VideoMobItemAdapter(kindlists, this, adType, 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mob_searchok_data_rv.setLayoutManager(gridLayoutManager);
        mob_searchok_data_rv.setAdapter(videoMobItemAdapter);
        mob_searchok_data_rv.setNestedScrollingEnabled(false);
        mob_searchok_data_rv.setPullRefreshEnabled(true);
        mob_searchok_data_rv.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mob_searchok_data_rv.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Refresh fetches again and restarts at page 1. Load more only moves to the next page of
        // matches already held, with no network call.
        mob_searchok_data_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mobkindNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore() {
                mobkindNum++;
                addDataList();
            }
        });
        // First search for the term from the intent, which shows the results or the empty view
        // directly.
        updateData(false);
    }

    /**
     * 下拉刷新
     */
    private void getDataList() {
        // The refresh message fires after a fixed 2 second delay, so the pull ends even when the
        // fetch started below fails or cannot start. A fetch that succeeds sends it again with
        // its results, however long it takes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
            }
        }, 2000);
        // When refresh is true, the callback refills allkindlists and then sends
        // MOB_KINDS_DATA_REFRESH itself.
        updateData(true);
    }

    /**
     * 上拉加载更多数据
     */
    private void addDataList() {
        // Shows the next page after a 2 second delay, relying on onLoadMore having already
        // incremented mobkindNum.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MOB_KINDS_DATA_MORE);
            }
        }, 2000);
    }

    /**
     * This runs one fetch of the "最新" category and keeps the items whose title or any tag contains
     * info. When refresh is false, the callback picks the result or empty view itself. When true,
     * a successful fetch sends the refresh message once its results are in.
     */
    private void updateData(final boolean refresh) {
        // With no network, only a toast appears and nothing is fetched. On a refresh, the timer
        // from getDataList still ends the pull.
        if (!NetUtils.getInstance(this).hasNetWork()) {
            TTApplication.showToast(getString(R.string.no_network));
        } else {
            // The list is hidden while loading. Every outcome of a non-refresh fetch sends a
            // message that hides the bar and shows either the list or the empty view.
            search_data_progress_bar.setVisibility(View.VISIBLE);
            mob_searchok_data_rv.setVisibility(View.GONE);
            // Set to 800 for the length of the request and back to 150 when either callback runs.
            TTApplication.getProcessDataSPOperator().putValue("MOB_SEARCH_DATA_NUMBER", 800);
            // One fixed category is fetched and filtered here; the search term is not passed to
            // this call.
            VideoMobDataLogic.getInstance(MobSearchResultActivity.this).getCategoriesForNewHot("最新", new VideoMobDataLogic.GetMobNewsCallBack() {
                @Override
                public void onSuccess(List<MobNews> newses) {
                    TTApplication.getProcessDataSPOperator().putValue("MOB_SEARCH_DATA_NUMBER", 150);
                    if (newses != null && newses.size() > 0) {
                        // Earlier matches are cleared only when the response is non-empty. A null
                        // or empty response keeps the old results, and a first load or a new
                        // search shows the empty view.
                        if (MobSearchResultActivity.this.allkindlists.size() > 0) {
                            MobSearchResultActivity.this.allkindlists.clear();
                        }
                        Log.e("wjksearch", ">>>>>>>>newses.size>>>>>>>>>>>>>>" + newses.size());
                        for (int i = 0; i < newses.size(); i++) {
                            // A title match is enough. Otherwise the first tag that contains info
                            // adds the item and stops the tag loop, so no item is added twice.
                            // String.contains matches case-sensitive substrings.
                            if (!TextUtils.isEmpty(newses.get(i).getTitle()) && newses.get(i).getTitle().contains(info)) {
                                MobSearchResultActivity.this.allkindlists.add(newses.get(i));
                            } else {
                                if (newses.get(i).getTags().length > 0) {
                                    for (int j = 0; j < newses.get(i).getTags().length; j++) {
                                        if (newses.get(i).getTags()[j].contains(info)) {
                                            MobSearchResultActivity.this.allkindlists.add(newses.get(i));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // New matches always restart at page 1, even when refresh is false.
                        mobkindNum = 1;

                        if (!refresh) {
                            if (MobSearchResultActivity.this.allkindlists.size() > 0) {
                                // The first page is shown 200 ms later through GET_MOB_KINDS_DATA.
                                handler.sendEmptyMessageDelayed(GET_MOB_KINDS_DATA, 200);
                            } else {
                                handler.sendEmptyMessage(SEARCH_NO_DATA);
                            }
                        } else {
                            // On a refresh, this message may arrive before or after the 2 second
                            // one from getDataList; each rebuilds page 1 from allkindlists.
                            handler.sendEmptyMessage(MOB_KINDS_DATA_REFRESH);
                        }
                    } else if (!refresh) {
                        handler.sendEmptyMessage(SEARCH_NO_DATA);
                    }
                }

                @Override
                public void onFail(String error) {
                    TTApplication.getProcessDataSPOperator().putValue("MOB_SEARCH_DATA_NUMBER", 150);
                    // A failed refresh leaves the list as it was, and the getDataList timer ends
                    // the pull.
                    if (!refresh) {
                        handler.sendEmptyMessage(SEARCH_NO_DATA);
                    }
                }
            });
        }
    }

    private void initClick() {
        mob_searchok_top_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    mob_searchok_top_edit_close_bg.setVisibility(View.GONE);
                } else {
                    mob_searchok_top_edit_close_bg.setVisibility(View.VISIBLE);
                }
            }
        });
        mob_searchok_top_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action but a key's release runs the search. The event returns true, so
                // the default action does not also run.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Searches first, then hides the keyboard.
                searchDataInfo();
                closeKeyBoard();
                return true;
            }
        });
        mob_searchok_top_edit_close_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes from the start up to the cursor, so text after the cursor stays. With
                // "abcdef" and the cursor after "c", "def" remains. A cursor at 0 deletes nothing.
                int index = mob_searchok_top_edit.getSelectionStart();
                Editable editable = mob_searchok_top_edit.getText();
                if (index > 0) {
                    editable.delete(0, index);
                }
            }
        });
        mob_searchok_top_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and back both pass this activity to SearchActivityFinish.exit, finish it
                // and play the same slide animation.
                SearchActivityFinish.getInstance(MobSearchResultActivity.this).exit(MobSearchResultActivity.this);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        mob_searchok_no_data_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only from the empty view.
                FeedbackAPI.openFeedbackActivity();
            }
        });
    }

    private void closeKeyBoard() {
        // Hides the cursor, then uses the focused view's window token to hide the soft keyboard.
        mob_searchok_top_edit.setCursorVisible(false);
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void searchDataInfo() {
        // The typed text replaces info even when empty, but only a non-empty term is searched.
        info = mob_searchok_top_edit.getText().toString();
        if (!TextUtils.isEmpty(info)) {
            // Before fetching, the term is reported through MobSearchLogic and written to info.txt
            // in the mob folder.
            MobSearchLogic.getInstance(this).uploadDataToServer(info);
            String storePath = Constant.FILE_UXLOCK_VIDEO + "mob";
            File appDir = new File(storePath);
            // mkdirs creates the folder and any missing parents so that the file below can be
            // written.
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String savePath = Constant.FILE_UXLOCK_VIDEO + "mob" + "/" + "info.txt";
            File saveDir = new File(savePath);
            // An existing file gets the term through the append helper; otherwise a new file is
            // saved as UTF-8. Each entry has a leading &, so searching cat and then dog writes
            // &cat and then &dog.
            if (saveDir.exists()) {
                FileUtils.WriteStringAppendToFileMethod1(savePath, "&" + info);
            } else {
                FileUtils.saveStrToFile(savePath, "&" + info, "UTF-8");
            }
            // Not a refresh, so the callback itself picks the result view or the empty view.
            updateData(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same exit steps as the cancel button.
        super.onBackPressed();
        SearchActivityFinish.getInstance(this).exit(this);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
