/*
 * Fills a given view with a promotion for a companion lock-screen app and drives its single button
 * through download, install and open. showBossLockView binds and styles the views, then sets the
 * button label and the status field based on whether the app is installed, its apk is already
 * saved, or a download is running. Clicks act on status. The download listener callbacks set
 * status directly and pass label changes to the handler. One instance serves one view, since the
 * views and activity are held in fields.
 */
package com.evvalio.unlock.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.model.download.DownloadAsyncTask;
import com.obvelia.common.model.download.DownloadOperator;
import com.obvelia.common.model.download.downloadmanager.DownloadConfig;
import com.obvelia.common.model.download.downloadmanager.DownloadInfo;
import com.obvelia.common.model.download.downloadmanager.DownloadManagerOperator;
import com.obvelia.common.model.download.downloadmanager.DownloadUtil;
import com.obvelia.common.model.download.downloadmanager.MonitorDownloadStatusDownloadAsyncTask;

import java.io.File;

public class MoneyShowBossLockLogic implements DownloadManagerOperator.DownloadListener
{
	private TextView nonet_retry;
	private TextView nonet_title;
	private ImageView nonet_img;

	private DownloadConfig downloadConfig;
	private Activity activity;
	private int status = 1; // 1是程序未安装，2是安装包已存在，3是程序已安装，4是正在下载
	/**
	 * The handler binds to the looper of the thread that creates this object. Download callbacks
	 * post here instead of touching the button text themselves: what 100 carries a percent, what
	 * 200 sets the final label.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 100:
					// obj is the boxed Integer that onDownloading passes to obtainMessage.
					int progress = (int) msg.obj;
					if (nonet_retry != null)
						nonet_retry.setText(progress + "%");
					break;
				case 200:
					if (nonet_retry != null)
						nonet_retry.setText("安装");
					break;
			}
		}
	};

	/**
	 * 显示老板锁屏信息
	 */
	public void showBossLockView(Activity activity, View view)
	{
		// activity must be set before findViews, which uses it for scaling, and initStatus needs
		// nonet_retry to be bound first.
		this.activity = activity;
		findViews(view);
		nonet_img.setBackgroundResource(R.drawable.app_icon_money_boss);
		nonet_title.setText("恭喜您，您今天的任务已经完成啦；\n想赚更多，推荐\"老板锁屏\"！天天锁屏\n官方巨制，海量赚钱任务，支持1元提现！");
		initStatus();
		nonet_retry.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				HandelClick();
			}
		});
	}

	private void initStatus()
	{
		// Precedence is installed app first, then a saved apk at the fixed path, then neither.
		if (TTApplication.getPhoneUtils().isExistsAppByPkgName("com.evvalio.unlock.boss"))
		{
			status = 3;
			nonet_retry.setText("打开");
		}
		else
		{
			if (new File(Constant.BOSS_LOCK_SAVE_PATH).exists())
			{
				status = 2;
				nonet_retry.setText("安装");
			}
			else
			{
				status = 1;
				nonet_retry.setText("下载试玩");
			}
		}

		// The config is rebuilt on every call; its URL is the key for finding an existing download
		// record.
		downloadConfig = new DownloadConfig("http://www.lockerapp.example/huodong/BossLocker/bosslocker-ttshare.apk", Constant.FILE_UXLOCK_DOWNLOAD_CPA, "老板锁屏.apk");

		// When the download manager is usable, an in-progress record for this URL starts a monitor
		// task that reports to this listener. Only the label changes here; status keeps the value
		// set above.
		if (DownloadManagerOperator.getInstance(activity).isCanDownload())
		{
			DownloadInfo downloadInfo = DownloadManagerOperator.getInstance(activity).getDownloadInfoByUrl(downloadConfig.getUrl());
			if (downloadInfo != null && DownloadUtil.isDownloadingByStateId(downloadInfo.getStatus()))
			{
				nonet_retry.setText("正在下载");
				MonitorDownloadStatusDownloadAsyncTask monitorDownloadStatusDownloadAsyncTask = new MonitorDownloadStatusDownloadAsyncTask(activity, this);
				monitorDownloadStatusDownloadAsyncTask.execute(downloadConfig);
			}
		}
		else
		{
			if (Config.__DEBUG_3_6_12__)
				Log.e("", "继续下载");
			// Without the download manager, only the label switches to "continue"; a click still
			// follows status.
			if (DownloadOperator.getInstance().isDownloadingBySecond(activity, downloadConfig))
				nonet_retry.setText("继续下载");
		}
	}

	private void HandelClick()
	{
		// Status 4 has no case, so clicks after a download has started do nothing.
		switch (status)
		{
			case 1:
				download();
				break;
			case 2:
				TTApplication.getPhoneUtils().installApp(new File(Constant.BOSS_LOCK_SAVE_PATH));
				break;
			case 3:
				TTApplication.getPhoneUtils().startActionByPkName("com.evvalio.unlock.boss");
				break;
		}
	}

	private void findViews(View view)
	{
		nonet_img = (ImageView) view.findViewById(R.id.nonet_img);
		nonet_title = (TextView) view.findViewById(R.id.nonet_title);
		nonet_retry = (TextView) view.findViewById(R.id.nonet_retry);

		view.setBackgroundColor(view.getResources().getColor(R.color.app_bg_white));
		// The cast requires the button's parent to be a LinearLayout; the width and height come
		// from integer resources scaled against a 720-pixel width.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nonet_retry.getLayoutParams();
		layoutParams.width = TTApplication.getAppThemeUtil().get720WScale(activity, R.integer.app_money_coin_button_width);
		layoutParams.height = TTApplication.getAppThemeUtil().get720WScale(activity, R.integer.app_money_coin_button_height);
		layoutParams.topMargin = TTApplication.getAppThemeUtil().getAppMarginLarger(activity);
		nonet_retry.setTextColor(view.getResources().getColor(R.color.app_bg_white));
		nonet_title.setTextColor(view.getResources().getColor(R.color.app_txt_shallow_grey));
		nonet_retry.setBackgroundResource(R.drawable.app_money_bt_blue_bg);
		nonet_retry.setGravity(Gravity.CENTER);
		nonet_retry.setTextSize(TTApplication.getAppThemeUtil().getFontSmall(activity));
		nonet_title.setTextSize(TTApplication.getAppThemeUtil().getFontNormal(activity));
	}

	/**
	 * 下载试玩
	 */
	private void download()
	{
		// If the manager cannot download, the click does nothing and status stays 1.
		if (DownloadManagerOperator.getInstance(activity).isCanDownload())
		{
			nonet_retry.setText("正在下载");
			status = 4;
			DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask(activity, this);
			downloadAsyncTask.execute(downloadConfig);
		}
	}

	@Override
	public void onReady(DownloadInfo downloadInfo)
	{

	}

	@Override
	public void onDownloading(DownloadInfo downloadInfo, int downloadSize, int countSize)
	{
		// Float division gives the fraction. For example, 512 of 1024 gives 0.5, which becomes 50.
		// A countSize of 0 with bytes received gives Infinity, which casts to Integer.MAX_VALUE
		// and is clamped to 99; 0/0 gives NaN, which casts to 0.
		float num = (float) downloadSize / countSize;
		int result = (int) (num * 100);
		if (result <= 0)
			result = 0;
		// Capping at 99 keeps "100%" from showing; completion replaces the percent with the
		// install label.
		if (result >= 99)
			result = 99;
		handler.sendMessage(handler.obtainMessage(100, result));
	}

	@Override
	public void onPause(DownloadInfo downloadInfo)
	{
	}

	@Override
	public void onComplete(DownloadInfo downloadInfo, String filePath)
	{
		// Status 2 makes the next click install from the fixed save path.
		status = 2;
		handler.sendEmptyMessage(200);
	}

	@Override
	public void onFailed(DownloadInfo downloadInfo, String reason)
	{
		// Status 1 makes the next click start the download again; message 200 sets the same label
		// as completion.
		status = 1;
		handler.sendEmptyMessage(200);
	}
}
