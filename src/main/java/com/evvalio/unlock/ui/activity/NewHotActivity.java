/*
 * Hosts two swipeable pages, a list of new locks at index 0 and hot locks at index 1, under a
 * custom title bar whose two tabs and dot indicator stay in sync with the ViewPager. The "newhot"
 * intent extra picks the starting page. Views are bound and sized first, then the adapter and
 * listeners are wired, and only then is the starting page selected. Tab taps only move the pager,
 * and the page-change listener then refreshes the dots, so swipes and taps update the title the
 * same way.
 */
package com.evvalio.unlock.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.ttvideo.custom.NewHotTitleView;
import com.evvalio.unlock.ui.fragments.HomeHotLocksFragment;
import com.evvalio.unlock.ui.fragments.HomeNewLocksFragment;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHotActivity extends FragmentActivity {
	/**
	 * Holds "new" or "hot", which selects the starting page; it defaults to "new" when the intent
	 * has no "newhot" extra.
	 */
	private String openType;

	private RelativeLayout lock_newhot_title;
	private ImageView lock_newhot_left_img;
	private NewHotTitleView newHotTitleView;
	private ImageView lock_newhot_bottom_line;
	private ViewPager lock_newhot_bottom_vp;

	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_hot);

		openType = "new";
		if (getIntent().hasExtra("newhot")) {
			openType = getIntent().getStringExtra("newhot");
		}

		// initView must run before initData, because initData attaches the adapter and listeners
		// to views that initView looks up.
		initView();
		initData();
		// The adapter set in initData must be in place for setCurrentItem to take effect. Any
		// value other than "new" or "hot" matches neither branch, so the pager stays on its
		// default page and neither dot method is called.
		if (openType.equals("new")) {
			lock_newhot_bottom_vp.setCurrentItem(0);
			newHotTitleView.newsDots();
		} else if (openType.equals("hot")) {
			lock_newhot_bottom_vp.setCurrentItem(1);
			newHotTitleView.hotsDots();
		}

	}

	private void initView() {
		lock_newhot_title = (RelativeLayout) findViewById(R.id.lock_newhot_title);
		lock_newhot_left_img = (ImageView) findViewById(R.id.lock_newhot_left_img);
		newHotTitleView = (NewHotTitleView) findViewById(R.id.lock_newhot_center_view);
		lock_newhot_bottom_line = (ImageView) findViewById(R.id.lock_newhot_bottom_line);
		lock_newhot_bottom_vp = (ViewPager) findViewById(R.id.lock_newhot_bottom_vp);
		// The bar height is get720WScale(96), so it is sized from the screen width rather than
		// fixed in the layout. The center view (200 by 70) and the bottom line (2) are scaled the
		// same way.
		RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this)
						.get720WScale(96));
		lock_newhot_title.setLayoutParams(bg_param);
		lock_newhot_title.setBackgroundResource(R.color.white);
		RelativeLayout.LayoutParams left_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		left_param.addRule(RelativeLayout.CENTER_VERTICAL);
		lock_newhot_left_img.setLayoutParams(left_param);
		RelativeLayout.LayoutParams center_param = new RelativeLayout.LayoutParams(
				PhoneUtils.getInstance(this).get720WScale(200),
				PhoneUtils.getInstance(this).get720WScale(70));
		center_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		newHotTitleView.setLayoutParams(center_param);

		RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this)
						.get720WScale(2));
		bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lock_newhot_bottom_line.setLayoutParams(bottom_param);
		lock_newhot_bottom_line
				.setBackgroundResource(R.color.dialog_left_bg_normal);

		lock_newhot_left_img.setBackgroundResource(R.drawable.top_back_down);
		// The back arrow leaves the screen with the same slide-out animation that onBackPressed
		// uses.
		lock_newhot_left_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});

	}

	private void initData() {
		// The adapter reads this list by position, so list order fixes the page indices: 0 is new
		// and 1 is hot. The indices used in onCreate and by the tab clicks depend on this order.
		fragments = setFragments();
		lock_newhot_bottom_vp.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		lock_newhot_bottom_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Handles every page change, whether from a swipe or from setCurrentItem, so this
				// is the single place where the dot indicator follows the pager.
				newHotTitleView.initDots(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The tab click only moves the pager. The dot update happens in onPageSelected.
		newHotTitleView.leftclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lock_newhot_bottom_vp.setCurrentItem(0);
			}
		});

		newHotTitleView.rightclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lock_newhot_bottom_vp.setCurrentItem(1);
			}
		});

	}

	/**
	 * The order of adds sets the page indices used throughout the activity. Reordering them would
	 * swap which tab and which "newhot" value opens which list.
	 */
	public List<Fragment> setFragments() {
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new HomeNewLocksFragment());
		fragmentList.add(new HomeHotLocksFragment());
		return fragmentList;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calling overridePendingTransition after finish replaces the default exit animation with
		// the left-to-right slide.
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
