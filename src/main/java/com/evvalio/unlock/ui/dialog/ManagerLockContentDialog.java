/*
 * Dialog that lists ApplicationInfo entries through ManagerLockContentAdapter, with the list's
 * height capped at three rows. onCreate registers a package-removed receiver on the owning
 * activity. When an app is removed while the dialog is showing, getApplicationInfoList rebuilds
 * the list from the installed apps and setDataList pushes it to the adapter. setDataList dismisses
 * the dialog once the list is empty. dismiss calls gc, which drops the adapter and unregisters the
 * receiver, so each registration in onCreate is paired with this teardown.
 */
package com.evvalio.unlock.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.adapter.ManagerLockContentAdapter;
import com.umeng.comm.core.receiver.BaseBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManagerLockContentDialog extends Dialog
{

	/**
	 * Owner of the receiver registration and the source of the PackageManager.
	 */
	private DailyLockerMainActivity dailyLockerMainActivity;
	/**
	 * The empty list is replaced by the constructor argument.
	 */
	private List<ApplicationInfo> dataList = new ArrayList<>();
	private RecyclerView recyclerView;

	private TextView text_info;
	private TextView text_title;
	private TextView text_info2;
	private ImageView image_close;
	private ManagerLockContentAdapter adapter;

	public ManagerLockContentDialog(DailyLockerMainActivity dailyLockerMainActivity, List<ApplicationInfo> dataList)
	{
		super(dailyLockerMainActivity, R.style.Theme_showdialog);
		this.dailyLockerMainActivity = dailyLockerMainActivity;
		this.dataList = dataList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_manager_lock_content);
		getWindow().setWindowAnimations(R.style.dilog_Animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		RelativeLayout rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
		// Dialog box width is a scaled 570, and its height wraps its content.
		RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(TTApplication.getScale(570), RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl_dialog.setLayoutParams(dialogParams);

		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(36));
		text_info = (TextView) findViewById(R.id.text_info);
		text_info.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(30));
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info2.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(26));
		image_close = (ImageView) findViewById(R.id.image_close);
		image_close.getLayoutParams().width = TTApplication.getScale(54);
		image_close.getLayoutParams().height = TTApplication.getScale(54);
		image_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});

		adapter = new ManagerLockContentAdapter(getContext(), dataList);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
		// Visible height is capped at three rows and the rest scrolls: 5 apps give 3 times the
		// item height, 2 apps give 2 times it, and 0 apps give height 0.
		int dataSize = dataList.size();
		if (dataList.size() >= 3)
		{
			dataSize = 3;
		}
		recyclerView.getLayoutParams().height = adapter.getItemHeight() * dataSize;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package-removed intents carry a "package:" data URI, so without this scheme the filter
		// would not match them.
		intentFilter.addDataScheme("package");
		// Registered on the activity rather than the dialog; gc must unregister it on that same
		// activity.
		dailyLockerMainActivity.registerReceiver(appChangeBroadcastReceiver, intentFilter);
	}

	/**
	 * Returns a new list sorted by display name, or an empty list when there is no owning
	 * activity.
	 */
	public List<ApplicationInfo> getApplicationInfoList()
	{
		List<ApplicationInfo> applicationInfoList;
		if (dailyLockerMainActivity == null)
		{
			applicationInfoList = new ArrayList<>();
		} else
		{
			final PackageManager packageManager = dailyLockerMainActivity.getPackageManager();

			applicationInfoList = new ArrayList<>();
			final List<ApplicationInfo> tmpList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

			for (ApplicationInfo applicationInfo : tmpList)
			{
				// Keeps only apps whose Application class name starts with TTApplication's
				// canonical name, that are not one of the two listed packages, and that have a
				// launch intent; apps with no custom Application class have a null className and
				// are dropped.
				if (applicationInfo.className != null && applicationInfo.className.startsWith(TTApplication.class.getCanonicalName())
						&& !applicationInfo.packageName.equals("com.evvalio.unlock")       // 屏蔽 我自己
						&& !applicationInfo.packageName.equals("com.evvalio.unlock.boss") // 屏蔽boss
						&& packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null //没有启动界面的应用
						)
				{
					applicationInfoList.add(applicationInfo);
				}

			}
			// Sorted by each app's label as the PackageManager resolves it.
			Collections.sort(applicationInfoList, new ApplicationInfo.DisplayNameComparator(packageManager));
		}

		return applicationInfoList;
	}

	public void setDataList(List<ApplicationInfo> dataList)
	{
		// With no apps left there is nothing to show, so the dialog closes, and that also
		// unregisters the receiver.
		if (dataList == null || dataList.size() == 0)
		{
			dismiss();
			return;
		}
		// After gc the adapter is null, so later calls only get past the empty check and do
		// nothing.
		if (adapter != null)
		{
			adapter.setDataList(dataList);
			int dataSize = dataList.size();
			if (dataList.size() >= 3)
			{
				dataSize = 3;
			}
			// Same three-row cap as in onCreate, applied again to the new list size.
			recyclerView.getLayoutParams().height = adapter.getItemHeight() * dataSize;
		}
	}

	@Override
	public void dismiss()
	{
		// The window is dismissed first, then the adapter and receiver are released.
		super.dismiss();
		gc();
	}

	public void gc()
	{
		adapter = null;
		// Requires that onCreate has registered the receiver, since unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		dailyLockerMainActivity.unregisterReceiver(appChangeBroadcastReceiver);
	}

	// 监听应用删除的广播 刷新列表
	private BroadcastReceiver appChangeBroadcastReceiver = new BaseBroadcastReceiver()
	{
		@Override
		protected void onReceiveIntent(Context context, Intent intent)
		{
			// Refreshes only while the dialog is visible; otherwise the broadcast is ignored.
			if (ManagerLockContentDialog.this.isShowing())
			{
				ManagerLockContentDialog.this.setDataList(ManagerLockContentDialog.this.getApplicationInfoList());
			}
		}

	};
}
