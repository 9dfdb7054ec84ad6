/*
 * Builds the home tab's header and switches between two child pages in home_fragment_fl. The
 * header has an optional status-bar spacer, a 96-unit title row holding a square find icon, and a
 * centred two-way title switch. findViews first runs initView, which sizes the views and registers
 * the switch listeners, then initData, which creates both child fragments once and shows the
 * recommend page. A left or right click moves the title indicator to 0 or 1 and replaces the
 * frame's content with the matching fragment.
 */
package com.evvalio.unlock.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.custom.CenterTitleView;
import com.evvalio.unlock.ttvideo.custom.IconFind;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.obvelia.common.utils.PhoneUtils;

public class HomeFragmentNew extends TabFragment<DailyLockerMainActivity> {
	private RelativeLayout home_fragment_rl;
	private IconFind home_fragment_find;
	private CenterTitleView centerTitleView;
	private FrameLayout home_fragment_fl;
	/**
	 * Child fragment manager, so both pages live inside this fragment; it is set in initData, and
	 * the switch listeners depend on it.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Created once in initData; every switch reuses these same instances rather than creating new
	 * ones.
	 */
	private Fragment fragment0, fragment1;
	@Override
	protected int getContentView() {
		return R.layout.fragment_home_fragment_new;
	}

	@Override
	protected void findViews(View view) {
		// The listeners registered in initView use fragmentManager and the fragments only when
		// clicked, and by then initData has set them.
		initView(view);
		initData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Asks the host activity to run showDiy once this fragment's view exists.
		getHostActivity().showDiy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView(View view) {
		// The spacer is resized to 50 units only when the stored flag is exactly "true"; otherwise
		// it keeps its layout height.
		if (TTApplication.getProcessDataDBOperator()
				.getValueByKey("ISSTATUSBARCOLOR","").equals("true")) {
			View view1 = view.findViewById(R.id.viewbar);
			LinearLayout.LayoutParams paramsview = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					PhoneUtils.getInstance(getActivity()).get720WScale(50));
			view1.setLayoutParams(paramsview);
		}

		home_fragment_rl = (RelativeLayout) view
				.findViewById(R.id.home_fragment_rl);
		home_fragment_find = (IconFind) view
				.findViewById(R.id.home_fragment_find);
		centerTitleView = (CenterTitleView) view
				.findViewById(R.id.home_fragment_centertitle);
		home_fragment_fl = (FrameLayout) view
				.findViewById(R.id.home_fragment_fl);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				PhoneUtils.getInstance(getActivity()).get720WScale(96));
		home_fragment_rl.setLayoutParams(params1);

		RelativeLayout.LayoutParams iconfind_params = new RelativeLayout.LayoutParams(
				PhoneUtils.getInstance(getActivity()).get720WScale(96),
				PhoneUtils.getInstance(getActivity()).get720WScale(96));
		iconfind_params.addRule(RelativeLayout.CENTER_VERTICAL);
		home_fragment_find.setLayoutParams(iconfind_params);

		RelativeLayout.LayoutParams switch_params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerTitleView.setLayoutParams(switch_params);

		centerTitleView.leftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indicator index 0 pairs with fragment0, and index 1 with fragment1.
				centerTitleView.initDots(0);
				fragmentManager.beginTransaction()
						.replace(R.id.home_fragment_fl, fragment0).commit();
			}
		});
		centerTitleView.rightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				centerTitleView.initDots(1);
				fragmentManager.beginTransaction()
						.replace(R.id.home_fragment_fl, fragment1).commit();
			}
		});

	}

	private void initData() {
		fragmentManager = getChildFragmentManager();
		fragment0 = new HomeRecommendFragment402();
		fragment1 = new ClassifyFragment();
		fragmentManager.beginTransaction()
				.replace(R.id.home_fragment_fl, fragment0).commit();
	}

}
