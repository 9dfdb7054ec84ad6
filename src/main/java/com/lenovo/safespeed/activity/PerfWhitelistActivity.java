/*
 * Screen for editing the white list. onCreate shows a progress bar and starts a worker thread that
 * initialises the white-list database and splits apps into third-party and system lists. The
 * thread then posts a message so the handler, on the UI thread, hides the bar and either expands
 * the groups or shows the empty layout. Tapping a row flips the item's state, updates the row and
 * records the change in mUpdateMap. Leaving through the title back button or the back key writes
 * mUpdateMap to the database. The adapter and click handler work out which list a group shows from
 * that list's index in listGroup.
 */
package com.lenovo.safespeed.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.safespeed.update.UpdateFullVersion;
import com.lenovo.safespeed.util.ResourcesUtil;
import com.lenovo.safespeed.util.TrackEvent;
import com.lenovo.safespeed.whitelist.WhiteListItem;
import com.lenovo.safespeed.whitelist.WhiteListManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PerfWhitelistActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "PerfWhitelist";

	WhiteListManager mWhiteListManage;

	/**
	 * listGroup holds the non-empty lists among list3Party and listSystem, in that order.
	 */
	ArrayList listGroup, listSystem, list3Party, whitelistSuggestNotKill;

	/**
	 * Maps package name to int[]{new state} and holds only the items toggled an odd number of
	 * times: a second tap on the same row removes the entry.
	 */
	HashMap mUpdateMap;
	LinearLayout progressBar;
	ExpandableListView expandableListView;
	ExpandableListAdapter adapter;
	ResourcesUtil resUtil;

	// 隐藏进度条
	private static final int MSG_HIDDEN_PROGRESS_BAR = 1;
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 根据消息类型更新界面
			switch (msg.what) {
			case MSG_HIDDEN_PROGRESS_BAR:
				progressBar.setVisibility(View.GONE);
				// An empty listGroup means neither list had apps, so the empty layout is shown
				// instead.
				if (listGroup.size() != 0) {
					for (int i = 0; i < listGroup.size(); i++) {
						expandableListView.expandGroup(i);
					}
					adapter.notifyDataSetChanged();
				} else {
					LinearLayout layoutEmpty = (LinearLayout) findViewById(resUtil
							.get("layout_empty", "id"));
					layoutEmpty.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resUtil = new ResourcesUtil(this);
		setContentView(resUtil.get("rf_perf_white_list", "layout"));
		findTitle();
		findView();
		// The bar stays visible until the loading thread's message reaches the handler.
		progressBar.setVisibility(View.VISIBLE);
		mWhiteListManage = new WhiteListManager(this);
		listGroup = new ArrayList();
		listSystem = new ArrayList();
		list3Party = new ArrayList();
		whitelistSuggestNotKill = mWhiteListManage
				.getDemandSuggestWhiteList();
		mUpdateMap = new HashMap();

		// The adapter is attached while listGroup is still empty, so no groups show until the
		// handler calls notifyDataSetChanged.
		adapter = new ExpandableListAdapter(this);
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		// 异步加载
		initLoad();
		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						WhiteListItem mItem = null;
						// A group whose index matches list3Party's is third-party, and any other
						// is system. If list3Party is empty it is absent from listGroup, indexOf
						// returns -1, and every group maps to listSystem.
						if (groupPosition == listGroup.indexOf(list3Party))
							mItem = (WhiteListItem) list3Party
									.get(childPosition);
						else
							mItem = (WhiteListItem) listSystem
									.get(childPosition);
						// 状态取反
						mItem.setState(mItem.getState() == 1 ? 0 : 1);

						String pkgName = mItem.getPkgName();
						int state = mItem.getState();
						AppViewHolder mAppViewHolder = (AppViewHolder) v
								.getTag();
						// 更新界面
						mAppViewHolder.appSele.setChecked(state == 1);

						// The suggestion label applies only to suggested packages and is hidden
						// while the item is checked.
						if (whitelistSuggestNotKill.contains(pkgName)) {
							mAppViewHolder.appSuggest
									.setVisibility(state == 1 ? View.INVISIBLE
											: View.VISIBLE);
						}
						if (mUpdateMap.get(pkgName) != null) {
							// 还原
							mUpdateMap.remove(pkgName);
						} else {
							// 放入需要修改的数据
							mUpdateMap.put(pkgName, new int[] { state });
						}

						// Returning false leaves the click to the list view's default handling.
						return false;
					}
				});

		new UpdateFullVersion(this).updateFullVersion();

	}

	private void findView() {
		progressBar = (LinearLayout) findViewById(resUtil.get("progress_bar",
				"id"));
		expandableListView = (ExpandableListView) findViewById(resUtil.get(
				"expandableListView", "id"));
	}

	final ArrayList initApps() {
		ArrayList<ArrayList> mList = new ArrayList<ArrayList>();
		ArrayList<WhiteListItem> allList = mWhiteListManage
				.getWhiteListApplicationInfo();
		// 0: 第三方应用, 1: 系统应用
		list3Party = mWhiteListManage.filterWhiteListApplicationInfo(allList,
				0);
		listSystem = mWhiteListManage.filterWhiteListApplicationInfo(allList,
				1);
		if (list3Party.size() != 0)
			mList.add(list3Party);
		if (listSystem.size() != 0)
			mList.add(listSystem);

		return mList;
	}

	// 异步加载
	private void initLoad() {
		new Thread() {
			@Override
			public void run() {
				// The database is initialised on this thread before the apps are read from it.
				mWhiteListManage.initWhiteListDatabase();
				listGroup = initApps();
				// The view work is handed to mHandler because this thread is not the main thread.
				Message msg = mHandler.obtainMessage(MSG_HIDDEN_PROGRESS_BAR);
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void findTitle() {
		findViewById(resUtil.get("title_back", "id")).setOnClickListener(this);
		TextView title = (TextView) findViewById(resUtil.get("txt_title", "id"));
		title.setText(resUtil.get("title_hlmd", "string"));
		((TextView) findViewById(resUtil.get("title_set", "id"))).setOnClickListener(this);
	}

	private void enterLeSafe(Context context) {
		Intent intent = new Intent();
		// This opens a fixed activity of another package, clearing its task.
		intent.setComponent(new ComponentName("com.lenovo.safecenter",
				"com.lenovo.safecenter.MainTab.SplashActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	private void startBrowser(Context context) {
		try {
			Uri uri = Uri
					.parse("http://store.example/adpserver/GetPackByPN?PackageName=com.lenovo.safecenter&ChannelKey=YOUR_CHANNEL_KEY");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("com.android.browser.application_id",
					context.getPackageName());
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(context, resUtil.get("no_browser", "string"),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private boolean isApplicationInstalled(Context context, String pkgName) {
		boolean installed = false;
		PackageManager pm = context.getPackageManager();
		try {
			// getApplicationInfo throws NameNotFoundException for an absent package, so installed
			// stays false.
			if (pm.getApplicationInfo(pkgName,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA) != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 未安装
		}
		return installed;
	}

	@Override
	public void onClick(View v) {
		// IDs are looked up by name at run time through resUtil, so they are compared with if/else
		// rather than a switch.
		if (v.getId() == resUtil.get("title_back", "id")) {
			saveAndBack();
		} else if (v.getId() == resUtil.get("title_set", "id")) {
			// If the app is installed it is opened; otherwise the download page opens in a browser
			// and a download event is reported.
			if (isApplicationInstalled(this, "com.lenovo.safecenter")) {
				enterLeSafe(this);
			} else {
				startBrowser(this);
				TrackEvent.reportDownload(this);
			}
		}
	}

	private void saveAndBack() {
		// 做保存动作
		mWhiteListManage.updateWhiteListDatabase(mUpdateMap);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// saveAndBack already calls finish; the key event still goes on to the default
			// handling.
			saveAndBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by both row kinds: child rows fill all four fields, group rows only appName.
	 */
	class AppViewHolder {
		TextView appName;
		ImageView appIcon;
		CheckBox appSele;
		TextView appSuggest;
	}

	class ExpandableListAdapter extends BaseExpandableListAdapter {

		private LayoutInflater inflater;

		public ExpandableListAdapter(Context context) {
			super();
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			Object item;
			// Same list mapping as the click handler.
			if (groupPosition == listGroup.indexOf(list3Party))
				item = list3Party.get(childPosition);
			else
				item = listSystem.get(childPosition);
			return item;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are positions, which hasStableIds reports as stable.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			Log.i(TAG, "...getChildView()");

			AppViewHolder holder;
			// A new row is inflated only when no recycled view is given, and its sub-views are
			// cached in the tag.
			if (convertView == null) {

				convertView = inflater.inflate(resUtil.get(
						"list_checkbox_item_other", "layout"), null);

				holder = new AppViewHolder();
				holder.appName = (TextView) convertView.findViewById(resUtil
						.get("title", "id"));
				holder.appIcon = (ImageView) convertView.findViewById(resUtil
						.get("icon", "id"));
				holder.appSuggest = (TextView) convertView
						.findViewById(resUtil.get("textSuggest", "id"));
				holder.appSele = (CheckBox) convertView
						.findViewById(resUtil.get("checkboxWidget", "id"));
				holder.appSele.setButtonDrawable(resUtil.get(
						"assist_selector_checkbox", "drawable"));
				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
			}

			ArrayList subList;
			if (groupPosition == listGroup.indexOf(list3Party))
				subList = list3Party;
			else
				subList = listSystem;
			WhiteListItem mItem = (WhiteListItem) subList.get(childPosition);
			holder.appName.setText(mItem.getAppLable());
			holder.appIcon.setImageBitmap(mItem.getAppIcon());
			holder.appSele.setChecked(mItem.getState() == 1);

			// INVISIBLE, not GONE, keeps the label's space, so rows do not shift when it toggles.
			if (whitelistSuggestNotKill.contains(mItem.getPkgName())) {
				holder.appSuggest.setVisibility(mItem.getState() == 1 ? View.INVISIBLE
						: View.VISIBLE);
			} else {
				holder.appSuggest.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Same mapping: a group that is not third-party counts listSystem.
			if (groupPosition == listGroup.indexOf(list3Party))
				return list3Party.size();
			else
				return listSystem.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return listGroup.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return listGroup.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			AppViewHolder holder;
			if (convertView == null) {
				holder = new AppViewHolder();
				convertView = inflater.inflate(resUtil.get(
						"list_checkbox_item_title", "layout"), null);
				holder.appName = (TextView) convertView.findViewById(resUtil
						.get("title", "id"));
				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
			}
			// Titles add the list size to the label, e.g. 12 system apps show the system label
			// followed by (12).
			if (groupPosition == listGroup.indexOf(listSystem))
				holder.appName.setText("系统应用（" + listSystem.size() + "）");
			else
				holder.appName.setText("用户应用（" + list3Party.size() + "）");
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	@Override
	public void onPause() {
		// Tracking is reported before super.onPause and after super.onResume.
		TrackEvent.trackPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackEvent.trackResume(this);
	}
}
