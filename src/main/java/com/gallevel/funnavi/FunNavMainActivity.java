/*
 * Runs the launcher's main screen: a four-page pager whose two blank edge pages bounce the user
 * back onto the channel grid (page 1) or the shortcut grid (page 2). Channels are read from
 * finalDb and polled every three seconds until at least seven exist. Shortcuts live in the apps
 * list, whose order always matches the children of xiaozhu_apps, so removals use one shared index.
 * Edits set changed and are written back by saveChange before the grid is reloaded. A slide-in
 * panel lists installed apps to add. onCreate defers pager, animation and listener setup by 500
 * ms, so those paths assume that setup has run.
 */
package com.gallevel.funnavi;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallevel.funnavi.adapter.AppAdapter;
import com.gallevel.funnavi.adapter.MyPagerAdapter;
import com.gallevel.funnavi.adapter.XiaoyuAdapter;
import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.config.AppsList;
import com.gallevel.funnavi.domain.Apps;
import com.gallevel.funnavi.domain.FunResources;
import com.gallevel.funnavi.domain.NaviChannel;
import com.gallevel.funnavi.interface2.FunNavInterface;
import com.gallevel.funnavi.util.LightManager;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.ScreenMeasure;
import com.gallevel.funnavi.util.XiaoZhuClickEvent;
import com.gallevel.funnavi.view.DraggableGridView;
import com.gallevel.funnavi.view.MainViewPager;
import com.gallevel.funnavi.view.ResizeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Members used here but not declared, such as finalDb, the bt_ buttons, searchMode, menuGridView
 * and the search and menu helpers, are inherited from FunNavBaseActivity.
 */
public class FunNavMainActivity extends FunNavBaseActivity {
	/**
	 * Set in onCreate so other screens can reach the running instance; nothing here clears it.
	 */
	public static FunNavMainActivity	activity		= null;
	/**
	 * Becomes true once the deferred setup in onCreate has run. onResume refreshes only while it
	 * is true.
	 */
	public static boolean				initView		= false;
	/**
	 * Marks that apps no longer matches the stored rows; saveChange rewrites the table only when
	 * it is set, and nothing here resets it.
	 */
	boolean								changed			= false;
	/**
	 * Time of the back press that showed the exit prompt; a second press within 2000 ms exits.
	 */
	private long						mExitTime;
	MainViewPager						viewpager;
	/**
	 * Holds the four pager pages in the order blank, channel grid, shortcut grid, blank.
	 */
	List								viewList;
	RelativeLayout						layout_xiaoyu, layout_xiaozhu;
	RelativeLayout						layout_null1, layout_null2;
	List<NaviChannel>					channelList;
	/**
	 * In-memory shortcut order; entry i corresponds to child i of xiaozhu_apps, which the delete
	 * and rearrange handlers rely on.
	 */
	List<Apps>							apps;
	DraggableGridView					xiaozhu_apps;
	private XiaoyuAdapter				xiaoyuAdapter;
	private GridView					xiaoyuGridView;
	/**
	 * Installed packages, fetched on the first open of the add panel and reused afterwards.
	 */
	private List						paklist;

	private Animation					apps_bottom_show;
	Animation							apps_bottom_hide;
	View								apps_frame;
	
	ImageView							musicFlag;

	private ImageView					indicator1;

	private ImageView					indicator2;

	private TextView					text_title;

	private LinearLayout				indictorContent;

	/**
	 * Positions 1 and 2 switch the title and the enabled page dot; every call, including other
	 * positions, re-runs the channel load.
	 */
	void changeXiaowen(int position) {
		switch (position) {
		case 1:
			text_title.setText("小鱼");
			indicator1.setEnabled(true);
			indicator2.setEnabled(false);
			break;
		case 2:
			text_title.setText("小助");
			indicator1.setEnabled(false);
			indicator2.setEnabled(true);
			break;
		default:
			break;
		}
		getXiaoyuGirdData();
	}

	/**
	 * True from the start of the show animation until it ends, and again after a pick, so repeated
	 * taps while the panel moves are ignored. Only the show animation's end clears it.
	 */
	boolean	app_frame_is_loading	= false;

	/**
	 * 添加应用
	 */
	void click_add_apps() {
		app_frame_is_loading = true;
				// Looked up on first use; onKeyDown treats a null apps_frame as a panel that was
				// never opened.
				apps_frame = findViewById(ResIdFinder.getR(
						FunNavMainActivity.this, "R.id.comp_apps"));
		 apps_frame.startAnimation(apps_bottom_show);

		final PackageManager packageManager = getPackageManager();
		if (paklist == null) {
			Toast.makeText(FunNavMainActivity.this, "拼命加载中…", Toast.LENGTH_SHORT)
					.show();
			// get a list of installed apps.
			paklist = packageManager.getInstalledPackages(0);

		}

		final List<PackageInfo> appsList = new ArrayList<PackageInfo>();
		final ViewPager appViewPager = (ViewPager) apps_frame.findViewById(ResIdFinder.getR(this, "R.id.apps_viewpager"));
		appViewPager.setPageMargin(-1);
		
		final LinearLayout layout = (LinearLayout) apps_frame.findViewById(ResIdFinder.getR(this, "R.id.indictorContent"));
		
		// 非系统应用且尚未添加的才列出
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pi = (PackageInfo) paklist.get(i);
			// Keeps non-system packages other than the one excluded by name.
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
					&& !pi.packageName.equals("com.evvalio.unlock")) {
				
                // A bean holding only the package name is built so that apps.contains, which goes
                // through Apps.equals, can skip apps already on the grid.
                Apps bean = new Apps();
                bean.setPackageName(pi.packageName);
                if(!apps.contains(bean)){
                	appsList.add(pi);
                }
			}
		}
		// Counted before padding, so 23 apps give ceil(1.15) = 2 pages. With no apps it is 0 and
		// no grid page is built, even though 20 placeholders are added below.
		final int pageCount = (int) Math.ceil(appsList.size() * 1.0 / 20);
		if(appsList.size() == 0){
			Toast.makeText(this, "已无可添加的应用", Toast.LENGTH_SHORT).show();
			for (int j = 0; j < 20; j++) {
				PackageInfo pPackageInfo = new PackageInfo();
				pPackageInfo.packageName = "it_is_no_needed";
				appsList.add(pPackageInfo);
			}
		} else{
			// Pads the list to a whole number of 20-cell pages: 23 apps leave 23 % 20 = 3, so 17
			// placeholders make 40. An exact multiple gives 20, which the loop condition skips.
			int appsCount = 20 - appsList.size() % 20;
			for (int j = 0; appsCount != 20 && j < appsCount; j++) {
				PackageInfo pPackageInfo = new PackageInfo();
				pPackageInfo.packageName = "it_is_no_needed";
				appsList.add(pPackageInfo);
			}
		}
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0 ; i < pageCount; i++) {
			GridView gridView = new GridView(this);
			gridView.setBackgroundColor(Color.WHITE);
			gridView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			gridView.setSelector(new ColorDrawable(0));
			// Each page's adapter gets the whole list plus its page number and page size. The grid
			// has five columns, so a page holds four rows.
			gridView.setAdapter(new AppAdapter(FunNavMainActivity.this, appsList, i, 20));
			gridView.setNumColumns(5);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int i, long l) {
							if (!app_frame_is_loading
									&& appsList.get(appViewPager.getCurrentItem() * 20 + i).applicationInfo != null) {
								app_frame_is_loading = true;

								Apps app_item = new Apps();
								app_item.setEditable(true);
								app_item.setFlag("app");
								// The tapped cell is resolved to a list index as current page
								// times 20 plus the cell position: page 1, cell 3 gives 23.
								app_item.setPackageName(appsList.get(appViewPager.getCurrentItem() * 20 + i).applicationInfo.packageName);
								app_item.setName(packageManager
										.getApplicationLabel(appsList.get(appViewPager.getCurrentItem() * 20 + i).applicationInfo)
										.toString());
								ImageView tempImageView = new ImageView(
										FunNavMainActivity.this);
								tempImageView.setImageBitmap(getThumb(app_item));
								tempImageView
										.setBackgroundResource(ResIdFinder
												.getR(FunNavMainActivity.this,
														"R.drawable.funnav_xiaozhu_selector"));
								tempImageView.setTag(app_item);
								// Inserted at the index reported by getLastIndex rather than
								// appended.
								xiaozhu_apps
										.addView(tempImageView,
												xiaozhu_apps.getLastIndex());
								// Saved at once and appended to apps. changed is set so a later
								// saveChange keeps the new order.
								finalDb.save(app_item);
								apps.add(app_item);
								changed = true;
								apps_frame
										.startAnimation(apps_bottom_hide);
							}

						}
					});
			pageViews.add(gridView);
		}
		
			appViewPager.setAdapter(new MyPagerAdapter(pageViews));
			
			// Page dots are built only for more than one page. The first dot starts enabled, and
			// onPageSelected enables just the dot for the shown page.
			if(pageCount > 1){
				// 引导点
				
				layout.removeAllViews();
				for (int i = 0; i < pageCount; i++) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(5, 5, 5, 5);
					imageView.setLayoutParams(params);
					imageView.setImageDrawable(getResources().getDrawable(
							ResIdFinder.getR(this, "R.drawable.funnav_apps_indictor")));
					imageView.setEnabled(false);
					if (i == 0) {
						imageView.setEnabled(true);
					}
					layout.addView(imageView);
				}
				
				appViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int arg0) {
						for (int i = 0; i < pageCount; i++) {
							if (i == arg0) {
								((ImageView) layout.getChildAt(i)).setEnabled(true);
							} else {
								((ImageView) layout.getChildAt(i)).setEnabled(false);
							}
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1,
							int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
			}
	}

	/**
	 * Draws a square tile whose side is a quarter of the screen width minus 10; a 480 px screen
	 * gives 117. settle scales offsets and text relative to a 480 px width. An editable entry uses
	 * the installed app's icon scaled to half the side, falling back to the default icon if the
	 * package is gone. Other entries use the drawable named after their flag.
	 */
	final Bitmap getThumb(Apps app) {
		int screen = ScreenMeasure.getScreesWidth(FunNavMainActivity.this);
		double settle = screen / 480.0;
		int width = (screen - 10) / 4;
		Bitmap bitmap = Bitmap.createBitmap(width, width, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		Bitmap icon;
		if (app.isEditable()) {
			try {
				Drawable drawable = this.getPackageManager()
						.getApplicationIcon(app.getPackageName());
				// App icons need not be bitmaps (adaptive icons), so the icon is drawn at the size.
				icon = Bitmap.createBitmap(width / 2, width / 2, Config.ARGB_8888);
				drawable.setBounds(0, 0, width / 2, width / 2);
				drawable.draw(new Canvas(icon));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				icon = getBitmapRes("R.drawable.funnav_app_icon");
			}
		} else {
			icon = getBitmapRes("R.drawable.funnav_app_" + app.getFlag());
		}
		// Centers the icon, then lifts it by 10 * settle px to leave room for the label.
		canvas.drawBitmap(icon, width / 2 - icon.getWidth() / 2, width / 2
				- icon.getHeight() / 2 - (int) (10 * settle), paint);
		// The delete badge is drawn only in edit mode and only on editable tiles, centred on the
		// icon's left edge at one sixth of the tile height.
		if (xiaozhu_apps.isEditing() && app.isEditable()) {
			Bitmap delete = getBitmapRes("R.drawable.funnav_app_delete");
			canvas.drawBitmap(delete, width / 2 - icon.getWidth() / 2
					- delete.getWidth() / 2, width / 6 - delete.getHeight() / 2,
					paint);
		}
		paint.setColor(getResources().getColor(
				ResIdFinder.getR(FunNavMainActivity.this,
						"R.color.funnav_gray_xuaozhu_text")));
		// At settle 1.0 this is 18 px; the label baseline sits 15 * settle px above the bottom
		// edge.
		paint.setTextSize((int) (18 * settle));
		paint.setTextAlign(Align.CENTER);
		// Names longer than four characters are cut to four plus an ellipsis. Only the drawn
		// label is shortened; the Apps object keeps its full name.
		String label = app.getName();
		if (label.length() > 4) {
			label = label.substring(0, 4) + "...";
		}
		canvas.drawText(label, width / 2, width - (int) (15 * settle),
				paint);
		return bitmap;
	}

	/**
	 * 显示小鱼界面的图片
	 */
	final void getXiaoyuGirdData() {
		// Rows are ordered by _index. Fewer than seven rows, or none, shows the loading bar. The
		// grid is filled only when channelList is still empty, so later calls just hide the bar.
		List<NaviChannel> tempChannelList = finalDb.findAll(NaviChannel.class, "_index asc");
		if (tempChannelList != null && tempChannelList.size() >= 7) {
				if (channelList == null || channelList.size() == 0) {
					channelList = tempChannelList;
					for (int i = 0; i < channelList.size(); i++) {
						// Each channel's resources are fetched by matching id, in random order, so
						// get(0) used by the click handler varies between loads. A channel without
						// rows gets an empty list.
						List<FunResources> resList = finalDb.findAllByWhere(
								FunResources.class, "id = \""
										+ channelList.get(i).getId() + "\"", "RANDOM()");
						if (resList != null) {
							channelList.get(i).setRes(resList);
						} else {
							channelList.get(i).setRes(
									new ArrayList<FunResources>());
						}
					}

					// Adds a web navigation channel after the stored ones. The grid click handler
					// sends it to FunNavXiaoWen by its id.
					NaviChannel bean = new NaviChannel();
					bean.setId("web_navigation");
					bean.setRecommended(false);
					bean.setTitle("导航");

					FunResources funResources = new FunResources();
					funResources.setId("web_navigation");
					funResources.setDescription("FUN网址导航");
					funResources.setLink("activity://FunNavXiaoWen");
					funResources.setIcon("R.id.funnav_web_nav");
					funResources.set_index(1);

					List<FunResources> resources = new ArrayList<FunResources>();
					resources.add(funResources);
					bean.setRes(resources);

					channelList.add(bean);

					// The adapter is created once; later loads only notify it.
					if (xiaoyuAdapter == null) {
						xiaoyuAdapter = new XiaoyuAdapter(this, channelList);
						xiaoyuGridView.setAdapter(xiaoyuAdapter);
					} else {
						xiaoyuAdapter.notifyDataSetChanged();
					}
				}
				if (firstLoadingBar != null) {
					firstLoadingBar.setVisibility(View.GONE);
				}
		} else {
				// The loading bar is looked up lazily inside the channel page and kept in
				// firstLoadingBar.
				if (firstLoadingBar == null) {
					firstLoadingBar = (ProgressBar) layout_xiaoyu.findViewById(ResIdFinder
							.getR(layout_xiaoyu.getContext(), "R.id.loadingBar"));
				}
				firstLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 小助
	 */
	final void getXiaozhuGirdData() {
		// Rebuilds every tile from the database, replacing apps. Callers that end editing call
		// saveChange first so in-memory changes are not lost. An empty table is seeded with
		// AppsList defaults, which are saved.
		xiaozhu_apps.removeAllViews();
		apps = finalDb.findAll(Apps.class);
		if (apps == null || apps.size() <= 0) {
			apps = new AppsList().getApps();
			for (int i = 0; i < apps.size(); i++) {
				finalDb.save(apps.get(i));
			}
		}
		for (int i = 0; i < apps.size(); i++) {
			ImageView tempImageView = new ImageView(FunNavMainActivity.this);
			tempImageView.setImageBitmap(getThumb(apps.get(i)));
			tempImageView.setBackgroundResource(ResIdFinder.getR(this,
					"R.drawable.funnav_xiaozhu_selector"));
			tempImageView.setTag(apps.get(i));
			xiaozhu_apps.addView(tempImageView);
		}
		// The add tile is appended only outside edit mode and is never put in apps, so it is
		// always the last child and cannot shift the shared indexes.
		if (!xiaozhu_apps.isEditing()) {
			Apps app_item = new Apps();
			app_item.setName("添加");
			app_item.setFlag("add");
			app_item.setEditable(false);
			ImageView tempImageView = new ImageView(FunNavMainActivity.this);
			tempImageView.setImageBitmap(getThumb(app_item));
			tempImageView.setBackgroundResource(ResIdFinder.getR(this,
					"R.drawable.funnav_xiaozhu_selector"));
			tempImageView.setTag(app_item);
			xiaozhu_apps.addView(tempImageView);
		}
	}

	/**
	 * Resolves a drawable by its resource name through ResIdFinder and returns its bitmap.
	 */
	private Bitmap getBitmapRes(String name) {
		Drawable drawable = getResources().getDrawable(
				ResIdFinder.getR(this, name));
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	/**
	 * 初始化动画
	 */
	final void initAnim() {
		// Must run before click_add_apps, which starts these animations. Showing makes the panel
		// visible at the start and gives it a half-translucent background at the end, clearing
		// app_frame_is_loading. Hiding makes the background transparent at the start and the panel
		// invisible at the end.
		apps_bottom_show = AnimationUtils.loadAnimation(this, ResIdFinder.getR(this,
				"R.anim.funnav_bottom_in"));

		apps_bottom_hide = AnimationUtils.loadAnimation(this, ResIdFinder.getR(this,
				"R.anim.funnav_bottom_out"));

		apps_bottom_show.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				apps_frame.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				apps_frame.setBackgroundColor(getResources().getColor(
					ResIdFinder.getR(FunNavMainActivity.this, "R.color.funnav_half_translate")));
				app_frame_is_loading = false;
			}
		});
		
		apps_bottom_hide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						apps_frame
								.setBackgroundColor(getResources().getColor(
										ResIdFinder.getR(FunNavMainActivity.this,
												"R.color.funnav_translate")));
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
	
					@Override
					public void onAnimationEnd(Animation animation) {
						apps_frame.setVisibility(View.INVISIBLE);
					}
				});
	}

	/**
	 * Music frame number, cycling 1, 2, 3.
	 */
	int		index			= 1;
	/**
	 * updateTimer polls the channel table every 3000 ms; musicTimer steps the music frames every
	 * 250 ms. onPause cancels both and onResume may create them again.
	 */
	private Timer updateTimer = null;
	private Timer musicTimer = null;

	private ProgressBar firstLoadingBar = null; 


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_ac_main"));
		FunNavInterface.update(this);

		init();

		// The pager and grids are filled 500 ms after the layout is set. Page 1 is shown first,
		// and an offscreen limit of 4 keeps all four pages alive.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				
				 
				viewList = new ArrayList<View>();
				viewList.add(layout_null1);
				viewList.add(layout_xiaoyu);
				viewList.add(layout_xiaozhu);
				viewList.add(layout_null2);
				viewpager.setAdapter(new MyPagerAdapter(viewList));
				viewpager.setCurrentItem(1, true);
				viewpager.setOffscreenPageLimit(4);
				initAnim();
				initLinster();
				getXiaoyuGirdData();
				getXiaozhuGirdData();
				
				initView = true;
				if (channelList == null || channelList.size() < 7) {
					startUpdateTimer();
				}
			}
		}, 500);

		activity = FunNavMainActivity.this;

	}

	@Override
	protected void onDestroy() {
		// Kills the app's own process before the base class runs its teardown.
		Process.killProcess(Process.myPid());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in priority order: leave edit mode, close the add panel, close search,
		// close the menu, then ask for a second press. The back key always returns true; other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (xiaozhu_apps.isEditing()) {
				saveChange();
				xiaozhu_apps.setEditMode(false);
				getXiaozhuGirdData();
				changeBottomUI(false);
			} else if (apps_frame != null
					&& apps_frame.getVisibility() == View.VISIBLE) {
				apps_frame.startAnimation(apps_bottom_hide);
			} else if (searchMode) {
				hideWordPanel(null);
			} else if (menuGridView != null
					&& menuGridView.getVisibility() == View.VISIBLE) {
				hideMenu(null);
			} else if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				// Before exiting, the light is switched off if on and the music player is finished
				// if it is running.
				if (LightManager.lightOn)
					LightManager.close();
				if (FunNavMusicPlayer.activity != null)
					FunNavMusicPlayer.activity.finish();
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Deletes every Apps row and rewrites them in list order, so the stored order follows apps.
	 */
	private void saveChange() {
		if (changed) {
			finalDb.deleteByWhere(Apps.class, null);
			for (int i = 0; i < apps.size(); i++) {
				finalDb.save(apps.get(i));
			}
		}
	}

	/**
	 * In edit mode the bottom controls are hidden and the home button shows a finish look; leaving
	 * restores both.
	 */
	protected void changeBottomUI(boolean isDelete) {
		if (isDelete) {
			indictorContent.setVisibility(View.INVISIBLE);
			bt_menu.setVisibility(View.INVISIBLE);
			bt_theme.setVisibility(View.INVISIBLE);
			bt_light.setVisibility(View.INVISIBLE);
			bt_camera.setVisibility(View.INVISIBLE);
			bt_home.setBackgroundResource(
					ResIdFinder.getR(FunNavMainActivity.this, "R.drawable.funnav_finish_bt_selector"));
		} else {
			indictorContent.setVisibility(View.VISIBLE);
			bt_menu.setVisibility(View.VISIBLE);
			bt_theme.setVisibility(View.VISIBLE);
			bt_light.setVisibility(View.VISIBLE);
			bt_camera.setVisibility(View.VISIBLE);
			bt_home.setBackgroundResource(
					ResIdFinder.getR(FunNavMainActivity.this, "R.drawable.funnav_bottom_bt_center_selector"));
		}
	}

	/**
	 * Starts polling the channel table every 3000 ms if no poll is running.
	 */
	private void startUpdateTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
			updateTimer.schedule(new TimerTask() {
				public void run() {
					if (!isFinishing()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getXiaoyuGirdData();
							}
						});
					}
				}
			}, 0, 3000);
		}
	}

	public void click_cancel_apps_dialog(View view) {
		apps_frame.startAnimation(apps_bottom_hide);
	}

	/**
	 * In edit mode the home button saves and leaves editing; it does not call changeBottomUI as
	 * the back key does. Otherwise it toggles between pages 1 and 2.
	 */
	@Override
	public void click_home(View view) {
		if (xiaozhu_apps.isEditing()) {
			saveChange();
			xiaozhu_apps.setEditMode(false);
			getXiaozhuGirdData();
		} else if (viewpager.getCurrentItem() == 2) {
			viewpager.setCurrentItem(1);
		} else if (viewpager.getCurrentItem() == 1) {
			viewpager.setCurrentItem(2);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Timers are stopped while paused so their tasks do not run in the background.
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
		}
		if (musicTimer != null) {
			musicTimer.cancel();
			musicTimer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes only after the deferred setup has run. The music indicator animation also
		// starts only on this path.
		if(initView){
			getXiaoyuGirdData();
			// Under seven channels, polling starts. Once at least seven are loaded, polling stops.
			if (channelList == null || channelList.size() < 7) {
				if (updateTimer == null) {
					updateTimer = new Timer();
					updateTimer.schedule(new TimerTask() {
						public void run() {
							// The task runs on a timer thread, so the load is posted to the UI
							// thread, and skipped once the activity is finishing.
							if(!isFinishing()){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										getXiaoyuGirdData();
									}
								});	
							}
						}
					}, 0, 3000);
				}
			} else {
				if (updateTimer != null) {
					updateTimer.cancel();
					updateTimer = null;
				}
			}
			
			music_image_anim();
			
			
		}
		
		// drawableOpen and drawableClose mirror LightManager's current light state on the light
		// button.
		if (LightManager.lightOn) {
			bt_light.setCompoundDrawables(null, drawableOpen, null, null);
		} else {
			bt_light.setCompoundDrawables(null, drawableClose, null, null);

		}
	}

	public void init() {
		inputPanelLinster = (ResizeLayout) findViewById(ResIdFinder.getR(this,
				"R.id.resizeLayout"));
		viewpager = (MainViewPager) findViewById(ResIdFinder.getR(this,
				"R.id.viewpager"));
		LayoutInflater inflater = LayoutInflater.from(this);
		layout_xiaoyu = (RelativeLayout) inflater.inflate(ResIdFinder.getR(this,
				"R.layout.funnav_layout_xiaoyu"), null);
		layout_xiaozhu = (RelativeLayout) inflater.inflate(ResIdFinder.getR(this,
				"R.layout.funnav_layout_xiaozhu"), null);
		layout_null1 = (RelativeLayout) inflater.inflate(ResIdFinder.getR(this,
				"R.layout.funnav_layout_null"), null);
		layout_null2 = (RelativeLayout) inflater.inflate(ResIdFinder.getR(this,
				"R.layout.funnav_layout_null"), null);
		xiaoyuGridView = (GridView) layout_xiaoyu.findViewById(ResIdFinder.getR(this,
				"R.id.grid_xiaoyu"));
		xiaozhu_apps = (DraggableGridView) layout_xiaozhu
				.findViewById(ResIdFinder.getR(this,
						"R.id.xiaozhu_apps_content"));
		text_title = (TextView) findViewById(ResIdFinder.getR(this,
				"R.id.text_title"));
		musicFlag = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.music"));

		indictorContent = (LinearLayout) findViewById(ResIdFinder.getR(this,
				"R.id.indictorContent"));
		indicator1 = (ImageView) findViewById(ResIdFinder.getR(this,
				"R.id.indictor1"));
		indicator1.setEnabled(true);
		indicator2 = (ImageView) findViewById(ResIdFinder.getR(this,
				"R.id.indictor2"));
		indicator2.setEnabled(false);

		initSearchModule(this, (ViewGroup)viewpager);
		initMenuModule(1);
	}

	public void initLinster() {
		

		// Keeps the pager on pages 1 and 2: selecting blank page 0 jumps to 1 and page 3 to 2.
		// onPageScrolled also snaps back to 1 when scrolling left of it.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 1 || position == 2) {
					viewpager.setCurrentItem(position);
					changeXiaowen(position);
				} else if (position == 3) {
					viewpager.setCurrentItem(2);
				} else if (position == 0) {
					viewpager.setCurrentItem(1);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (arg0 < 1) {
					viewpager.setCurrentItem(1);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		xiaoyuGridView.setSelector(new ColorDrawable(0));
		xiaoyuGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The web navigation tile opens FunNavXiaoWen, a channel with id channel5 opens the
						// music player with entry 11 of xiaowenGirdLink, and any other cell opens
						// the web view with its first resource's link. Each branch first logs the
						// title and that link.
						if (channelList.get(position).getId().equals("web_navigation")) {
							RequestLog.doLog(channelList.get(position).getTitle(), channelList.get(position).getRes().get(0).getLink());
							Intent intent = new Intent(FunNavMainActivity.this, FunNavXiaoWen.class);
							startActivity(intent);
							overridePendingTransition(ResIdFinder.getR(FunNavMainActivity.this,
											"R.anim.left_in"), ResIdFinder.getR(
											FunNavMainActivity.this, "R.anim.left_out"));
						} else if (channelList.get(position).getId()
								.equals("channel5")) {
							RequestLog.doLog(channelList.get(position).getTitle(), channelList.get(position).getRes().get(0).getLink());
							Intent intent = new Intent(FunNavMainActivity.this,
									FunNavMusicPlayer.class);
							// Reorder-to-front brings an existing player instance forward rather
							// than stacking a new one.
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							AppDataConfig.fromXiaoyu = true;
							intent.putExtra("url", AppDataConfig.xiaowenGirdLink[11]);
							startActivity(intent);
							overridePendingTransition(ResIdFinder.getR(FunNavMainActivity.this,
									"R.anim.left_in"), ResIdFinder.getR(
									FunNavMainActivity.this, "R.anim.left_out"));
						} else {
							RequestLog.doLog(channelList.get(position).getTitle(), channelList.get(position).getRes().get(0).getLink()); 
							Intent intent = new Intent();
							intent.putExtra("url", channelList.get(position)
									.getRes().get(0).getLink());
							intent.setClass(FunNavMainActivity.this,
									FunNavWebViewActivity.class);
							startActivity(intent);

							overridePendingTransition(ResIdFinder.getR(FunNavMainActivity.this,
									"R.anim.left_in"), ResIdFinder.getR(
									FunNavMainActivity.this, "R.anim.left_out"));
						}
					}
				});

		xiaozhu_apps
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The add tile opens the panel. In edit mode an editable tile is removed
						// from apps and the grid at the same index and saved later via changed.
						RequestLog.doLog("小助", ((Apps)view.getTag()).getName());
						if (((Apps) view.getTag()).getFlag().equals("add")) {
							click_add_apps();
							return;
						}
						if (xiaozhu_apps.isEditing()) {
							if (((Apps) view.getTag()).isEditable()) {
								int index = apps
										.indexOf((Apps) view.getTag());
								apps.remove(index);
								xiaozhu_apps.removeViewAt(index);
								changed = true;
							}
						} else {
							// Built-in entries carry a number in their package name, which is
							// parsed and passed to XiaoZhuClickEvent as the index.
							if (!((Apps) view.getTag()).isEditable()) {
								int index = Integer
										.parseInt(((Apps) view.getTag())
												.getPackageName());
								new XiaoZhuClickEvent(FunNavMainActivity.this)
										.execute(parent, view, index, id);
							} else {
								String url = ((Apps) view.getTag())
										.getPackageName();

								Intent intent = getPackageManager()
										.getLaunchIntentForPackage(url);
								// A missing launch intent means the package is gone: the entry is
								// deleted from the database and from both lists at once, without
								// going through changed.
								if (intent == null) {
									Toast.makeText(FunNavMainActivity.this,
											"应用已被卸载！", Toast.LENGTH_SHORT)
											.show();
									int index = apps.indexOf((Apps) view
											.getTag());
									finalDb.delete(apps.get(index));
									xiaozhu_apps.removeViewAt(index);
									apps.remove(index);
								} else
									startActivity(intent);
							}
						}
					}
				});

		xiaozhu_apps.setOnRearrangeListener(new DraggableGridView.OnRearrangeListener() {

			@Override
			public void onRearrange(int oldIndex, int newIndex) {
				changed = true;
				// Moves the entry the same way the grid moved its child, keeping apps and the
				// children aligned.
				Apps app = apps.remove(oldIndex);
				apps.add(newIndex, app);
			}
		});

		xiaozhu_apps.setOnItemEditListener(new DraggableGridView.OnItemEditListener() {
			@Override
			public void onEdit(boolean isEdit) {
				// Entering or leaving edit mode locks or unlocks the pager, then rebuilds the
				// tiles so delete badges and the add tile match the new mode.
				viewpager.setEditMode(isEdit);
				getXiaozhuGirdData();
				changeBottomUI(isEdit);
			}
		});
		
		musicFlag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the music player the same way as the channel5 cell, with the same link and
				// flag.
				Intent intent = new Intent(FunNavMainActivity.this,
						FunNavMusicPlayer.class);
				AppDataConfig.fromXiaoyu = true;
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("url", AppDataConfig.xiaowenGirdLink[11]);
				startActivity(intent);
				overridePendingTransition(
						ResIdFinder.getR(FunNavMainActivity.this, "R.anim.left_in"),
						ResIdFinder.getR(FunNavMainActivity.this, "R.anim.left_out"));
			}
		});
	}
	
	// 更新显示音乐播放的状态条
	private void music_image_anim() {
		// 音乐播放器状态栏
		if (AppDataConfig.isPlayMusic) {
			// While music plays, frames 1 to 3 are shown every 250 ms: after frame 3, index
			// reaches 4 and is reset to 1. The timer is created only if none is running.
			musicFlag.setVisibility(View.VISIBLE);
			if (musicTimer == null) {
				musicTimer = new Timer();
				musicTimer.schedule(new TimerTask() {
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								musicFlag.setImageResource(
										ResIdFinder.getR(FunNavMainActivity.this, "R.drawable.funnav_music_" + index));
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
}
