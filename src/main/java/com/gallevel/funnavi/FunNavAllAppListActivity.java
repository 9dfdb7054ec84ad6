/*
 * Shows non-system installed apps as swipeable pages of 4-column grids with a dot indicator, and
 * launches an app on tap. onCreate starts aRunnable on a background thread, which filters the
 * installed packages into apps_packageName and posts arg1 = 1 to handler. handler then runs
 * initViews on the thread the Handler was created on. initViews picks the rows per page from
 * screen width, builds one GridView and one dot per page, and moves the enabled dot as pages
 * change. The page size is RowCount * 4, and the same product maps a page and position back to a
 * list index on click.
 */
package com.gallevel.funnavi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallevel.funnavi.adapter.AppAdapter;
import com.gallevel.funnavi.adapter.MyPagerAdapter;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.ScreenMeasure;

import java.util.ArrayList;
import java.util.List;

public class FunNavAllAppListActivity extends FunNavBaseActivity {
	public static Activity activity;
	ViewPager pager = null;
	PackageManager pManager = null;
	/**
	 * Written by the background runnable and read on the UI side only after the handler message
	 * arrives; null before that.
	 */
	List<PackageInfo> apps_packageName = null;
	LinearLayout indictor = null;

	/**
	 * Rows per page; stays 5 for screens at least 720 wide and is lowered in initViews.
	 */
	int RowCount = 5;

	Runnable aRunnable = new Runnable() {

		@Override
		public void run() {
			// The message is obtained from handler so it is delivered to that handler's
			// handleMessage.
			Message aMessage = handler.obtainMessage();
			List<PackageInfo> packages = pManager.getInstalledPackages(0);
			apps_packageName = new ArrayList<PackageInfo>();
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				// skip system apps
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					continue;
				}
				// This one package is also excluded by name.
				if (packageInfo.packageName.equals("com.evvalio.unlock")) {
					continue;
				}
				apps_packageName.add(packageInfo);
			}
			// arg1 = 1 is the only value handleMessage acts on.
			aMessage.arg1 = 1;
			handler.sendMessage(aMessage);

		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs it. As a field
	 * initializer of the activity, that is the main thread, so initViews runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				initViews();
				break;

			default:
				break;
			}
		}
	};

	public void initViews() {
		if (apps_packageName == null) {
			new Thread(aRunnable).start();
		}
		{
			// Width below 480 gives 3 rows, below 720 gives 4, and otherwise the row count stays
			// 5. For example, 600 wide gives 4 rows, so 16 apps fit on a page.
			int width = ScreenMeasure.getScreesWidth(this);
			if (width < 480) {
				RowCount = 3;
			} else if (width < 720) {
				RowCount = 4;
			}

		}
		// With 37 apps and 5 rows (20 per page), ceil(1.85) gives 2 pages. With no apps, pageCount
		// is 0 and no grids or dots are built.
		final int pageCount = (int) Math.ceil(apps_packageName.size() * 1.0
				/ (RowCount * 4));

		List<View> aListViews = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(this);
			gridView.setBackgroundResource(ResIdFinder.getR(this, "R.drawable.funnav_apps_grid_bg"));
			gridView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			gridView.setSelector(new ColorDrawable(0));
			// Each adapter receives the whole list together with its page index i and the page
			// size.
			AppAdapter appAdapter = new AppAdapter(this, apps_packageName, i,
					RowCount * 4);
			gridView.setAdapter(appAdapter);
			gridView.setNumColumns(4);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The index is the current page times the page size plus the position. On page
					// 1 with 20 per page, position 3 maps to index 23.
					String aStringPackageName = apps_packageName.get(
							pager.getCurrentItem() * RowCount * 4 + position).packageName;
					Intent it = getPackageManager()
							.getLaunchIntentForPackage(aStringPackageName);
					// getLaunchIntentForPackage returns null for packages with no launcher entry,
					// and then the tap does nothing.
					if (it != null) {
						startActivity(it);
					}
				}
			});

			aListViews.add(gridView);

			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 5, 5, 5);
			imageView.setLayoutParams(lp);
			imageView.setImageDrawable(getResources().getDrawable(
					ResIdFinder.getR(this, "R.drawable.funnav_apps_indictor2")));
			imageView.setEnabled(false);
			// Only the first page's dot starts enabled.
			if (i == 0) {
				imageView.setEnabled(true);
			}
			indictor.addView(imageView);

		}

		MyPagerAdapter adapter = new MyPagerAdapter(aListViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Indicator children 0 to pageCount-1 match the pages, and only the selected one
				// is enabled.
				for (int i = 0; i < pageCount; i++) {
					ImageView imageView = (ImageView) indictor.getChildAt(i);
					if (i == position) {
						imageView.setEnabled(true);
					} else {
						imageView.setEnabled(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_ac_allapp"));
		pager = (ViewPager) findViewById(ResIdFinder.getR(this, "R.id.pager"));
		indictor = (LinearLayout) findViewById(ResIdFinder.getR(this, "R.id.indictorContent"));

		pager.setPageMargin(10);

		initMenuModule(2);
		pManager = this.getPackageManager();
		new Thread(aRunnable).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The super result is ignored; true is returned for every key, so all keys are consumed
		// here.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open menu grid and only finishes the activity when no menu is
			// showing.
			if (menuGridView != null && menuGridView.getVisibility() == View.VISIBLE) {
				hideMenu(null);
			} else {
				this.finish();
			}
		}
		return true;
	}

	public void click_back(View v) {
		int index = pager.getCurrentItem();
		// Back on the first page leaves the screen; on any other page it moves one page left.
		if (index == 0) {
			this.finish();
		} else {
			pager.setCurrentItem(index - 1);
		}

	}

	public void click_forward(View v) {
		int index = pager.getCurrentItem();
		pager.setCurrentItem(index + 1);
	}

	

}
