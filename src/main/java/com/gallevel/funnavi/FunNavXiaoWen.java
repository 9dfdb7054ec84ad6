/*
 * Shows a navigation screen with a fixed grid of shortcut items and three collapsible sections
 * (info, life, yule), each filled from News rows stored in finalDb. onCreate looks up the views,
 * attaches one XIaowenNaviAdapter to each section's list, loads the lists through updateNaviUI,
 * and then reopens the sections recorded by saveStatus on the last pause. The click_* methods
 * toggle a section and scroll to it. A Timer, started in onResume and cancelled in onPause,
 * animates a music icon while AppDataConfig.isPlayMusic is set.
 */
package com.gallevel.funnavi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.gallevel.funnavi.adapter.XIaowenNaviAdapter;
import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.News;
import com.gallevel.funnavi.domain.XiaoWenConfig;
import com.gallevel.funnavi.util.LightManager;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.view.CustomerScrollView;
import com.gallevel.funnavi.view.ResizeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FunNavXiaoWen extends FunNavBaseActivity {
    /**
     * The three lists are the live backing data of the adapters built in onCreate, so updateNaviUI
     * clears and refills these same instances; assigning new lists would leave the adapters
     * showing stale data.
     */
    private List datas_cg1 = new ArrayList();// 行业
    private List datas_cg2 = new ArrayList();// 生活
    private List datas_cg3 = new ArrayList();// 娱乐

    ImageView musicFlag;
    CustomerScrollView scrollview;
    GridView infoGirView;
    GridView lifeGirView;
    GridView yuleGirView;
    private XIaowenNaviAdapter infoXIaowenNaviAdapter;
    private XIaowenNaviAdapter lifeXIaowenNaviAdapter;
    private XIaowenNaviAdapter yuleXIaowenNaviAdapter;
    private List datas;

    /**
     * Arrow icons for the section headers: slot 0 is info, 1 is life and 2 is yule, matching the
     * order used by the click_* methods.
     */
    private ImageView[] img_arrow = new ImageView[3];
    /**
     * Null means no animation is running; onPause cancels the timer and resets it to null so that
     * the next onResume can start a new one.
     */
    private Timer musicTimer = null;// 播放音乐的小人
    Handler handler = new Handler();

    /**
     * Set in onCreate, so it holds the most recently created instance of this screen.
     */
    public static Activity activity;

    private Animation bottom_in_anim;// 底部管理编辑进入动画
    private GridView xiaowenGridView;
    private SimpleAdapter xiaowenAdapter;// 小问自动化
    private View mainContent;

    /**
     * Builds one map per entry of AppDataConfig.xiaowenGird, so the grid shows exactly as many
     * items as that array has, in the same order, and grid position i always refers to entry i.
     */
    private void initXiaowenGirdData() {
        List list = new ArrayList();
        for (int i = 0; i < AppDataConfig.xiaowenGird.length; i++) {
            Map item = new HashMap();
            // The drawable name is numbered from 01 and zero-padded: i = 0 gives funnav_xiaowen01
            // and i = 9 gives funnav_xiaowen10, looked up by name through ResIdFinder.getR.
            item.put("image", ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_xiaowen" + String.format("%02d", i + 1)));
            item.put("text", AppDataConfig.xiaowenGird[i]);
            list.add(item);

        }

        // The "image" and "text" keys are bound by array position to img_gird_tiem and
        // text_gird_tiem in the item layout.
        xiaowenAdapter = new SimpleAdapter(FunNavXiaoWen.this, list,
                ResIdFinder.getR(FunNavXiaoWen.this, "R.layout.funnav_item_xiaowen_grid"), new String[]{"image", "text"},
                new int[]{ResIdFinder.getR(this, "R.id.img_gird_tiem"), ResIdFinder.getR(this, "R.id.text_gird_tiem")});

        xiaowenGridView.setAdapter(xiaowenAdapter);
    }

    /*底部音乐小人*/
    int index = 1;

    /**
     * Shows and animates the icon only while music is playing, otherwise hides it; the null check
     * keeps repeated onResume calls from starting a second timer.
     */
    private void music_image_anim() {
        if (AppDataConfig.isPlayMusic) {
            musicFlag.setVisibility(View.VISIBLE);
            if (musicTimer == null) {
                musicTimer = new Timer();
                // Fires at once and then every 250 ms until onPause cancels the timer.
                musicTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the image change is handed
                        // to the UI thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                musicFlag.setImageResource(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_music_" + index));
                                // index cycles through 1, 2, 3: after frame 3 is shown it becomes
                                // 4 and is reset to 1, so funnav_music_4 is never requested.
                                index++;
                                if (index == 4) {
                                    index = 1;
                                }

                            }
                        });

                    }
                }, 0, 250);
            }
        } else {

            musicFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 记住展开状态
     */
    private void saveStatus() {

        // Deletes every stored row first, so the table ends up with exactly the three rows that
        // onCreate requires before it restores anything.
        finalDb.deleteByWhere(XiaoWenConfig.class, null);


        // xid "0", "1" and "2" stand for info, life and yule; onCreate sorts on xid and reads the
        // rows by position in that order. open records whether the grid was visible at pause time.
        XiaoWenConfig infoConfig = new XiaoWenConfig();
        infoConfig.setXid("0");
        infoConfig.setOpen(false);
        if (infoGirView.getVisibility() == View.VISIBLE) {
            infoConfig.setOpen(true);
        }

        finalDb.save(infoConfig);


        XiaoWenConfig lifeConfig = new XiaoWenConfig();
        lifeConfig.setXid("1");
        lifeConfig.setOpen(false);
        if (lifeGirView.getVisibility() == View.VISIBLE) {
            lifeConfig.setOpen(true);
        }

        finalDb.save(lifeConfig);

        XiaoWenConfig yuleConfig = new XiaoWenConfig();
        yuleConfig.setXid("2");
        yuleConfig.setOpen(false);
        if (yuleGirView.getVisibility() == View.VISIBLE) {
            yuleConfig.setOpen(true);
        }

        finalDb.save(yuleConfig);

    }

    /**
     * 根据数据更改ui
     */
    private void updateNaviUI() {
        // Cleared before reloading so that repeated calls do not duplicate rows.
        datas_cg1.clear();
        datas_cg2.clear();
        datas_cg3.clear();

        // For each info name i, up to 4 News rows of category i are fetched; if any exist, a
        // header News carrying only the title and category is added before them. With 3 rows
        // found, the list grows by 4 entries; with none, the name is skipped entirely.
        for (int i = 0; i < AppDataConfig.infoNames.length; i++) {
            List list_cg1 = (List) finalDb.findAllByWhere(News.class, "category = " + i + " limit 4");
            if (list_cg1 != null && list_cg1.size() != 0) {
                News news = new News();
                news.setTitle(AppDataConfig.infoNames[i]);
                news.setCategory(i);
                datas_cg1.add(news);
                datas_cg1.addAll(list_cg1);
            }
        }

        // Life names map to categories offset by 5: lifeNames[2] queries category 7.
        for (int i = 0; i < AppDataConfig.lifeNames.length; i++) {
            List list_cg2 = (List) finalDb.findAllByWhere(News.class, "category = " + (i + 5) + " limit 4");
            if (list_cg2 != null && list_cg2.size() != 0) {
                News news = new News();
                news.setTitle(AppDataConfig.lifeNames[i]);
                news.setCategory(i + 5);
                datas_cg2.add(news);
                datas_cg2.addAll(list_cg2);
            }
        }

        // Yule names map to categories offset by 11: yuleNames[0] queries category 11.
        for (int i = 0; i < AppDataConfig.yuleNames.length; i++) {
            List list_cg3 = (List) finalDb.findAllByWhere(News.class, "category = " + (i + 11) + " limit 4");
            if (list_cg3 != null && list_cg3.size() != 0) {
                News news = new News();
                news.setTitle(AppDataConfig.yuleNames[i]);
                news.setCategory(i + 11);
                datas_cg3.add(news);
                datas_cg3.addAll(list_cg3);
            }
        }

        // Needed because the lists were changed in place underneath the adapters.
        infoXIaowenNaviAdapter.notifyDataSetChanged();
        lifeXIaowenNaviAdapter.notifyDataSetChanged();
        yuleXIaowenNaviAdapter.notifyDataSetChanged();
    }

    /**
     * 返回
     */
    public void click_back(View v) {
        // Back goes the same way as home.
        click_home(v);

    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing FunNavMainActivity forward instead of
     * stacking a new one.
     */
    @Override
    public void click_home(View v) {
        Intent intent = new Intent();
        intent.setClass(FunNavXiaoWen.this, FunNavMainActivity.class);
        //启动模式
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(ResIdFinder.getR(FunNavXiaoWen.this, "R.anim.right_in"),
                ResIdFinder.getR(FunNavXiaoWen.this, "R.anim.right_out"));
        // Finishing removes this screen, so returning to the main screen does not leave it behind
        // in the task.
        finish();
    }

    /**
     * 行业动态
     */
    public void click_info_category(View v) {
        // Toggles the info section: a visible grid collapses, with the arrow pointing down.
        // onCreate also calls this with null to restore a saved open state.
        if (infoGirView.getVisibility() == View.VISIBLE) {
            infoGirView.setVisibility(View.GONE);
            img_arrow[0].setImageDrawable(getResources().getDrawable(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_img_arrow_down")));

        } else {
            if (datas_cg1 != null && datas_cg1.size() > 0) {
                img_arrow[0].setImageDrawable(getResources().getDrawable(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_img_arrow_up")));
                infoGirView.setVisibility(View.VISIBLE);
                // The scroll is posted so that the grid's position in the window is read on a
                // later pass of the main thread, after it has been made visible.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] a = new int[2];
                        infoGirView.getLocationInWindow(a);
                        scrollview.smoothScrollTo(0, a[1]);// 调整页面位置

                    }
                });
            } else {
                // With no data the section stays closed; the lists are reloaded and the user has
                // to tap again once data exists.
                updateNaviUI();
                Toast.makeText(this, "正在努力加载数据…", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 生活便民
     */
    public void click_life_category(View v) {
        // Same toggle as the info section, for the life grid and arrow slot 1.
        if (lifeGirView.getVisibility() == View.VISIBLE) {
            lifeGirView.setVisibility(View.GONE);
            img_arrow[1].setImageDrawable(getResources().getDrawable(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_img_arrow_down")));

        } else {
            if (datas_cg2 != null && datas_cg2.size() > 0) {
                img_arrow[1].setImageDrawable(getResources().getDrawable(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_img_arrow_up")));
                lifeGirView.setVisibility(View.VISIBLE);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] a = new int[2];
                        lifeGirView.getLocationInWindow(a);
                        scrollview.smoothScrollTo(0, a[1]);// 调整页面位置

                    }
                });
            } else {
                updateNaviUI();
                Toast.makeText(this, "正在努力加载数据…", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 娱乐时尚
     */
    public void click_yule_category(View v) {
        // Same toggle as the info section, for the yule grid and arrow slot 2.
        if (yuleGirView.getVisibility() == View.VISIBLE) {
            yuleGirView.setVisibility(View.GONE);
            img_arrow[2].setImageDrawable(getResources().getDrawable(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_img_arrow_down")));

        } else {
            if (datas_cg3 != null && datas_cg3.size() > 0) {
                img_arrow[2].setImageDrawable(getResources().getDrawable(ResIdFinder.getR(FunNavXiaoWen.this, "R.drawable.funnav_img_arrow_up")));
                yuleGirView.setVisibility(View.VISIBLE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] a = new int[2];
                        yuleGirView.getLocationInWindow(a);
                        scrollview.smoothScrollTo(0, a[1]);// 调整页面位置

                    }
                });
            } else {
                updateNaviUI();
                Toast.makeText(this, "正在努力加载数据…", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Must run after setContentView, since every view is looked up in the current layout; the
     * three section grids are found here, but their adapters are attached later in onCreate.
     */
    public void init() {
        inputPanelLinster = (ResizeLayout) findViewById(ResIdFinder.getR(this, "R.id.resizeLayout"));
        mainContent = findViewById(ResIdFinder.getR(this, "R.id.mainContent"));
        img_arrow[0] = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.img_info_arrow"));
        img_arrow[1] = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.img_life_arrow"));
        img_arrow[2] = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.img_yule_arrow"));
        xiaowenGridView = (GridView) findViewById(ResIdFinder.getR(this, "R.id.grid_xiaowen"));

        // arg2 is the grid position and indexes both xiaowenGird and xiaowenGirdLink, so the two
        // arrays must stay aligned and xiaowenGirdLink needs at least as many entries.
        xiaowenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                //【日志】
                RequestLog.doLog(AppDataConfig.xiaowenGird[arg2], AppDataConfig.xiaowenGirdLink[arg2]);

                Intent intent = null;
                // Position 11 opens the music player instead of the web view, reusing a running
                // player through REORDER_TO_FRONT.
                if (arg2 == 11) {
                    AppDataConfig.fromXiaoyu = false;
                    //播放页面已存在时移到前台，启动模式为FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent = new Intent(FunNavXiaoWen.this,
                            FunNavMusicPlayer.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                } else {
                    intent = new Intent(FunNavXiaoWen.this,
                            FunNavWebViewActivity.class);
                }
                // Both targets receive the link of the tapped position under the "url" extra.
                intent.putExtra("url", AppDataConfig.xiaowenGirdLink[arg2]);
                startActivity(intent);
                overridePendingTransition(ResIdFinder.getR(FunNavXiaoWen.this, "R.anim.left_in"),
                        ResIdFinder.getR(FunNavXiaoWen.this, "R.anim.left_out"));
            }
        });

        // A fully transparent selector, so the grid draws no highlight on press.
        xiaowenGridView.setSelector(new ColorDrawable(0));

        musicFlag = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.music"));

        // Tapping the music icon opens the player the same way grid item 11 does, with that item's
        // link.
        musicFlag.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FunNavXiaoWen.this,
                        FunNavMusicPlayer.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AppDataConfig.fromXiaoyu = false;
                intent.putExtra("url", AppDataConfig.xiaowenGirdLink[11]);
                startActivity(intent);
                overridePendingTransition(ResIdFinder.getR(FunNavXiaoWen.this, "R.anim.left_in"),
                        ResIdFinder.getR(FunNavXiaoWen.this, "R.anim.left_out"));
            }
        });

        scrollview = (CustomerScrollView) findViewById(ResIdFinder.getR(this, "R.id.scrollview"));
        infoGirView = (GridView) findViewById(ResIdFinder.getR(this, "R.id.grid_info"));
        lifeGirView = (GridView) findViewById(ResIdFinder.getR(this, "R.id.grid_life"));
        yuleGirView = (GridView) findViewById(ResIdFinder.getR(this, "R.id.grid_yule"));
        // Must come after xiaowenGridView has been assigned above.
        initXiaowenGirdData();
    }


    /**
     * Order matters here: init finds the grids, the adapters must exist before updateNaviUI
     * notifies them, and the state restore must follow the data load because the click_* methods
     * open a section only when its list is non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIdFinder.getR(this, "R.layout.funnav_layout_xiaowen"));
        init();
        FunNavXiaoWen.activity = this;

        //调用搜索模式
        initSearchModule(this, this.mainContent);

        // Each adapter receives its category list by reference; the trailing constant selects the
        // section type.
        infoXIaowenNaviAdapter = new XIaowenNaviAdapter(this, datas_cg1, XIaowenNaviAdapter.INFO);
        infoGirView.setAdapter(infoXIaowenNaviAdapter);
        lifeXIaowenNaviAdapter = new XIaowenNaviAdapter(this, datas_cg2, XIaowenNaviAdapter.LIFE);
        lifeGirView.setAdapter(lifeXIaowenNaviAdapter);
        yuleXIaowenNaviAdapter = new XIaowenNaviAdapter(this, datas_cg3, XIaowenNaviAdapter.YULE);
        yuleGirView.setAdapter(yuleXIaowenNaviAdapter);

        //菜单
        initMenuModule(1);
        updateNaviUI();
        // Restores the saved state only when exactly three rows exist; rows 0, 1 and 2 follow the
        // xid order written by saveStatus.
        List xiaoWenConfig = finalDb.findAll(XiaoWenConfig.class, "xid asc");
        if (xiaoWenConfig != null && xiaoWenConfig.size() == 3) {
            if ((((XiaoWenConfig) xiaoWenConfig.get(0)).isOpen())) {
                click_info_category(null);
            }
            if ((((XiaoWenConfig) xiaoWenConfig.get(1)).isOpen())) {
                click_life_category(null);
            }
            if ((((XiaoWenConfig) xiaoWenConfig.get(2)).isOpen())) {
                click_yule_category(null);
            }
        }

    }

    /**
     * Back closes the search panel first, then the menu, and only then leaves for the main screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchMode)// 如果是搜索模式 ,隐藏键盘模式，返回不活动
                hideWordPanel(null);
                //否则判断菜单，如果显示，隐藏菜单，否则关闭当前界面
            else if (menuGridView != null && menuGridView.getVisibility() == View.VISIBLE) {
                hideMenu(null);
            } else {
                click_home(null);
            }

        }
        // Always returns false, after the superclass has already handled the event.
        return false;

    }

    /**
     * Stops the icon animation while the screen is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
          /*底部音乐图标动画*/
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        // Saved on every pause, so the open sections survive leaving the screen and are restored
        // in the next onCreate.
        saveStatus();
    }

    /**
     * Restarts the icon animation if music is still playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //音乐
        music_image_anim();
        // Keeps the light button's icon in step with the current LightManager.lightOn state
        // whenever the screen returns.
        if (LightManager.lightOn) {
            bt_light.setCompoundDrawables(null, drawableOpen, null, null);
        } else {
            bt_light.setCompoundDrawables(null, drawableClose, null, null);
        }
    }
}
