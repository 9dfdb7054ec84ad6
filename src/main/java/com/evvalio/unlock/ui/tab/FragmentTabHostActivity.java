/*
 * Hosts a bottom tab bar that has one tab per constant of Tab, and each tab shows that constant's
 * fragment class in the realTabContent container. onCreate sets up the FragmentTabHost and builds
 * the tabs through initTabs and getIndicator. It then restores the selected index that
 * onSaveInstanceState stored under KEY_CURRENT_TAB. onTabChanged keeps the selected state of the
 * indicator views in step with the current tab. Fragments can also register MyTouchListener
 * objects, which receive each touch event before the activity dispatches it normally.
 */
package com.evvalio.unlock.ui.tab;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;

public class FragmentTabHostActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

	/**
	 * Bundle key that holds the selected tab index across activity recreation.
	 */
	public static final String KEY_CURRENT_TAB = "currentTab";
	private FragmentTabHost fragmentTabHost;
	/**
	 * Tab index applied in onCreate; it stays 0 unless a saved state carries KEY_CURRENT_TAB.
	 */
	private int CURRENT_TAB = 0;
	public static final int SHOW_INDEX =2;

	public FragmentTabHost getFragmentTabHost() {
		return fragmentTabHost;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_tab_host);
		if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
			AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
		}
		fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup has to run before initTabs adds any tab, because FragmentTabHost needs the
		// fragment manager and container id to attach the tab fragments.
		fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);
		// setShowDividers exists only from API 11, so older platforms keep their default dividers;
		// the value 0 turns dividers off.
		if (Build.VERSION.SDK_INT > 10) {
			fragmentTabHost.getTabWidget().setShowDividers(0);
		}
		initTabs();

		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
			CURRENT_TAB = savedInstanceState.getInt(KEY_CURRENT_TAB, 0);
		}
		// The tab is set before the listener is attached, so this first selection does not call
		// onTabChanged.
		fragmentTabHost.setCurrentTab(CURRENT_TAB);
		fragmentTabHost.setOnTabChangedListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (fragmentTabHost != null) {
			outState.putInt(KEY_CURRENT_TAB, fragmentTabHost.getCurrentTab());
		}
	}

	private void initTabs() {
		// The tab host height comes from the theme util's navigation height rather than from the
		// layout file.
		RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,TTApplication.getAppThemeUtil().getNavHeight(this));
		fragmentTabHost.setLayoutParams(layoutParams);
		Tab[] tabs = Tab.values();
		int size = tabs.length;
		for (int i = 0; i < size; i++) {
			Tab mainTab = tabs[i];
			TabHost.TabSpec tab = fragmentTabHost.newTabSpec(getString(mainTab.getResName()));
			tab.setIndicator(getIndicator(mainTab));
			// The factory view is an empty placeholder; the visible content is the fragment class
			// passed to addTab.
			tab.setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					return new View(FragmentTabHostActivity.this);
				}
			});
			fragmentTabHost.addTab(tab, mainTab.getClz(), null);
		}
	}

	private View getIndicator(Tab mainTab) {
		View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_tab_indicator, null);
		indicator.findViewById(R.id.view_line).setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_tab_indicator_height)));
		indicator.findViewById(R.id.tab_indicator).setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getAppThemeUtil().getIndicatorHeight(this)));
		TextView tab_title = (TextView) indicator.findViewById(R.id.tab_title);
		// setCompoundDrawables draws a drawable only within its bounds, which is why scaleDrawable
		// sets them first.
		Drawable drawable = getResources().getDrawable(mainTab.getResIcon());
		drawable=scaleDrawable(drawable, TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_tab_icon_width), TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_tab_icon_height));
		tab_title.setCompoundDrawables(null, drawable, null, null);
		tab_title.setText(getString(mainTab.getResName()));
		tab_title.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(21));
		return indicator;
	}
	/**
	 * 缩放一drawable
	 */
	public static Drawable scaleDrawable(Drawable drawable,int width,int height){
		// Scales by a single factor so the aspect ratio is kept, using the side that differs more
		// from its target. For a 200x100 icon with a 100x80 target, dimDiff is 100 - 20 = 80, so f
		// = 100/200 = 0.5 and the bounds become 100x50. A tie, or a larger height gap, uses the
		// height ratio instead.
		int wi=drawable.getIntrinsicWidth();
		int hi=drawable.getIntrinsicHeight();
		int dimDiff=Math.abs(wi-width)-Math.abs(hi-height);
		float f;
		if(dimDiff>0){
			f=(float)width/wi;
		}else{
			f=(float)height/hi;
		}
		Rect bounds=new Rect(0, 0, (int)(wi*f), (int)(hi*f));
		drawable.setBounds(bounds);
		return drawable;
	}
	/**
	 * 切换Tab时更新各Tab的选中状态
	 */
	@Override
	public void onTabChanged(String tabId) {
		int size = fragmentTabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = fragmentTabHost.getTabWidget().getChildAt(i);
			// Exactly one child, the current tab, ends up selected, so selector backgrounds on the
			// indicators follow the active tab.
			if (i == fragmentTabHost.getCurrentTab()) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}

		}
		// Rebuilds the options menu so it can reflect the newly shown tab.
		supportInvalidateOptionsMenu();
	}

	/**
	 * Listeners are kept in registration order; a listener added twice is called twice, and remove
	 * drops one occurrence.
	 */
	private ArrayList<FragmentTabHostActivity.MyTouchListener> myTouchListeners = new ArrayList<FragmentTabHostActivity.MyTouchListener>();

	// 提供给Fragment通过getActivity()方法来注册自己
	public void registerMyTouchListener(FragmentTabHostActivity.MyTouchListener listener) {
		myTouchListeners.add(listener);
	}

	// 提供给Fragment通过getActivity()方法来取消注册自己
	public void unRegisterMyTouchListener(FragmentTabHostActivity.MyTouchListener listener) {
		myTouchListeners.remove(listener);
	}

	public interface MyTouchListener {
		public void onTouchEvent(MotionEvent event);
	}

	/**
	 * 每次有新的点击事件都会让所有Fragment中实现了该接口的方法被调用
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees each event first, but none can consume it, because the
		// normal dispatch always follows.
		for (FragmentTabHostActivity.MyTouchListener listener : myTouchListeners) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}


}
