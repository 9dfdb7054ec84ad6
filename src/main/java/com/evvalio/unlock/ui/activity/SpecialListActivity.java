package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mvp.model.SpecialListInfoModel;
import com.evvalio.unlock.mvp.view.LockItemRecyclerView;
import com.evvalio.unlock.mvp.view.loadData.LoadDataRecyclerView;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 锁屏专题页面: 顶部为专题图片和介绍, 下面是专题的锁屏列表(分页)
 */
public class SpecialListActivity extends Activity implements SpecialListInfoModel.ShowTopViewlisten {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_NAME = "name";

    private BaseTopRelativeLayout special_list_top_bar;
    private RoundedImageView top_zhuanti_img;
    private TextView top_zhuanti_text;
    private LoadDataRecyclerView<LockItem> lockItemRecyclerView;

    /**
     * @param topicUrl 专题地址, 不带 ".json"
     * @param name     专题名称, 作为标题
     */
    public static void OpenSpecialInfoListView(Activity activity, String topicUrl, String name) {
        Intent intent = new Intent(activity, SpecialListActivity.class);
        intent.putExtra(EXTRA_URL, topicUrl);
        intent.putExtra(EXTRA_NAME, name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        special_list_top_bar = (BaseTopRelativeLayout) findViewById(R.id.special_list_top_bar);
        top_zhuanti_img = (RoundedImageView) findViewById(R.id.top_zhuanti_img);
        top_zhuanti_text = (TextView) findViewById(R.id.top_zhaunti_text);
        top_zhuanti_img.setCornerRadius(TTApplication.getAppThemeUtil().getFilletRadius(this));

        String name = getIntent().getStringExtra(EXTRA_NAME);
        special_list_top_bar.setTitle(name == null ? "" : name);
        special_list_top_bar.setBacKClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        lockItemRecyclerView = new LockItemRecyclerView(this, new SpecialListInfoModel(this, url, this));
        FrameLayout content = (FrameLayout) findViewById(R.id.special_list_content);
        View listView = LayoutInflater.from(this).inflate(lockItemRecyclerView.getContentView(), content, false);
        content.addView(listView);
        lockItemRecyclerView.findViews(listView);
        lockItemRecyclerView.initViews(listView);
    }

    @Override
    public void showTopView(final Topics mTopics) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTopics.getName() != null && mTopics.getName().length() > 0) {
                    special_list_top_bar.setTitle(mTopics.getName());
                }
                top_zhuanti_text.setText(mTopics.getDescription());
                TTApplication.getImageLoader().displayImage(mTopics.getIcon(), top_zhuanti_img,
                        TTApplication.getImageLoader().getDisplayImageOptions(R.drawable.de_431141));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
