/*
 * Shows a search screen with a text box, a three-column grid of hot search terms fetched through
 * MobSearchLogic, and a list of past searches read from a local text file. onCreate styles the
 * window, then initView binds widgets, initLayout sizes them, initData builds the lists and
 * adapters and starts the hot fetch, and initClick wires the listeners; each step relies on fields
 * set by the one before. Submitting a term uploads it, appends it to the history file and opens
 * MobSearchResultActivity. onResume rereads that file, so the new term appears when the user
 * returns. List changes reach their adapters through messages on mhandler.
 */
package com.evvalio.unlock.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.logic.MobSearchLogic;
import com.evvalio.unlock.obj.MobSearchHistory;
import com.evvalio.unlock.obj.MobSearchHot;
import com.evvalio.unlock.ui.adapter.MobSearchHistoryAdapter;
import com.evvalio.unlock.ui.adapter.MobSearchHotAdapter;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.SearchActivityFinish;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MobSearchActivity extends Activity{
    private RelativeLayout mob_search_top_bg, mob_search_top_edit_bg, mob_search_top_edit_close_bg;
    private EditText mob_search_top_edit;
    private ImageView mob_search_top_edit_close;
    private TextView mob_search_top_cancel;
    private RelativeLayout search_hot_title_bg, search_hot_refresh_bg, search_hot_data_bg;
    private TextView search_hot_title;
    private ImageView search_hot_refresh;
    private RecyclerView search_hot_rv;

    private RelativeLayout search_history_title_bg, search_history_del_bg, search_history_data_bg;
    private TextView search_history_title;
    private ImageView search_history_del;
    private RecyclerView search_history_rv;

    /**
     * Each adapter holds the same list instance that the callbacks and getHistroyData change, so
     * the lists are cleared and refilled in place rather than replaced.
     */
    private MobSearchHotAdapter mobSearchHotAdapter;
    private List<MobSearchHot> hotLists;

    private MobSearchHistoryAdapter mobSearchHistoryAdapter;
    private List<MobSearchHistory> historyLists;

    private PhoneUtils phoneUtils;
    private FileHelper mFileHelper;

    /**
     * Message codes for mhandler; each what value selects one UI update in handleMessage.
     */
    private static final int HOT_SEARCH_DATA = 100001, HISTORY_DATA = 100002,
            DEL_HISTORY_DATA = 100003, REFRESH_ANIM = 100004;
    /**
     * Time in milliseconds of the last accepted hot-refresh click; it starts at 0, so the first
     * click always passes the one-second check.
     */
    private long mClicktime = 0;

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity,
     * the main thread; posting here makes adapter notifications and the animation run on that
     * thread.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HOT_SEARCH_DATA:
                    // getHotData posts only after filling a non-empty list, so this guard just
                    // skips a refresh with nothing to show.
                    if (hotLists.size() > 0){
                        mobSearchHotAdapter.notifyDataSetChanged();
                    }
                    break;
                case HISTORY_DATA:
                    if (historyLists.size() > 0){
                        mobSearchHistoryAdapter.notifyDataSetChanged();
                    }
                    break;
                case DEL_HISTORY_DATA:
                    if (historyLists.size() > 0){
                        historyLists.clear();
                    }
                    // The notify runs unconditionally, so the history view is redrawn empty even
                    // when nothing was listed before the delete.
                    mobSearchHistoryAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_ANIM:
                    // Rotates the refresh icon from 0 to 180 degrees once over 1000 ms; every run
                    // starts again at 0, so a second refresh snaps the icon back before it turns.
                    ObjectAnimator o = ObjectAnimator.ofFloat(search_hot_refresh, "rotation", 0F, 180F);
                    o.setRepeatCount(0);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(o);
                    animSet.setDuration(1000);
                    animSet.start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the guard; the
        // window is styled before setContentView so the decor is configured before content is laid
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_color));
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mob_search);
        // Registers this instance with the SearchActivityFinish singleton.
        SearchActivityFinish.getInstance(this).addActivity(this);
        phoneUtils = PhoneUtils.getInstance(this);
        mFileHelper = new FileHelper(this);
        // Order matters: initLayout needs the views from initView and phoneUtils, and the
        // listeners set in initClick trigger handler messages that use the adapters and lists
        // built in initData.
        initView();
        initLayout();
        initData();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reread on every resume, including the first one after onCreate, so a term
        // saved by searchDataInfo shows when the user comes back from the result screen.
        getHistroyData();
    }

    private void initView(){
        mob_search_top_bg = (RelativeLayout) findViewById(R.id.mob_search_top_bg);
        mob_search_top_edit_bg = (RelativeLayout) findViewById(R.id.mob_search_top_edit_bg);
        mob_search_top_edit = (EditText) findViewById(R.id.mob_search_top_edit);
        mob_search_top_edit_close_bg = (RelativeLayout) findViewById(R.id.mob_search_top_edit_close_bg);
        mob_search_top_edit_close = (ImageView) findViewById(R.id.mob_search_top_edit_close);
        mob_search_top_cancel = (TextView) findViewById(R.id.mob_search_top_cancel);

        search_hot_title_bg = (RelativeLayout) findViewById(R.id.search_hot_title_bg);
        search_hot_title = (TextView) findViewById(R.id.search_hot_title);
        search_hot_refresh_bg = (RelativeLayout) findViewById(R.id.search_hot_refresh_bg);
        search_hot_refresh = (ImageView) findViewById(R.id.search_hot_refresh);
        search_hot_data_bg = (RelativeLayout) findViewById(R.id.search_hot_data_bg);
        search_hot_rv = (RecyclerView) findViewById(R.id.search_hot_rv);

        search_history_title_bg = (RelativeLayout) findViewById(R.id.search_history_title_bg);
        search_history_title = (TextView) findViewById(R.id.search_history_title);
        search_history_del_bg = (RelativeLayout) findViewById(R.id.search_history_del_bg);
        search_history_del = (ImageView) findViewById(R.id.search_history_del);
        search_history_data_bg = (RelativeLayout) findViewById(R.id.search_history_data_bg);
        search_history_rv = (RecyclerView) findViewById(R.id.search_history_rv);
    }

    /**
     * Every size and margin is set in code through phoneUtils.get720WScale and every text size
     * through getScaleTextSize; the LayoutParams class used for each view has to match the type of
     * its parent layout.
     */
    private void initLayout(){
        LinearLayout.LayoutParams top_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(96));
        mob_search_top_bg.setLayoutParams(top_bg);
        RelativeLayout.LayoutParams edit_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(70));
        edit_bg.leftMargin = phoneUtils.get720WScale(30);
        edit_bg.rightMargin = phoneUtils.get720WScale(110);
        edit_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_search_top_edit_bg.setLayoutParams(edit_bg);
        mob_search_top_edit_bg.setBackgroundResource(R.drawable.mob_search_top_bg);

        RelativeLayout.LayoutParams top_edit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        top_edit.addRule(RelativeLayout.CENTER_VERTICAL);
        top_edit.leftMargin = phoneUtils.get720WScale(30);
        mob_search_top_edit.setLayoutParams(top_edit);
        mob_search_top_edit.setHint("输入搜索内容");
        mob_search_top_edit.setHintTextColor(ContextCompat.getColor(this, R.color.login_hint_color));
        mob_search_top_edit.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        mob_search_top_edit.setTextSize(phoneUtils.getScaleTextSize(32));
        mob_search_top_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        mob_search_top_edit.setSingleLine(true);

        RelativeLayout.LayoutParams close_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80),
                phoneUtils.get720WScale(80));
        close_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_search_top_edit_close_bg.setLayoutParams(close_bg);
        // Hidden at start because the field starts empty; the TextWatcher in initClick shows it
        // once text appears.
        mob_search_top_edit_close_bg.setVisibility(View.GONE);
        RelativeLayout.LayoutParams edit_close = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(24),
                phoneUtils.get720WScale(24));
        edit_close.addRule(RelativeLayout.CENTER_IN_PARENT);
        mob_search_top_edit_close.setLayoutParams(edit_close);
        mob_search_top_edit_close.setBackgroundResource(R.drawable.search_video_close);

        RelativeLayout.LayoutParams top_cancel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        top_cancel.rightMargin = phoneUtils.get720WScale(30);
        top_cancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        top_cancel.addRule(RelativeLayout.CENTER_VERTICAL);
        mob_search_top_cancel.setLayoutParams(top_cancel);
        mob_search_top_cancel.setText("取消");
        mob_search_top_cancel.setTextColor(ContextCompat.getColor(this, R.color.login_normal_color));
        mob_search_top_cancel.setTextSize(phoneUtils.getScaleTextSize(30));

        LinearLayout.LayoutParams hot_title_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(100));
        search_hot_title_bg.setLayoutParams(hot_title_bg);
        RelativeLayout.LayoutParams hot_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        hot_title.leftMargin = phoneUtils.get720WScale(30);
        hot_title.addRule(RelativeLayout.CENTER_VERTICAL);
        search_hot_title.setLayoutParams(hot_title);
        search_hot_title.setText("热门搜索");
        search_hot_title.setTextSize(phoneUtils.getScaleTextSize(26));
        search_hot_title.setTextColor(ContextCompat.getColor(this, R.color.videomob_top_item_name));
        RelativeLayout.LayoutParams refresh_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80), phoneUtils.get720WScale(80));
        refresh_bg.rightMargin = phoneUtils.get720WScale(20);
        refresh_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refresh_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        search_hot_refresh_bg.setLayoutParams(refresh_bg);
        RelativeLayout.LayoutParams hot_refresh = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(34),
                phoneUtils.get720WScale(26));
        hot_refresh.addRule(RelativeLayout.CENTER_IN_PARENT);
        search_hot_refresh.setLayoutParams(hot_refresh);
        search_hot_refresh.setBackgroundResource(R.drawable.search_video_refresh);
        // The hot grid area has a fixed height, while the history area below uses WRAP_CONTENT and
        // grows with its rows.
        LinearLayout.LayoutParams hot_data_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(340));
        hot_data_bg.leftMargin = phoneUtils.get720WScale(15);
        hot_data_bg.rightMargin = phoneUtils.get720WScale(15);
        hot_data_bg.topMargin = phoneUtils.get720WScale(10);
        hot_data_bg.bottomMargin = phoneUtils.get720WScale(10);
        search_hot_data_bg.setLayoutParams(hot_data_bg);

        LinearLayout.LayoutParams history_title_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                phoneUtils.get720WScale(100));
        search_history_title_bg.setLayoutParams(history_title_bg);
        RelativeLayout.LayoutParams history_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        history_title.leftMargin = phoneUtils.get720WScale(30);
        history_title.addRule(RelativeLayout.CENTER_VERTICAL);
        search_history_title.setLayoutParams(history_title);
        search_history_title.setText("历史搜索");
        search_history_title.setTextSize(phoneUtils.getScaleTextSize(26));
        search_history_title.setTextColor(ContextCompat.getColor(this, R.color.videomob_top_item_name));
        RelativeLayout.LayoutParams del_bg = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80),
                phoneUtils.get720WScale(80));
        del_bg.rightMargin = phoneUtils.get720WScale(20);
        del_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        del_bg.addRule(RelativeLayout.CENTER_VERTICAL);
        search_history_del_bg.setLayoutParams(del_bg);
        RelativeLayout.LayoutParams history_del = new RelativeLayout.LayoutParams(phoneUtils.get720WScale(25),
                phoneUtils.get720WScale(30));
        history_del.addRule(RelativeLayout.CENTER_IN_PARENT);
        search_history_del.setLayoutParams(history_del);
        search_history_del.setBackgroundResource(R.drawable.search_video_del);
        LinearLayout.LayoutParams history_data_bg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        search_history_data_bg.setLayoutParams(history_data_bg);
    }

    private void initData(){
        // hotLists must exist before getHotData runs, because its callback clears and fills this
        // same list that the adapter reads.
        hotLists = new ArrayList<MobSearchHot>();
        mobSearchHotAdapter = new MobSearchHotAdapter(this, hotLists);
        // Three columns, so for example nine hot terms fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        search_hot_rv.setLayoutManager(gridLayoutManager);
        search_hot_rv.setAdapter(mobSearchHotAdapter);
        // Nested scrolling is turned off on both lists, so neither one takes part in nested
        // scrolling with a parent view.
        search_hot_rv.setNestedScrollingEnabled(false);
        getHotData();

        historyLists = new ArrayList<MobSearchHistory>();
        mobSearchHistoryAdapter = new MobSearchHistoryAdapter(this, historyLists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_history_rv.setLayoutManager(layoutManager);
        search_history_rv.setAdapter(mobSearchHistoryAdapter);
        search_history_rv.setNestedScrollingEnabled(false);

        // Focus is requested and the soft keyboard is forced visible so the user can type as soon
        // as the screen opens.
        mob_search_top_edit.setFocusable(true);
        mob_search_top_edit.setFocusableInTouchMode(true);
        mob_search_top_edit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Results replace hotLists only when they are non-empty; an empty result or onFail leaves the
     * current terms on screen. The adapter is told about the change through HOT_SEARCH_DATA on
     * mhandler.
     */
    private void getHotData(){
        MobSearchLogic.getInstance(this).GetSearchHotData(new MobSearchLogic.GetHotCallBack() {
            @Override
            public void onSuccess(List<MobSearchHot> lists) {
                if (lists.size() > 0){
                    if (hotLists.size() > 0){
                        hotLists.clear();
                    }
                    hotLists.addAll(lists);
                    mhandler.sendEmptyMessage(HOT_SEARCH_DATA);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void getHistroyData(){
        // The history file holds terms, each prefixed with '&', as written by searchDataInfo, for
        // example '&cat&dog&cat&fish'.
        String filedata = FileUtils.getStringFromTxtByUTF(Constant.FILE_UXLOCK_VIDEO + "mob/info.txt");
        try{
            if (!TextUtils.isEmpty(filedata)){
                // Drops the leading '&' so that split does not yield an empty first term:
                // '&cat&dog&cat&fish' becomes 'cat&dog&cat&fish'.
                String data = filedata.substring(1, filedata.length());
                // Line breaks are stripped before splitting so that none end up inside a term.
                data = data.replace("\n", "");
                // Clearing happens only when the file has content; if the file is missing or
                // empty, the list keeps its current entries.
                if (historyLists.size() > 0){
                    historyLists.clear();
                }
                String[] myInfo = data.split("&");
                List<String> infos = new ArrayList<>();
                List<String> fileString = new ArrayList<>();
                if (myInfo != null && myInfo.length > 0){
                    for (int i = 0; i < myInfo.length; i++){
                        fileString.add(myInfo[i]);
                    }
                    if (fileString.size() > 0){
                        // Reverses the file order so the latest search comes first: [cat, dog,
                        // cat, fish] becomes [fish, cat, dog, cat].
                        for (int i = fileString.size() - 1; i >= 0; i--){
                            infos.add(fileString.get(i));
                        }
			/*去除历史搜索中的相同项*/
                        for (int i = 0; i < infos.size() - 1; i++){
                            // Walks j from the end down toward i and removes later copies, so the
                            // first and newest occurrence survives, and removing downward leaves
                            // the unvisited indexes in place. [fish, cat, dog, cat] ends as [fish,
                            // cat, dog].
                            for(int j = infos.size() - 1; j > i; j--) {
                                if(infos.get(j).equals(infos.get(i))) {
                                    infos.remove(j);
                                }
                            }
                        }
                        for (int i = 0; i < infos.size(); i++){
                            historyLists.add(new MobSearchHistory(infos.get(i)));
                        }
                        if (historyLists.size() > 0){
                            mhandler.sendEmptyMessage(HISTORY_DATA);
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("wjksearch", ">>>>>>>>历史搜索记录读取异常>>>>>>>>>>>>>>");
        }
    }

    private void initClick(){
        mob_search_top_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close button's visibility follows whether the field holds any text.
                if (TextUtils.isEmpty(s.toString())){
                    mob_search_top_edit_close_bg.setVisibility(View.GONE);
                }else{
                    mob_search_top_edit_close_bg.setVisibility(View.VISIBLE);
                }
            }
        });

        mob_search_top_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME action buttons pass a null event. For a hardware Enter key, only ACTION_DOWN
                // runs the search and the matching up event is consumed, so one key press searches
                // once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                searchDataInfo();
                // Returning true consumes every editor action, so the default IME handling does
                // not run.
                return true;
            }
        });

        mob_search_top_edit_close_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes from the start of the text up to the cursor, and any text after the
                // cursor stays: with 'hello' and the cursor at 3, 'lo' remains. With the cursor at
                // 0 nothing is removed.
                int index = mob_search_top_edit.getSelectionStart();
                Editable editable = mob_search_top_edit.getText();
                if(index>0){
                    editable.delete(0,index);
                }
            }
        });

        mob_search_top_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same exit animation pair as onBackPressed.
                finish();
                overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
            }
        });

        search_hot_refresh_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("wjksearch", ">>>>>>>>refresh>>>>>>>>>>>>>>");
                // Accepts at most one refresh per second: after a click accepted at time T, a
                // click at T+500 ms is ignored, while one at T+1200 ms starts another animation
                // and fetch.
                if (System.currentTimeMillis() - mClicktime > 1000){
                    mClicktime = System.currentTimeMillis();
                    mhandler.sendEmptyMessage(REFRESH_ANIM);
                    getHotData();
                }
            }
        });

        search_history_del_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String delDirPath = Constant.FILE_UXLOCK_VIDEO + "mob/info.txt";
                // Passes the history file path to FileHelper.deleteDir; the shown list is cleared
                // only when it reports success, and on failure the history on screen stays as it
                // is.
                boolean delFlag = FileHelper.deleteDir(delDirPath);
                if (delFlag){
                    mhandler.sendEmptyMessage(DEL_HISTORY_DATA);
                    TTApplication.showToast("清除成功");
                }else{
                    TTApplication.showToast("清除失败");
                }
            }
        });
    }

    private void searchDataInfo(){
        String info = mob_search_top_edit.getText().toString();
        // Empty input is ignored, so nothing is uploaded, stored or opened.
        if (!TextUtils.isEmpty(info)){
            // The term is sent through uploadDataToServer before it is stored locally.
            MobSearchLogic.getInstance(this).uploadDataToServer(info);
            String storePath = Constant.FILE_UXLOCK_VIDEO + "mob";
            File appDir = new File(storePath);
            // The parent directory is created first so the history file can be written inside it.
            if (!appDir.exists()){
                appDir.mkdirs();
            }
            String savePath = Constant.FILE_UXLOCK_VIDEO + "mob/info.txt";
            File saveDir = new File(savePath);
            // Appends '&' plus the term when the file exists and otherwise creates the file with
            // it, keeping the '&term' format that getHistroyData splits on.
            if (saveDir.exists()){
                FileUtils.WriteStringAppendToFileMethod1(savePath, "&" + info);
            }else{
                FileUtils.saveStrToFile(savePath, "&" + info, "UTF-8");
            }

            // The raw input is passed to MobSearchResultActivity under the extra key 'info'.
            Intent intent = new Intent(this, MobSearchResultActivity.class);
            intent.putExtra("info", info);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same exit animation as the cancel button.
        overridePendingTransition(R.anim.in_from_bg, R.anim.out_to_top);
    }
}
