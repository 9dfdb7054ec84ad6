/*
 * Base activity shared by the navigator screens: it sets up the database, device logging, the
 * search box with its hot-word panel, and the bottom toolbar and pop-up menu grid. A subclass
 * calls initMenuModule and initSearchModule after its layout is set, and those methods fill the
 * public view fields that the click handlers use. Search state lives in the searchMode and
 * searchMode_hideWords flags, which the input listeners, the animation end callbacks,
 * hideWordPanel and onPause all read and reset. The flashlight state is kept in
 * LightManager.lightOn, and the toolbar icon is kept in step with it on every click and on resume.
 */
package com.gallevel.funnavi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.Bookmark;
import com.gallevel.funnavi.domain.HotWord;
import com.gallevel.funnavi.interface2.FunNavIndex;
import com.gallevel.funnavi.util.LightManager;
import com.gallevel.funnavi.util.MyApplication;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.ScreenMeasure;
import com.gallevel.funnavi.view.ResizeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;

public class FunNavBaseActivity extends FinalActivity {
	public FinalDb finalDb;
	/**
	 * Set to false in onResume and true in onStop, so it tells whether this screen is in the
	 * foreground.
	 */
	public boolean isExit = false;

	public EditText search_input;
	public TextView search_btn;
	public ResizeLayout inputPanelLinster;
	/**
	 * True while the hot-word panel has replaced the page content after the search box was touched
	 * or the input panel changed.
	 */
	public boolean searchMode = false;
	/**
	 * True when the word panel has been hidden because the search box has text, or when there is
	 * no search in progress; false while the panel is showing during a search.
	 */
	public boolean searchMode_hideWords = true;

	public View wordsPanelView;
	public View contentIndictor;
	public View contentView;
	private TextView[] hotwords;

	public View masklayer_all;

	/**
	 * Untyped list of HotWord rows, loaded lazily from the database by ChangeHW.
	 */
	List words;
	// 底部菜单变量
	public GridView menuGridView;
	public BaseAdapter menuAdapter;
	public View bottomBarLayout;
	public Button bt_menu2, bt_add_bookmark, bt_menu, bt_light, bt_camera,
			bt_theme;
	public Drawable drawableOpen, drawableClose, drawableNormal;
	private Drawable drawableSelected;
	/** 底部栏menu动画 */
	private Animation bottom_in_anim;
	public Animation bottom_out_anim;

	public ImageView bt_home;
	public Button bt_back, bt_forward;
	/**
	 * Start offset into words for the next batch of nine hot words; ChangeHW moves it forward by
	 * nine on each call.
	 */
	private int randomIndex = 0;
	private Animation changeTextAnim = null;

	Animation enter_words_anim, show_words_anim, hide_words_anim;
	private Animation exit_words_anim;

	/**
	 * Fills the first nine hotword views with the next nine words, wrapping to the start of the
	 * list. On an empty or null list it first loads the words from the database, and returns if
	 * there are none. Example with 20 words and randomIndex 18: i=0 and i=1 show words
	 * 18 and 19; at i=2, 20 > 19 sets randomIndex to -2 so index 0 is used, and so on; afterwards
	 * randomIndex becomes -2+9=7.
	 */
	final void ChangeHW() {
		if (words == null || words.size() == 0) {
			words = finalDb.findAll(HotWord.class);
			if (words.size() == 0) {
				return;
			}
		}
		// Only slots 0..8 are filled; slot 9 is the change button.
		for (int i = 0; i < 9; i++) {
			// The wrap moves randomIndex back by one list length, so randomIndex+i restarts at 0
			// from this slot on.
			if (randomIndex + i > words.size() - 1) {
				randomIndex = randomIndex - words.size();
			}

			changeTextAnim = new AlphaAnimation(1, 0.1f);
			changeTextAnim.setDuration(150);
			hotwords[i].startAnimation(changeTextAnim);
			hotwords[i].setText(((HotWord) words.get(randomIndex + i)).getWord());

			changeTextAnim = new AlphaAnimation(0.1f, 1);
			changeTextAnim.setDuration(150);
			hotwords[i].startAnimation(changeTextAnim);
		}
		randomIndex = randomIndex + 9;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the exit flag that onStart checks, so a new screen is not closed at once.
		MyApplication.setProgramExit(false);
		finalDb = FinalDb.create(this, AppDataConfig.databaseName, false);
		// 初始化底部menu变量
		Resources resources = this.getResources();
		drawableSelected = resources.getDrawable(ResIdFinder.getR(this,
				"R.drawable.funnav_blue_bt_press"));
		drawableOpen = resources.getDrawable(ResIdFinder.getR(this,
				"R.drawable.funnav_bottom_06_press"));
		drawableClose = resources.getDrawable(ResIdFinder.getR(this,
				"R.drawable.funnav_bottom_06"));
		// setCompoundDrawables draws with the drawable's own bounds, so the light icons are sized
		// here before they are used on bt_light.
		drawableOpen.setBounds(0, 0, drawableOpen.getMinimumWidth(),
				drawableOpen.getMinimumHeight());
		drawableClose.setBounds(0, 0, drawableClose.getMinimumWidth(),
				drawableClose.getMinimumHeight());

		// Gathers device, SIM, locale, network and screen details once per screen creation and
		// passes them to RequestLog.init.
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imeil = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String oper = tm.getSimOperatorName();
		String language = Locale.getDefault().getLanguage();
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the type is recorded as an empty string.
		String network = networkInfo == null ? "" : networkInfo.getTypeName();
		String dm = android.os.Build.MODEL;
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		String dis = display.getWidth() + "x" + display.getHeight();
		String resolution = " ";

		RequestLog.init(imeil, imsi, language, network, oper, dm, dis,
				resolution);
	}

	/**
	 * Does nothing if the layout has no search module. It relies on inputPanelLinster being
	 * assigned beforehand and on bottomBarLayout from initMenuModule, both of which the listeners
	 * dereference.
	 */
	public void initSearchModule(final Activity activity, View contentView) {
		View searchView = activity.findViewById(ResIdFinder.getR(this,
				"R.id.search_module"));
		if (searchView == null) {
			return;
		} else {
			animInit();
			this.contentView = contentView;
			contentIndictor = findViewById(ResIdFinder.getR(this,
					"R.id.indictorContent"));
			search_btn = (TextView) searchView.findViewById(ResIdFinder.getR(
					this, "R.id.bt_search"));
			search_input = (EditText) searchView.findViewById(ResIdFinder.getR(
					this, "R.id.et_search"));

			wordsPanelView = activity.findViewById(ResIdFinder.getR(this,
					"R.id.words_module"));

			// Index 9 holds the change button, not a word, so the array is one longer than the
			// nine words shown.
			hotwords = new TextView[10];
			hotwords[0] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot01"));
			hotwords[1] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot02"));
			hotwords[2] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot03"));
			hotwords[3] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot04"));
			hotwords[4] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot05"));
			hotwords[5] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot06"));
			hotwords[6] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot07"));
			hotwords[7] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot08"));
			hotwords[8] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hot09"));
			hotwords[9] = (TextView) wordsPanelView.findViewById(ResIdFinder
					.getR(this, "R.id.hotchange"));

			// On screens shorter than 1280 pixels the first four word slots are hidden; for
			// example at 800 pixels only hot05 to hot09 and the change button stay visible.
			if (ScreenMeasure.getScreesHeight(this) < 1280) {
				hotwords[0].setVisibility(View.GONE);
				hotwords[1].setVisibility(View.GONE);
				hotwords[2].setVisibility(View.GONE);
				hotwords[3].setVisibility(View.GONE);
			}

			// The first touch enters search mode: the toolbar, content and indicator go away and
			// the word panel slides in. Returning false lets the EditText still take focus and
			// open the keyboard.
			search_input.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (!searchMode) {
						searchMode = true;
						searchMode_hideWords = false;

						bottomBarLayout.setVisibility(View.GONE);
						FunNavBaseActivity.this.contentView
								.setVisibility(View.INVISIBLE);
						contentIndictor.setVisibility(View.INVISIBLE);
						wordsPanelView.setVisibility(View.VISIBLE);
						wordsPanelView.startAnimation(enter_words_anim);
					}
					return false;
				}
			});

			search_input.addTextChangedListener(new TextWatcher() {

				// Length of the text after the latest change, recorded in onTextChanged and read
				// in afterTextChanged.
				int length = 0;

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					length = s.length();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Only reacts once FunNavMainActivity.initView is true. Clearing the text
					// shows the panel again and typing hides it; the flag flip makes each
					// animation run only on the change between empty and non-empty.
					if (FunNavMainActivity.initView) {
						if (length == 0) {
							if (searchMode_hideWords) {
								searchMode_hideWords = !searchMode_hideWords;
								FunNavBaseActivity.this.contentView
										.setVisibility(View.INVISIBLE);
								contentIndictor.setVisibility(View.INVISIBLE);
								wordsPanelView.setVisibility(View.VISIBLE);
								wordsPanelView.startAnimation(show_words_anim);
							}

						} else {
							if (!searchMode_hideWords) {
								searchMode_hideWords = !searchMode_hideWords;
								wordsPanelView.startAnimation(hide_words_anim);
							}
						}
					}
				}
			});

			// Opening or closing the soft keyboard enters search mode the same way as touching the
			// input.
			inputPanelLinster
					.setOnInputPanelChangeLinster(new ResizeLayout.OnInputPanelChangeLinster() {

						@Override
						public void onChange(boolean showed) {
							if (!searchMode) {
								searchMode = true;
								searchMode_hideWords = false;

								bottomBarLayout.setVisibility(View.GONE);
								FunNavBaseActivity.this.contentView
										.setVisibility(View.INVISIBLE);
								contentIndictor.setVisibility(View.INVISIBLE);
								wordsPanelView.setVisibility(View.VISIBLE);
								wordsPanelView.startAnimation(enter_words_anim);
							}
						}
					});
		}
	}

	/**
	 * Loads the four panel animations once per initSearchModule call. enter and show share the
	 * slide-in resource, exit and hide share the fast slide-out; they differ only in what their
	 * end callbacks restore.
	 */
	private void animInit() {

		enter_words_anim = AnimationUtils.loadAnimation(this,
				ResIdFinder.getR(this, "R.anim.funnav_top_in"));
		show_words_anim = AnimationUtils.loadAnimation(this,
				ResIdFinder.getR(this, "R.anim.funnav_top_in"));
		show_words_anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Makes sure the panel is visible after it slides back in.
				wordsPanelView.setVisibility(View.VISIBLE);
			}
		});
		exit_words_anim = AnimationUtils.loadAnimation(this,
				ResIdFinder.getR(this, "R.anim.funnav_top_out_fast"));
		exit_words_anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// The exit animation ends search mode fully: it resets both flags, clears the input
			// and brings the page content back.
			@Override
			public void onAnimationEnd(Animation animation) {
				searchMode = false;
				searchMode_hideWords = false;
				FunNavBaseActivity.this.search_input.setText("");
				wordsPanelView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				contentIndictor.setVisibility(View.VISIBLE);
			}
		});
		hide_words_anim = AnimationUtils.loadAnimation(this,
				ResIdFinder.getR(this, "R.anim.funnav_top_out_fast"));
		hide_words_anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Unlike exit, hide leaves searchMode and the typed text as they are and only swaps
			// the panel for the content.
			@Override
			public void onAnimationEnd(Animation animation) {
				wordsPanelView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				contentIndictor.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Looks up the bottom bar and chooses buttons by mode: 0 hides both the page buttons and the
	 * tool buttons, 1 hides back, forward, second menu and bookmark, and any other value hides
	 * menu, theme, light and camera. Returns early when the layout has no bottom bar.
	 */
	public void initMenuModule(final int mode) {
		bottomBarLayout = findViewById(ResIdFinder.getR(this,
				"R.id.comp_bottom_menu"));
		if (bottomBarLayout == null) {
			return;
		} else {
			View menuModle = findViewById(ResIdFinder.getR(this, "R.id.comp_menu"));
			bt_home = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.bt_home"));
			bt_menu = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_menu"));
			bt_theme = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_theme"));
			bt_back = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_back"));
			bt_forward = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_forward"));
			bt_menu2 = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_menu_2"));
			bt_add_bookmark = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_add_bookmark"));
			bt_light = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_light"));
			bt_camera = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_camera"));
			if (mode == 0) {
				bt_back.setVisibility(View.INVISIBLE);
				bt_forward.setVisibility(View.INVISIBLE);
				bt_menu2.setVisibility(View.INVISIBLE);
				bt_add_bookmark.setVisibility(View.INVISIBLE);
				bt_menu.setVisibility(View.GONE);
				bt_theme.setVisibility(View.GONE);
				bt_light.setVisibility(View.GONE);
				bt_camera.setVisibility(View.GONE);
			} else if (mode == 1) {
				bt_back.setVisibility(View.GONE);
				bt_forward.setVisibility(View.GONE);
				bt_menu2.setVisibility(View.GONE);
				bt_add_bookmark.setVisibility(View.GONE);
			} else {
				bt_menu.setVisibility(View.GONE);
				bt_theme.setVisibility(View.GONE);
				bt_light.setVisibility(View.GONE);
				bt_camera.setVisibility(View.GONE);
			}
			// The menu grid, the mask and the item click handler are only set up when mode is not
			// 0.
			if (mode != 0) {
				menuGridView = (GridView) menuModle.findViewById(ResIdFinder.getR(this, "R.id.grid_menu"));
				masklayer_all = findViewById(ResIdFinder.getR(this, "R.id.masklayer_whole"));
				menuGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								FunNavBaseActivity.this.clickMenu(position);
							}
						});
				getMenuGirdData();
			}

		}

	}

	/**
	 * Builds one grid cell per entry in AppDataConfig.menuNames, pairing each name with a drawable
	 * looked up by number; for i=0 the resource name is R.drawable.funnav_menu_bt1_selector. A
	 * drawable must exist for every menu name.
	 */
	public void getMenuGirdData() {
		List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < AppDataConfig.menuNames.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", ResIdFinder.getR(this,
					"R.drawable.funnav_menu_bt" + (i + 1) + "_selector"));
			map.put("text", AppDataConfig.menuNames[i]);
			datalist.add(map);
		}
		menuAdapter = new SimpleAdapter(this, datalist, ResIdFinder.getR(this,
				"R.layout.funnav_layout_grid_item3"),
				new String[] { "image", "text" }, new int[] {
						ResIdFinder.getR(this, "R.id.img_gird_tiem"),
						ResIdFinder.getR(this, "R.id.text_gird_tiem") });

		menuGridView.setAdapter(menuAdapter);
	}

	/**
	 * 点击操作
	 */
	public void click_add_bookmark(View v) {
		// 埋统计点
		RequestLog.doLog("书签", "添加");
		// The bookmark's url is the class name of the top activity of the current task, found with
		// getRunningTasks(1).
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> list = am.getRunningTasks(1);
		ComponentName cn = list.get(0).topActivity;
		String activityName = cn.getClassName();
		Bookmark b = new Bookmark();
		TextView tv = (TextView) findViewById(ResIdFinder.getR(this,
				"R.id.text_title"));
		String title = tv.getText().toString();
		// An empty title is saved under a default title.
		if (title != null && title.length() > 0) {
			b.setTitle(title);
		} else {
			b.setTitle("无标题");
		}
		b.setUrl(activityName);
		Intent intent = getIntent();
		// Extras are joined as key;value; pairs, so extras a="x" and b="y" give "a;x;b;y;" in some
		// map order.
		if (intent.getExtras() != null) {
			StringBuilder sb = new StringBuilder();
			Iterator<String> it = getIntent().getExtras().keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = intent.getStringExtra(key);
				sb.append(key + ";" + value + ";");
			}
			b.setExtra(sb.toString());
		}
		// 双引号加倍转义，防止标题中的引号破坏查询语句
		List<Bookmark> bs = finalDb.findAllByWhere(Bookmark.class,
				"url = \"" + b.getUrl().replace("\"", "\"\"")
						+ "\" and title = \""
						+ b.getTitle().replace("\"", "\"\"") + "\"");
		// A bookmark with the same url and title is not saved twice; the user only gets a notice.
		if (bs.size() > 0) {
			Toast.makeText(this, "书签已存在", Toast.LENGTH_SHORT).show();
		} else {
			finalDb.save(b);
			Toast.makeText(this, "添加书签成功", Toast.LENGTH_SHORT).show();
		}
	}

	public void click_home(View v) {
		finish();
	}

	/**
	 * Toggles the menu grid: if hidden it loads and plays the slide-in, shows the mask and marks
	 * the menu button selected, otherwise it hands off to hideMenu.
	 */
	public void click_menu(View v) {
		if (menuGridView.getVisibility() != View.VISIBLE) {
			RequestLog.doLog("菜单", "菜单");
			bottom_in_anim = AnimationUtils.loadAnimation(this,
					ResIdFinder.getR(this, "R.anim.funnav_bottom_in"));
			bottom_in_anim.setDuration(200);
			masklayer_all.setVisibility(View.VISIBLE);
			bt_menu.setBackgroundDrawable(drawableSelected);
			menuGridView.setVisibility(View.VISIBLE);
			menuGridView.startAnimation(bottom_in_anim);
		} else {
			hideMenu(null);
		}
	}

	/**
	 * Only acts while the grid is visible. The grid and mask are set to GONE in the animation end
	 * callback, so they stay on screen until the slide-out finishes.
	 */
	public void hideMenu(View v) {
		drawableNormal = getResources().getDrawable(
				ResIdFinder.getR(this, "R.drawable.funnav_bottom_btbg_selector"));

		if (menuGridView.getVisibility() == View.VISIBLE) {
			bottom_out_anim = AnimationUtils.loadAnimation(this,
					ResIdFinder.getR(this, "R.anim.funnav_bottom_out"));
			bottom_out_anim.setDuration(200);
			bottom_out_anim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					menuGridView.setVisibility(View.GONE);
					masklayer_all.setVisibility(View.GONE);
				}
			});
			bt_menu.setBackgroundDrawable(drawableNormal);
			menuGridView.startAnimation(bottom_out_anim);
		}
	}

	/**
	 * Flips the flashlight through LightManager and swaps bt_light's top icon to match the new
	 * state.
	 */
	public void click_open_light(View v) {
		if (!LightManager.lightOn) {
			// 埋统计点
			RequestLog.doLog("手电", "手电");
			bt_light.setCompoundDrawables(null, drawableOpen, null, null);
			Toast.makeText(getApplicationContext(), "您已经打开了手电筒",
					Toast.LENGTH_SHORT).show();
			LightManager.open();
		} else {
			bt_light.setCompoundDrawables(null, drawableClose, null, null);
			Toast.makeText(getApplicationContext(), "关闭了手电筒",
					Toast.LENGTH_SHORT).show();
			LightManager.close();
		}
	}

	public void click_open_camera(View v) {
		// 埋统计点
		RequestLog.doLog("相机", "相机");

		// Turns the light off and resets its icon before the camera screen is started.
		if (LightManager.lightOn) {
			LightManager.close();
			bt_light.setCompoundDrawables(null, drawableClose, null, null);
		}
		// If no activity can take the camera intent, the exception is caught and a notice is
		// shown.
		try {
			startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens FunNavIndex.FunMainClass when set, else a fixed package and class by name, with the
	 * navi extra set to true.
	 */
	public void click_theme(View v) {
		Intent i = new Intent();
		i.putExtra("navi", true);
		if (FunNavIndex.FunMainClass != null) {
			i.setClass(FunNavBaseActivity.this, FunNavIndex.FunMainClass);
		} else {
			i.setClassName("com.evvalio.unlock",
					"com.evvalio.unlock.FunlockerClient");
		}
		startActivity(i);
	}

	/**
	 * Handles a grid item by its position in AppDataConfig.menuNames. The grid, the mask and the
	 * menu button background are reset with no animation before the action.
	 */
	public void clickMenu(int position) {
		menuGridView.setVisibility(View.GONE);
		masklayer_all.setVisibility(View.GONE);
		drawableNormal = getResources().getDrawable(
				ResIdFinder.getR(this, "R.drawable.funnav_bottom_btbg_selector"));
		bt_menu.setBackgroundDrawable(drawableNormal);
		Intent intent;

		switch (position) {
		// Position 0 turns off the light, opens the lock screen class (or a fixed fallback class
		// by name) with CLEAR_TOP, closes the music player if open, and finishes this screen.
		case 0:
			if (LightManager.lightOn) {
				LightManager.close();
			}
			intent = new Intent();
			if (FunNavIndex.FunUXLockClass != null) {
				intent.setClass(FunNavBaseActivity.this,
						FunNavIndex.FunUXLockClass);
			} else {
				intent.setClassName("com.evvalio.unlock",
						"com.callevel.lockview.UXLock");
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (FunNavMusicPlayer.activity != null) {
				FunNavMusicPlayer.activity.finish();
			}
			startActivity(intent);
			overridePendingTransition(
					ResIdFinder.getR(this, "R.anim.right_in"),
					ResIdFinder.getR(this, "R.anim.right_out"));
			finish();
			break;

		// Position 4 opens the web view on a fixed forum address.
		case 4:
			Intent i = new Intent(this, FunNavWebViewActivity.class);
			i.putExtra("url", "http://bbs.forum.example/forum.php?forumlist=1&mobile=2");
			startActivity(i);
			break;

		case 2:
			intent = new Intent();
			intent.setClass(FunNavBaseActivity.this, FunBookMarkActivity.class);
			startActivity(intent);
			break;

		case 1:
			startActivity(new Intent(FunNavBaseActivity.this,
					FunNavSetting.class));
			FunNavBaseActivity.this.overridePendingTransition(
					ResIdFinder.getR(this, "R.anim.right_in"),
					ResIdFinder.getR(this, "R.anim.right_out"));
			break;

		// Position 3 turns off the light, sends the unlock broadcast, and finishes every tracked
		// navigator activity.
		case 3:
			if (LightManager.lightOn) {
				LightManager.close();
			}
			intent = new Intent(
					"ki.tpad.broadcast.unlock_event");
			sendBroadcast(intent);
			finishAllActivity();
			break;
		default:
			break;
		}
	}

	public void changeWord(View v) {
		ChangeHW();
	}

	/**
	 * Only passes the call on to the superclass.
	 */
	@Override
	public Object getSystemService(String name) {
		return super.getSystemService(name);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// Leaving the screen during a search resets it without animation, like the end of
		// exit_words_anim, and also hides the soft keyboard.
		if (searchMode) {
			searchMode = false;
			searchMode_hideWords = false;
			FunNavBaseActivity.this.search_input.setText("");
			wordsPanelView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			contentIndictor.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_input.getWindowToken(), 0);
		}
	}

	/**
	 * When the panel is already hidden by typed text it resets search state at once; otherwise it
	 * brings back the tool buttons and plays the exit animation, whose end callback resets the
	 * state.
	 */
	public void hideWordPanel(View v) {

		if (searchMode_hideWords) {
			searchMode = false;
			searchMode_hideWords = false;
			FunNavBaseActivity.this.search_input.setText("");
			wordsPanelView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			contentIndictor.setVisibility(View.VISIBLE);
		} else {
			bt_menu.setVisibility(View.VISIBLE);
			bt_theme.setVisibility(View.VISIBLE);
			bt_light.setVisibility(View.VISIBLE);
			bt_camera.setVisibility(View.VISIBLE);
			wordsPanelView.startAnimation(exit_words_anim);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		isExit = false;
		// Resyncs the light icon in case the light was turned off on another screen; bt_light is
		// null when the menu module was not set up.
		if (!LightManager.lightOn && bt_light != null) {
			bt_light.setCompoundDrawables(null, drawableClose, null, null);
		}
		// Logs heap use half a second after resume; used is in megabytes, for example total
		// 52428800 and free 20971520 give 31457280 bytes, which is 30.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Runtime runtime = Runtime.getRuntime();
				long total = runtime.totalMemory();
				long left = runtime.freeMemory();

				long used = (total - left)/1024/1024;
				Log.d("meminfo", "total:" + total + "left:" + left+ "used:" + used);
			}
		}, 500);

		// A menu left open is closed without animation when the screen comes back.
		if (menuGridView != null && menuGridView.getVisibility() == View.VISIBLE) {
			menuGridView.setVisibility(View.GONE);
			masklayer_all.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the application exit flag has been set, every screen that starts again finishes
		// itself.
		if (MyApplication.isProgramExit()) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isExit = true;
	}

	/**
	 * Searches for the typed text, or for the hint when the box is empty.
	 */
	public void searchMsg(View v) {
		String word = "";
		if (search_input.getText().toString().length() > 0) {
			word = search_input.getText().toString();
		} else {
			word = search_input.getHint().toString();
		}

		// During search mode the word is stored in AppDataConfig with flag 2014 for other code to
		// read, the panel is closed and a back key event (key code 4) is sent through the shell
		// input command; outside search mode a web view opens with AppDataConfig.baidu_url
		// followed by the word.
		if (searchMode) {
			AppDataConfig.search_flag = 2014;
			AppDataConfig.search_word_flag = word;
			hideWordPanel(null);
			try {
				Runtime.getRuntime().exec("input keyevent 4");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Intent i = new Intent(this, FunNavWebViewActivity.class);
			i.putExtra("url", AppDataConfig.baidu_url + Uri.encode(word));
			startActivity(i);
			overridePendingTransition(ResIdFinder.getR(this, "R.anim.left_in"),
					ResIdFinder.getR(this, "R.anim.left_out"));
		}

	}

	/**
	 * Same as the search-mode branch of searchMsg, but the word is the text of the clicked
	 * hot-word view, and the back key is sent before the panel is closed.
	 */
	public void searchWord(View v) {

		AppDataConfig.search_flag = 2014;
		AppDataConfig.search_word_flag = ((TextView) v).getText().toString();

		try {
			Runtime.getRuntime().exec("input keyevent 4");
		} catch (IOException e) {
			e.printStackTrace();
		}
		hideWordPanel(null);
	}

	/**
	 * Finishes every navigator activity that has a static reference set, skipping each one that is
	 * null.
	 */
	private static void finishAllActivity() {
		if (FunNavMainActivity.activity != null)
			FunNavMainActivity.activity.finish();
		if (FunBookMarkActivity.activity != null)
			FunBookMarkActivity.activity.finish();
		if (FunNavAboutUsActivity.activity != null)
			FunNavAboutUsActivity.activity.finish();
		if (FunNavAllAppListActivity.activity != null)
			FunNavAllAppListActivity.activity.finish();
		if (FunNavListInfoActivity.activity != null)
			FunNavListInfoActivity.activity.finish();
		if (FunNavMusicPlayer.activity != null)
			FunNavMusicPlayer.activity.finish();
		if (FunNavWebViewActivity.activity != null)
			FunNavWebViewActivity.activity.finish();
		if (FunNavXiaoWen.activity != null)
			FunNavXiaoWen.activity.finish();
	}

}
