/*
 * Builds the home screen as a fragment with a row of three tabs over a ViewPager. findViews looks
 * up the top bar and the pager in the inflated layout. initViews then pairs three tab titles with
 * three child fragments, styles the tab strip, and hands everything to the top bar. The other
 * lifecycle callbacks only call super and log their name when the debug flag in Config is set.
 */
package com.evvalio.unlock.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.adapter.BaseTopTabVPAdapter;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.ui.widget.view.PagerSlidingTabStrip;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument types getHostActivity() as DailyLockerMainActivity, so showDiy and the theme
 * sizing calls can use that activity directly.
 */
public class HomeFragment extends TabFragment<DailyLockerMainActivity> {
    private final static String TAG = HomeFragment.class.getSimpleName();

    /**
     * Both view fields stay null until findViews assigns them, and initViews dereferences both, so
     * findViews must run first.
     */
    private BaseTopRelativeLayout home_top;
    private ViewPager home_viewPager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onAttach");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onCreate");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_base_tab_layout;
    }

    @Override
    protected void findViews(View v) {
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "findViews");
        }
        // Both ids must exist in the layout returned by getContentView, because the views are
        // looked up inside that inflated view.
        home_top = findViewWithGeneric(v, R.id.base_tab_top);
        home_viewPager = findViewWithGeneric(v, R.id.base_tab_viewPager);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "initViews");
        }

        // Tab titles and fragments are parallel lists. Title i labels fragment i, so both lists
        // must keep the same length and order when a tab is added or removed.
        List<String> tabs = new ArrayList<String>();
        tabs.add("精品");
        tabs.add("最热");
        tabs.add("最新");

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeBoutiqueFragment());
        fragments.add(new HomeHotLocksFragment());
        fragments.add(new HomeNewLocksFragment());

        // Tab 样式
        PagerSlidingTabStrip tab_main = home_top.getTopTab();
        tab_main.setShouldExpand(true);
        tab_main.initTabText(this.getResources().getColor(R.color.app_txt_light_grey),// 未选中颜色
                getResources().getColor(R.color.app_bg_white),// 选中颜色
                TTApplication.getAppThemeUtil().getFontLarger(getHostActivity()));// 文字大小
        tab_main.setIndicatorColor(getResources().getColor(R.color.app_bg_white));
        tab_main.setUnderlineHeight(0);

        // The strip fills the full width and takes its height from the theme util for the host
        // activity, centered in the top bar.
        RelativeLayout.LayoutParams topTabsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, TTApplication.getAppThemeUtil().getTopTabHeight(getHostActivity()));
        topTabsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // getChildFragmentManager ties the three page fragments to this fragment's own lifecycle
        // rather than the activity's.
        home_top.showTabs(topTabsParams, home_viewPager, new BaseTopTabVPAdapter(getChildFragmentManager(), tabs, fragments),
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so the activity's showDiy call repeats each time the
        // view is rebuilt.
        getHostActivity().showDiy();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onViewCreated");
        }
    }

    /**
     * Each remaining callback calls super first, as Android fragments require, and adds only debug
     * logging.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onStart");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onPause");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onStop");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onDestroyView");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onDestroy");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(TAG, "onDetach");
        }
    }

}
