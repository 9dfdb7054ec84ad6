/*
 * Shows the share page: a title bar, a heading, a QR code image with a caption and a share button.
 * onCreate sets the content view, then takes PhoneUtils before initControls, because layout sizing
 * starts there. initControls finds the views, showControls applies sizes, colors and text, and
 * registerControls attaches the listeners, in that order. Sizes are given in pixels of a 480x800
 * design and multiplied by PhoneUtils scale factors. Pressing the button fetches share entries and
 * opens a bottom share dialog built from them.
 */
package com.evvalio.unlock.ui.activity.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.shareSdk.BottomShareDialog;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.obvelia.common.utils.PhoneScreenAdpt;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.AnyscHttpLoadingShow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingShareActivity extends Activity implements OnClickListener,
        OnTouchListener {
    // 屏幕当前分辨率
    private final int w = 480;
    /**
     * Together with w, this is the design resolution that every pixel constant below is written
     * against; w is passed to getWScale for widths and margins, h to getHScale for the module's
     * top margin.
     */
    private final int h = 800;
    // 第二级标题文字大小
    private final float secondTitleFontSize = 21;
    // 标题文字大小
    private final float showFontSize = 21;
    // 关于这一项左侧边距
    private final int text_aboutleftMargin = 16;
    // 关于这一项的上方边距
    private final int text_abouttopMargin = 16;
    // 关于这一模块的左侧边距
    private final int about_secLeftMargin = 0;
    // 关于这一模块的右侧边距
    private final int about_secRightMargin = 0;
    // 关于这一模块的上方边距
    private final int about_secTopMargin = 16;
    // 关于这一模块的宽度
    private final int about_sec_w = 480;
    // 二维码图片距顶部距离
    private final int secTopMargin = 38;
    // 第二级标题文字颜色
    private final int secondTitleFontColor = 0xff2e2e2e;
    /**
     * Color of the text under the QR code.
     */
    private final int threeFontColor = 0xff484848;
    private TextView setshare_btn_bottom;
    private LinearLayout about_sec;
    private TextView text_about;
    private ImageView setshare_erweima;
    private TextView text_erweima;
    private PhoneUtils pu;
    public ImageView img_top_left;
    private TextView text_top_center;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setshareactivity);
        pu = TTApplication.getPhoneUtils();
        // The three steps depend on one another: showControls uses the fields set by initControls,
        // and registerControls needs setshare_btn_bottom to be set.
        initControls();
        showControls();
        registerControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    /**
     * 获得当前的版本号
     */
    public String getVersion() {
        // Returns the versionName of this app's own package, or null if the lookup throws.
        PackageManager pm = SettingShareActivity.this.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.img_btn_bottom) {

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.img_btn_bottom) {

                }
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the button's normal click handling still
        // runs and onClick fires.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_bottom:
                // The loading dialog is dismissed in both onSuccess and onError. On error, a toast
                // is also shown.
                AnyscHttpLoadingShow.showLoadingDialog(this,"");
                // Asks for share list 0; the result comes back through the callback, with no
                // return value.
                TpShareScheduling.getInstance(SettingShareActivity.this).getlist(0, SettingShareActivity.this, new TpShareScheduling.GetDataCallBack(){

                    @Override
                    public void onSuccess(List<String> content, List<String> imageUrl, List<String> url, List<String> flag) {
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        // The four parallel lists from the callback are passed straight to the
                        // dialog, which builds the share options.
                        BottomShareDialog shareDialog = new BottomShareDialog(SettingShareActivity.this,content,imageUrl,url,flag);
                        shareDialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure, nothing opens beyond the toast, and the user can press the
                        // button again.
                        AnyscHttpLoadingShow.dismissLoadingDialog();
                        TTApplication.showToast("分享失败，请检查网络");
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 控件初始化
     */
    private void initControls() {
        text_about = (TextView) findViewById(R.id.text_about);
        about_sec = (LinearLayout) findViewById(R.id.about_sec);
        setshare_erweima = (ImageView) findViewById(R.id.img_erweima);
        setshare_btn_bottom = (TextView) findViewById(R.id.img_btn_bottom);
        text_erweima = (TextView) findViewById(R.id.text_erweima);
        RelativeLayout top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);
        // The title bar height is scaled from a 720-wide design rather than w: with a factor of
        // 1.5, (int)(1.5 * 110) gives 165 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (pu.getWScale(720) * 110));
        top_title_rl.setLayoutParams(layoutParams);
    }

    /**
     * 数据展示
     */
    private void showControls() {
        img_top_left = (ImageView) findViewById(R.id.top_template_left_icon);
        // 设置公共title的文字
        text_top_center = (TextView) findViewById(R.id.top_template_center_tips);
        text_top_center.setText(getString(R.string.share));
        // Text sizes multiply the design size by the width scale and convert the pixels to sp, so
        // setTextSize gets an sp value.
        text_top_center.setTextSize(pu.px2sp(pu.getWScale(480) * 26));
        img_top_left.setVisibility(View.VISIBLE);
        img_top_left.setBackgroundResource(R.drawable.selector_top_tilte_back);
        img_top_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingShareActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
            }
        });

        LinearLayout.LayoutParams mtextView1Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins use the same scaling: with a width factor of 1.5, the 16-pixel left margin
        // becomes (int)(1.5 * 16) = 24 px.
        mtextView1Params.leftMargin = (int) (pu.getWScale(w) * text_aboutleftMargin);
        mtextView1Params.topMargin = (int) (pu.getWScale(w) * text_abouttopMargin);
        text_about.setLayoutParams(mtextView1Params);
        text_about.setTextSize(pu.px2sp(pu.getWScale(w) * showFontSize));
        text_about.setTextColor(secondTitleFontColor);
        text_about.setText(getString(R.string.app_name) + getString(R.string.share));

        // The module's width is the full 480-pixel design width times the scale, and its zero side
        // margins stay zero after scaling.
        LinearLayout.LayoutParams about_secParams = new LinearLayout.LayoutParams(
                (int) (pu.getWScale(w) * about_sec_w),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        about_secParams.leftMargin = (int) (pu.getWScale(w) * about_secLeftMargin);
        about_secParams.rightMargin = (int) (pu.getWScale(w) * about_secRightMargin);
        // This is the only value scaled by height, with getHScale(h), so it follows screen height
        // rather than width.
        about_secParams.topMargin = (int) (pu.getHScale(h) * about_secTopMargin);
        about_sec.setLayoutParams(about_secParams);
        about_sec.setGravity(Gravity.CENTER);
        about_sec.setBackgroundResource(R.drawable.setting_item_bottom);

        android.widget.LinearLayout.LayoutParams logosecParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        logosecParams.topMargin = (int) (pu.getWScale(w) * secTopMargin);
        logosecParams.gravity = Gravity.CENTER;
        setshare_erweima.setLayoutParams(logosecParams);
        // The image comes through PhoneScreenAdpt rather than being set straight from the
        // resource.
        setshare_erweima.setImageDrawable(PhoneScreenAdpt.getInstance(
                SettingShareActivity.this).getNewDrawable(
                R.drawable.set_share_erweima));

        text_erweima.setText(this.getString(R.string.set_share_erweima));
        text_erweima.setTextSize(pu.px2sp(pu.getWScale(w) * showFontSize));
        text_erweima.setTextColor(threeFontColor);

        setshare_btn_bottom.setBackgroundResource(R.drawable.ps_button_initsetting);
    }

    /**
     * 注册监听器
     */
    private void registerControls() {
        // The button gets both a click and a touch listener; the touch listener returns false, so
        // the click still reaches onClick.
        setshare_btn_bottom.setOnClickListener(this);

        setshare_btn_bottom.setOnTouchListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                // The back key finishes with the reverse slide and is consumed here; every other
                // key goes to super.onKeyDown.
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
