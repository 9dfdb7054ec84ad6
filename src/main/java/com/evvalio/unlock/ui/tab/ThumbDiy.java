/*
 * Provides the DIY entry tile: a centered icon on a clickable background. A click opens
 * MobDiyActivity directly, or, when the online parameter video_diy_download is set, first walks
 * the user through installing a component. The install path runs from a confirmation dialog
 * through a Wi-Fi check, with an extra mobile-data confirmation when that check fails, to
 * downloadData. downloadData parses the parameter into a YMDownAPP and hands DownloadDIYLogic the
 * shared progressDialog and handler. Handler messages tagged with the DOWNLOAD_DIY_MODE codes then
 * update or dismiss that dialog.
 */
package com.evvalio.unlock.ui.tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.YMDownAPP;
import com.evvalio.unlock.videodiy.DownloadDIYLogic;
import com.evvalio.unlock.videodiy.MobDiyActivity;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.NetUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.views.dialog.DialogManager;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class ThumbDiy extends RelativeLayout {
	// DIY组件下载进度对话框
	private ProgressDialog progressDialog;
	private Context context;
	private RelativeLayout thumb_item_diy_bg;
	private ImageView thumb_item_diy_img;
	/**
	 * Message what codes the handler reacts to; progress messages carry an Integer in obj.
	 */
	public static final int DOWNLOAD_DIY_MODE_PROGRESS = 100001;
	public static final int DOWNLOAD_DIY_MODE_SUCCESS = 100002;
	public static final int DOWNLOAD_DIY_MODE_FAIL = 100003;
	/**
	 * The context must be an Activity, because opening the DIY screen casts it to one for the
	 * transition animation.
	 */
	public ThumbDiy(Context context) {
		super(context);
		this.context = context;
		initView();
		initData();
	}

	private void initView() {
		// Inflates with this view as parent and attaches the result, so the layout's children
		// become children of this tile.
		View view = LayoutInflater.from(context).inflate(R.layout.thumb_item_diy_layout, this, true);
		thumb_item_diy_bg = (RelativeLayout) view.findViewById(R.id.thumb_item_diy_bg);
		thumb_item_diy_img = (ImageView) view.findViewById(R.id.thumb_item_diy_img);
		RelativeLayout.LayoutParams diy_bg = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		thumb_item_diy_bg.setLayoutParams(diy_bg);

		// The icon is 100x100 with a top margin of 16, and all three sizes go through the
		// 720-width scaling helper.
		RelativeLayout.LayoutParams diy_img = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(100), PhoneUtils
				.getInstance(context).get720WScale(100));
		diy_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
		diy_img.topMargin = PhoneUtils.getInstance(context).get720WScale(16);
		thumb_item_diy_img.setLayoutParams(diy_img);
		thumb_item_diy_img.setBackgroundResource(R.drawable.tab_icon_diy);
	}

	private void initData() {
		thumb_item_diy_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计友盟点击事件
				YmengLogUtils.diy_btn_click(context, "diy_btn_click");
				// 在线参数没有给出DIY组件时无需安装, 直接进入DIY界面
				if (TextUtils.isEmpty(OnlineConfigAgent.getInstance().getConfigParams(context, "video_diy_download"))) {
					intentToDiyMoudel();
				} else {
					downloadDiyAPP();
				}
			}
		});
	}

	private void intentToDiyMoudel() {
		Intent intent = new Intent(context, MobDiyActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bg);
	}

	// 安装diy应用
	private void downloadDiyAPP() {
		new DialogManager(context, 2, new DialogManager.setOnButtonClick() {
			@Override
			public void onRightButtonClick(DialogManager dialog) {
				// When the Wi-Fi check passes, the download starts at once; otherwise a second
				// dialog asks before using mobile data.
				if (NetUtils.getInstance(context).isPhoneCurrWifiOpen()) {
					Log.e("wjkdiy", ">>>>>>>>WIFI环境>>>>>>>>>>>>>");
					downloadData();
				} else {
					Log.e("wjkdiy", ">>>>>>>>4G环境>>>>>>>>>>>>>");
					downloadWith4G();
				}
				dialog.dismiss();
			}

			@Override
			public void onLeftButtonClick(DialogManager dialog) {
				dialog.dismiss();
			}

			@Override
			public void onImageViewClick(DialogManager dialog) {
			}

			@Override
			public void onCenterButtonClick(DialogManager dialog) {
			}
		}).setTwoButtonRes(R.drawable.background_tab, "取消", R.drawable.background_tab, "确认").setToastRes("温馨提示", "DIY需要安装最新组件，是否继续安装？")
				.setLeftTextColor(R.color.black).setRightTextColor(R.color.black).showDialog();
	}

	/**
	 * 用移动流量更新
	 */
	private void downloadWith4G() {
		new DialogManager(context, 2, new DialogManager.setOnButtonClick() {
			@Override
			public void onRightButtonClick(DialogManager dialog) {
				// Reached only after the user has accepted both the install prompt and the
				// mobile-data prompt.
				downloadData();
				dialog.dismiss();
			}

			@Override
			public void onLeftButtonClick(DialogManager dialog) {
				dialog.dismiss();
			}

			@Override
			public void onImageViewClick(DialogManager dialog) {
			}

			@Override
			public void onCenterButtonClick(DialogManager dialog) {
			}
		}).setTwoButtonRes(R.drawable.background_tab, "取消", R.drawable.background_tab, "继续下载")
				.setToastRes("温馨提示", "当前为非WIFI环境，是否使用流量更新~").setLeftTextColor(R.color.black).setRightTextColor(R.color.black)
				.showDialog();
	}

	/**
	 * Creates a fresh dialog for each download but does not show it here; the instance in the
	 * field is the one that handler messages update.
	 */
	private void showProgressDialog() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			progressDialog = new ProgressDialog(context, 3);
		else {
			progressDialog = new ProgressDialog(context);
		}
	}

	private void downloadData() {
		showProgressDialog();
		String diyinfo = OnlineConfigAgent.getInstance().getConfigParams(context, "video_diy_download");
		YMDownAPP ymDownAPP;
		try {
			// Any exception from parsing or starting the download is caught below and only logged,
			// so a malformed parameter leaves the click with no visible effect; a null result is
			// skipped the same way.
			ymDownAPP = GsonUtils.loadAs(diyinfo, YMDownAPP.class);
			if (ymDownAPP != null) {
				DownloadDIYLogic.getInstance(context).downloadDIYData(progressDialog, handler, ymDownAPP);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Bound to the looper of the thread that constructs the tile, so download callbacks posted
	 * here run on that thread. The null checks guard against messages that arrive before any
	 * download has created the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_DIY_MODE_PROGRESS:
				if(progressDialog!=null){
					// The cast fails if obj is not an Integer.
					progressDialog.setProgress((Integer)msg.obj);
				}
				break;
			case DOWNLOAD_DIY_MODE_SUCCESS:
				if (progressDialog!=null){
					progressDialog.dismiss();
				}
				break;
			case DOWNLOAD_DIY_MODE_FAIL: 
				TTApplication.showToast("DIY组件安装失败~");
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
}
