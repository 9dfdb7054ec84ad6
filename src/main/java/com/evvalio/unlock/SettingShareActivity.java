/*
 * Shows a share screen with a title bar, a code image and two tappable images. One tappable image
 * passes the installed package file to a share helper; the other opens a DiyShareDialog with
 * preset share text and a link. onCreate binds views in initControls, sizes and styles them in
 * showControls from a 480x800 design scaled by PhoneUtils, then registers this activity as
 * listener, and that order must be kept. Touch events only swap pressed and normal images, while
 * clicks do the actual work. Analytics pause and resume follow the activity lifecycle.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evvalio.unlock.diy.DiyShareDialog;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.ScreenAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SettingShareActivity extends Activity implements OnClickListener,
		OnTouchListener {

	private RelativeLayout mabout_title = null;

	private ImageView mabout_title_logo = null;
	private TextView mabout_title_txt = null;

	private LinearLayout about_top_up = null;
	private TextView text_about = null;
	private LinearLayout about_sec = null;
	private ImageView setshare_erweima = null;
	private ImageView setshare_qiezi = null;
	private ImageView setshare_btn_bottom = null;
	private TextView text_erweima = null;
	private TextView text_qiezi = null;

	private PhoneUtils screenUtil = null;

	/**
	 * Builds the image folder path under Constant.FILE_UXLOCK_UX for the given name and returns
	 * that folder's first entry from File.list(), whose order is not defined. Returns "" when the
	 * folder cannot be listed, for example when it does not exist.
	 */
	public String getShareImagePath(String uxlockName) {
		String path = Constant.FILE_UXLOCK_UX + uxlockName + "/image";

		File mfile = new File(path);

		String[] ll = mfile.list();
		if (ll == null || ll.length == 0)
			return "";
		String file_name = null;
		if (0 < ll.length)
			file_name = ll[0];

		String path_all = path + "/" + file_name;
		return path_all;
	}

	// versionName
	public String getVersion() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		String version = null;
		try {
			packageInfo = packageManager
					.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * Must run before showControls and registerControls, because both dereference these fields.
	 */
	private void initControls() {

		mabout_title = (RelativeLayout) findViewById(R.id.about_title);

		mabout_title_logo = (ImageView) findViewById(R.id.about_title_logo);
		mabout_title_txt = (TextView) findViewById(R.id.about_title_txt);

		about_top_up = (LinearLayout) findViewById(R.id.about_top_up);

		text_about = (TextView) findViewById(R.id.text_about);

		about_sec = (LinearLayout) findViewById(R.id.about_sec);

		setshare_erweima = (ImageView) findViewById(R.id.setshare_erweima);
		setshare_qiezi = (ImageView) findViewById(R.id.setshare_qiezi);
		setshare_btn_bottom = (ImageView) findViewById(R.id.setshare_btn_bottom);

		text_erweima = (TextView) findViewById(R.id.text_erweima);
		text_qiezi = (TextView) findViewById(R.id.text_qiezi);

	}

	/**
	 * The code image gets no listeners, so only the title arrow, the package image and the bottom
	 * button react to taps.
	 */
	private void registerControls() {
		mabout_title_logo.setOnClickListener(this);
		mabout_title_logo.setOnTouchListener(this);
		setshare_qiezi.setOnClickListener(this);
		setshare_qiezi.setOnTouchListener(this);
		setshare_btn_bottom.setOnClickListener(this);
		setshare_btn_bottom.setOnTouchListener(this);
	}

	/**
	 * Design sizes in pixels for a 480x800 layout, each multiplied by the matching scale factor
	 * before use.
	 */
	private final int w = 480;
	private final int h = 800;
	private final float titleFontSize = 26.0f;
	private final float secondTitleFontSize = 21.0f;
	private final float showFontSize = 21.0f;
	private final int text_aboutleftMargin = 16;
	private final int text_abouttopMargin = 16;
	private final int about_secLeftMargin = 0;
	private final int about_secRightMargin = 0;

	private final int about_secTopMargin = 16;
	private final int about_sec_w = 480;
	private final int secTopMargin = 38;
	private final int about_botom_TopMargin = 74;
	DiyShareDialog share = null;

	private void showControls() {
			mabout_title.setBackgroundDrawable(screenUtil.loadBackground(
					R.drawable.title,
					screenUtil.scaleWidth(w),
					screenUtil.scaleWidth(w)));

			LayoutParams mabout_title_logo_param = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mabout_title_logo_param.addRule(RelativeLayout.CENTER_VERTICAL);
			mabout_title_logo.setLayoutParams(mabout_title_logo_param);
			
			mabout_title_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.top_left));

			LayoutParams mabout_title_txt_param = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mabout_title_txt_param.addRule(RelativeLayout.CENTER_VERTICAL);
			mabout_title_txt.setLayoutParams(mabout_title_txt_param);
			mabout_title_txt.setPadding(0, 0, 0, 0);
			mabout_title_txt.setGravity(Gravity.CENTER);
			mabout_title_txt.setTextSize(screenUtil.toSp(titleFontSize
					* screenUtil.scaleWidth(w)));
			mabout_title_txt.setTextColor(titleFontColor);
			mabout_title_txt.setText(getString(R.string.setting_share));

			about_top_up.setBackgroundDrawable(screenUtil.loadBackground(
					R.drawable.approve, screenUtil.scaleWidth(w),
					screenUtil.scaleWidth(w)));
			LinearLayout.LayoutParams text_about_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are design pixels times the width factor, for example 16 × scaleWidth(w),
			// cast to int.
			text_about_param.leftMargin = (int) (screenUtil.scaleWidth(w) * text_aboutleftMargin);
			text_about_param.topMargin = (int) (screenUtil.scaleWidth(w) * text_abouttopMargin);
			text_about.setLayoutParams(text_about_param);
			text_about.setTextSize(screenUtil.toSp(secondTitleFontSize
					* screenUtil.scaleWidth(w)));
			text_about.setTextColor(secondTitleFontColor);
			text_about.setText(getString(R.string.uxlock_cn_name) + getString(R.string.setting_share));

			// The box is 480 design pixels wide, scaled by the width factor; its top margin is the
			// only one here that uses scaleHeight(h).
			LinearLayout.LayoutParams about_sec_param = new LinearLayout.LayoutParams(
					(int) (about_sec_w * screenUtil.scaleWidth(w)),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			about_sec_param.leftMargin = (int) (about_secLeftMargin * screenUtil
					.scaleWidth(w));
			about_sec_param.rightMargin = (int) (about_secRightMargin * screenUtil
					.scaleWidth(w));
			about_sec_param.topMargin = (int) (about_secTopMargin * screenUtil
					.scaleHeight(h));
			about_sec.setLayoutParams(about_sec_param);
			about_sec.setGravity(Gravity.CENTER);
			about_sec.setBackgroundResource(R.drawable.setting_rect_bg);

			LinearLayout.LayoutParams setshare_erweima_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			setshare_erweima_param.topMargin = (int) (secTopMargin * screenUtil.scaleWidth(w));
			setshare_erweima_param.gravity = Gravity.CENTER;
			setshare_erweima.setLayoutParams(setshare_erweima_param);
			setshare_erweima.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.erweima));
			text_erweima.setText(getString(R.string.setting_share_erweima));
			text_erweima.setTextSize(screenUtil.toSp(showFontSize
					* screenUtil.scaleWidth(w)));
			text_erweima.setTextColor(threeFontColor);

			LinearLayout.LayoutParams setshare_qiezi_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			setshare_qiezi_param.topMargin = (int) (secTopMargin * screenUtil.scaleWidth(w));
			setshare_qiezi_param.gravity = Gravity.CENTER;
			setshare_qiezi.setLayoutParams(setshare_qiezi_param);
			// CENTER shows the image at its own size, centred, with no scaling.
			setshare_qiezi.setScaleType(ScaleType.CENTER);
			setshare_qiezi.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.qiezi));
			text_qiezi.setText(getString(R.string.setting_share_qiezi));
			text_qiezi.setTextSize(screenUtil.toSp(showFontSize
					* screenUtil.scaleWidth(w)));
			text_qiezi.setTextColor(threeFontColor);

			setshare_btn_bottom.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.setting_share_btn_bg));
	}

	private final int titleFontColor = 0xFFFFFFFF;
	private final int secondTitleFontColor = 0xFF2E2E2E;
	private final int threeFontColor = 0xFF484848;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_share_layout);
		screenUtil = new PhoneUtils(this);

		initControls();
		showControls();
		registerControls();
	}

	private final static String ANYSHARE_PKG_NAME = "com.lenovo.anyshare";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_title_logo:
			finish();
			overridePendingTransition(R.anim.activity_slide_out_left,
					R.anim.activity_slide_in_left);
			break;
		case R.id.setshare_qiezi:
			// sourceDir is the path of this app's installed package file, so the app shares its
			// own package with the package-archive MIME type.
			String apk_path = getApplicationInfo().sourceDir;
			com.evvalio.utils.ShareLauncher.shareFile(this, apk_path,
					"application/vnd.android.package-archive");
			break;
		case R.id.setshare_btn_bottom:
			// The extras carry the share text, an empty image path, the app name and the share
			// link, all read from resources.
			Intent intent = new Intent();
			intent.putExtra("share_text", getString(R.string.diy_upload_head));
			intent.putExtra("share_image_path", "");
			intent.putExtra("currIconName", getString(R.string.uxlock_cn_name));
			intent.putExtra("diy_share_url",
					getString(R.string.share_weixin_url));
			new DiyShareDialog(SettingShareActivity.this,
					R.style.wxapi_shere_dialogstyle, intent).show();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A showing dialog held in share is dismissed and the reference cleared before the
			// activity finishes.
			if (share != null && share.isShowing()) {
				share.dismiss();
				share.cancel();
				share = null;
			}
			finish();
			overridePendingTransition(R.anim.activity_slide_out_left,
					R.anim.activity_slide_in_left);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Swaps each tappable image between its pressed and normal drawable. Returning false lets the
	 * click handlers still run.
	 */
	@Override
	public boolean onTouch(View object, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (object.getId()) {
			case R.id.about_title_logo:
				mabout_title_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.top_left));
				break;
			case R.id.setshare_qiezi:
				setshare_qiezi.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.qiezi));
				break;
			case R.id.setshare_btn_bottom:
				setshare_btn_bottom.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.setting_share_btn_bg));
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			switch (object.getId()) {
			case R.id.about_title_logo:
				mabout_title_logo.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.top_left_2));
				break;
			case R.id.setshare_qiezi:
				setshare_qiezi.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.qiezi_2));
				break;
			case R.id.setshare_btn_bottom:
				setshare_btn_bottom.setImageDrawable(ScreenAdapter.getInstance(this).loadDrawable(R.drawable.setting_share_btn_bg_2));
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		return false;
	}
}
