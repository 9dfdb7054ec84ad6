/*
 * Shows a setup checklist after lock initialization, with an animated wave ball that fills toward
 * a completion percentage. onCreate inflates the layout, findViews binds the views into fields,
 * and initViews styles them, loads the item list from LockInitSettingItemModel and wires the
 * clicks. Each item is worth addProgress percent. A tapped item that was not yet done either adds
 * its share at once or, when the model returns true, waits in selectItem and is counted on the
 * next onRestart. setTextProgress stores the target in the progress field and animates the wave
 * toward it one percent at a time.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mvp.model.LockInitSettingItemModel;
import com.evvalio.unlock.mvp.view.LockInitSettingItemAdapter;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerViewAdapter;
import com.evvalio.unlock.obj.LockInitSettingItem;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.evvalio.unlock.ui.widget.views.waveView.WaveView;
import com.evvalio.unlock.utils.AppThemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁初始化后的设置activity
 */

public class LockInitSettingActivity extends Activity {

    private BaseTopRelativeLayout top_layout;
    private ImageView image_ball_bg, image_mask, image_done;
    private WaveView wave_view;
    private TextView text_hint, text_progress, text_progress_hint;
    private RecyclerView recycler_view;
    private RelativeLayout rv_progress;

    private LockInitSettingItemAdapter adapter;
    /**
     * Replaced by the model's list in initViews; both the adapter and the addProgress calculation
     * use that list.
     */
    private List<LockInitSettingItem> itemList = new ArrayList<>();
    private LockInitSettingItemModel model;

    private int addProgress; //每完成一项增加的进度
    /**
     * Read again on every animation tick in setTextProgress, and used by updataProgress as the
     * base it adds to.
     */
    private int progress; //要设置的进度

    /**
     * The last clicked item still waiting to be counted; null means nothing is pending, and then
     * updataProgress does nothing.
     */
    private LockInitSettingItem selectItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_init_setting);

        // findViews must run before initViews, which dereferences every field it assigns.
        findViews();

        initViews();
    }

    private void findViews() {
        top_layout = (BaseTopRelativeLayout) findViewById(R.id.top_layout);
        image_ball_bg = (ImageView) findViewById(R.id.image_ball_bg);
        image_mask = (ImageView) findViewById(R.id.image_mask);
        wave_view = (WaveView) findViewById(R.id.wave_view);
        text_hint = (TextView) findViewById(R.id.text_hint);
        text_progress = (TextView) findViewById(R.id.text_progress);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        image_done = (ImageView) findViewById(R.id.image_done);
        rv_progress = (RelativeLayout) findViewById(R.id.rv_progress);
        text_progress_hint = (TextView) findViewById(R.id.text_progress_hint);
    }

    private void initViews() {
        //top_layout
        top_layout.setTitle(getString(R.string.lock_init_setting));
        Button topRightBtn = top_layout.getTopRight();
        topRightBtn.setBackgroundResource(R.drawable.icon_lock_middle_page);
        RelativeLayout.LayoutParams topRightViewParams = (RelativeLayout.LayoutParams) topRightBtn.getLayoutParams();
        topRightViewParams.width = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_icon_close_width);
        topRightViewParams.height = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_icon_close_height);
        topRightViewParams.rightMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(this);
        // The top-right button acts like the back key.
        topRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //rv_progress
        rv_progress.getLayoutParams().height = TTApplication.getScale(450);
        findViewById(R.id.rv_ball).getLayoutParams().height = TTApplication.getScale(527);

        //recycler_view
        LinearLayout.LayoutParams recyclerViewLayoutParams = (LinearLayout.LayoutParams) recycler_view.getLayoutParams();
        recyclerViewLayoutParams.leftMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(this);
        recyclerViewLayoutParams.rightMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(this);
        recyclerViewLayoutParams.bottomMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(this);
        recycler_view.setPadding(TTApplication.getAppThemeUtil().getAppMarginLarge(this), 0, TTApplication.getAppThemeUtil().getAppMarginLarge(this), TTApplication.getAppThemeUtil().getAppMarginLarge(this));

        //text_hint
        text_hint.setTextSize(TTApplication.getAppThemeUtil().getFontLarge(this));
        text_hint.getLayoutParams().height = TTApplication.getAppThemeUtil().getTabHeight(this);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(TTApplication.getAppThemeUtil().getColor(this, R.color.app_bg_white));
        gd.setStroke(TTApplication.getScale(1), TTApplication.getAppThemeUtil().getColor(this, R.color.app_txt_shallow_grey));
        int r = TTApplication.getAppThemeUtil().getFilletRadius(this);
        AppThemeUtil.setCornerRadii(gd, r, r, r, r);
        // setBackground exists only from API 16 (Jelly Bean), so older versions need
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            recycler_view.setBackground(gd);
        } else {
            recycler_view.setBackgroundDrawable(gd);
        }

        //text_progress_hint
        text_progress_hint.setTextSize(TTApplication.getAppThemeUtil().getFontLarge(this));

        //text_progress
        text_progress.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(50));

        //adapter
        adapter = new LockInitSettingItemAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        model = new LockInitSettingItemModel(this);
        // The isDone flags of these items set the starting percentage computed below.
        itemList = model.analysisData("");
        adapter.setDataList(itemList);
        adapter.setShowFooter(false);
        adapter.setOnItemClickListener(new LoadDataRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectItem = adapter.getItem(position);
                // Read before setDone(true) so that a repeat tap on an already finished item can
                // be told apart and is not counted twice.
                boolean wasDone = selectItem.isDone();

                // Persists completion under the item's key before the model handles the click.
                TTApplication.getProcessDataSPOperator().putValue(selectItem.getKey(), true);
                selectItem.setDone(true);

                boolean result = model.itemClickWithResult(selectItem);
                // There are three outcomes. An already done item clears selectItem, so nothing is
                // added now or on onRestart. A new item with a false result is counted
                // immediately. A new item with a true result keeps selectItem, so onRestart counts
                // it later.
                if (wasDone) {
                    selectItem = null;
                } else if (!result) {
                    updataProgress();
                }

                // The list refreshes one second after the click; the null check guards the posted
                // runnable.
                recycler_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 1000);
            }
        });
        recycler_view.setAdapter(adapter);

        // Uses integer division with one extra share as a starting base. For example, 4 items give
        // 100 / 5 = 20, so the ball starts at 20 and reaches 100 when all four are done. With no
        // items the result is 100 / 1 = 100, and the screen shows done at once.
        addProgress = 100 / (itemList.size() + 1);
        // This local shadows the field; the field is set only inside setTextProgress.
        int progress = addProgress;
        for (LockInitSettingItem item : itemList) {
            if (item.isDone()) {
                progress += addProgress;
            }
        }
        setTextProgress(progress);

        // The done image becomes visible only once progress passes 90; tapping it closes the
        // screen with a slide-out animation.
        image_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockInitSettingActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Counts an item whose click returned true once the user comes back to this activity.
        updataProgress();
    }

    private void updataProgress() {
        // Clearing selectItem afterwards means a second onRestart adds nothing.
        if (selectItem != null) {
            int progress = this.progress;
            // At 100 or more the same value is sent again instead of being raised further.
            if (progress < 100) {
                progress += addProgress;
            }
            setTextProgress(progress);
            selectItem = null;
        }
    }

    private void setTextProgress(int progress) {
        if (text_progress == null || wave_view == null) {
            return;
        }
        // Values above 90 snap to 100, which absorbs the integer-division loss. For example, 6
        // items give 100 / 7 = 14, and all done yields 14 * 7 = 98, shown as 100 with the done
        // image in place of the percentage texts.
        if (progress > 90) {
            progress = 100;
            image_done.setVisibility(View.VISIBLE);
            text_progress.setVisibility(View.GONE);
            text_progress_hint.setVisibility(View.GONE);
        }
        this.progress = progress;
        // After 300 ms the runnable raises the wave by 1 every 100 ms and rereads the field on
        // each tick, so going from 20 to 40 takes 20 steps, about 2.3 s in all. When the wave is
        // not below the target, the else branch writes the target directly, which also pulls the
        // wave down if it is above it.
        wave_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wave_view.getProgress() < LockInitSettingActivity.this.progress) {
                    wave_view.setProgress(wave_view.getProgress() + 1);
                    text_progress.setText(wave_view.getProgress() + "%");
                    wave_view.postDelayed(this, 100);
                } else {
                    text_progress.setText(LockInitSettingActivity.this.progress + "%");
                    wave_view.setProgress(LockInitSettingActivity.this.progress);
                }
            }
        }, 300);
    }
}
