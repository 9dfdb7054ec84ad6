/*
 * Shows a titled top bar above a three-page ViewPager of child fragments, with three tappable tab
 * areas in a strip between them. onCreateView inflates the layout, and initView looks up the views
 * and sizes them through initLayout. initData then sets the title and the two top-bar buttons,
 * builds the page list, attaches the adapter and page listener, and highlights the first tab. The
 * highlight is kept in step through initDots from two paths: swiping fires onPageSelected, and
 * tapping a tab calls setCurrentItem, which reaches the same listener. The page order from
 * setFragments must match the tab indices 0, 1 and 2.
 */
package com.evvalio.unlock.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.fragment.VideoLocalFragment;
import com.evvalio.unlock.ui.activity.setting.SettingActivity;
import com.evvalio.unlock.ui.activity.MineInfoActivity;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;
import com.evvalio.unlock.videodiy.VideoworksLocalFragment;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalFragment402 extends Fragment {
    private BaseTopRelativeLayout local402_top_layout;
    /**
     * Spacer view at the top of the layout; initLayout gives it a height and colour only when the
     * stored status-bar flag is "true".
     */
    private View mview;
    private Button topLeft;
    /**
     * Pager whose three pages are driven by the tab strip and whose selection drives initDots.
     */
    private ViewPager local401_vp;

    private RelativeLayout home_local_inner_rl, home_local_inner_left_rl, home_local_inner_right_rl;
    private TextView home_local_inner_left_btn, home_local_inner_right_btn;
    private ImageView home_local_inner_left_img, home_local_inner_right_img;
    /**
     * Replaced in initData by the list from setFragments; the pager adapter reads this field, so
     * it must be filled before the adapter is set.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout home_local_inner_center_rl;
    private TextView home_local_inner_center_btn;
    private ImageView home_local_inner_center_img;
    /**
     * Thin divider drawn along the bottom of the whole tab strip, under the three indicators.
     */
    private ImageView home_local_inner_bottom_line;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_local_fragment402, container, false);
        // Must run before initData, which reads the view fields that initView fills in.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mview = view.findViewById(R.id.view);
        local402_top_layout = (BaseTopRelativeLayout) view.findViewById(R.id.local402_top_layout);
        local401_vp = (ViewPager) view.findViewById(R.id.local401_vp);

        home_local_inner_rl = (RelativeLayout) view.findViewById(R.id.home_local_inner_rl);
        home_local_inner_left_rl = (RelativeLayout) view.findViewById(R.id.home_local_inner_left_rl);//左边视屏
        home_local_inner_right_rl = (RelativeLayout) view.findViewById(R.id.home_local_inner_right_rl);
        home_local_inner_left_btn = (TextView) view.findViewById(R.id.home_local_inner_left_btn);
        home_local_inner_right_btn = (TextView) view.findViewById(R.id.home_local_inner_right_btn);
        home_local_inner_left_img = (ImageView) view.findViewById(R.id.home_local_inner_left_img);
        home_local_inner_right_img = (ImageView) view.findViewById(R.id.home_local_inner_right_img);
        home_local_inner_bottom_line = (ImageView) view.findViewById(R.id.home_local_inner_bottom_line);
        //第三个点击区域
        home_local_inner_center_rl = (RelativeLayout) view.findViewById(R.id.home_local_inner_center_rl);
        home_local_inner_center_btn = (TextView) view.findViewById(R.id.home_local_inner_center_btn);
        home_local_inner_center_img = (ImageView) view.findViewById(R.id.home_local_inner_center_img);

        // Called only after every lookup above, because it sets layout parameters on all of these
        // fields.
        initLayout();
    }

    private void initLayout() {
        // The flag is compared as text, so only the exact string "true" enables the spacer; the
        // empty default and any other value leave it as defined in the XML.
        String issshow=TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR","");

        if (issshow.equals("true")) {
            // LinearLayout params, so this assumes the spacer's parent is a LinearLayout. Its
            // height is 50 units passed through get720WScale.
            LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    TTApplication.getPhoneUtils().get720WScale(50));
            mview.setLayoutParams(ll_lp);
            mview.setBackgroundResource(R.color.top_bg_blue);
        }

        //点击区域控件
        LinearLayout.LayoutParams inner_ll_param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                PhoneUtils.getInstance(getActivity()).get720WScale(80));
        // Strip height is 80 units, scaled the same way as the other sizes in this method.
        home_local_inner_rl.setLayoutParams(inner_ll_param);
        //左侧区域
        RelativeLayout.LayoutParams left_rl_param = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(getActivity()).get720WScale(200),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // All three tab areas are 200 units wide. Left sits 40 units from the left edge, right is
        // aligned to the right edge with a 40-unit margin, and centre is horizontally centred.
        left_rl_param.leftMargin = PhoneUtils.getInstance(getActivity()).get720WScale(40);
        home_local_inner_left_rl.setLayoutParams(left_rl_param);
        //中间区域
        RelativeLayout.LayoutParams center_rl_param = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(getActivity()).get720WScale(200),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        center_rl_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        home_local_inner_center_rl.setLayoutParams(center_rl_param);
        //右侧区域
        RelativeLayout.LayoutParams right_rl_param = new RelativeLayout.LayoutParams(
                PhoneUtils.getInstance(getActivity()).get720WScale(200),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        right_rl_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right_rl_param.rightMargin = PhoneUtils.getInstance(getActivity()).get720WScale(40);
        home_local_inner_right_rl.setLayoutParams(right_rl_param);
        //左侧按钮
        RelativeLayout.LayoutParams left_btn_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each label is wrap-content and centred within its own tab area; the three labels share
        // the same scaled text size of 33.
        left_btn_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        home_local_inner_left_btn.setLayoutParams(left_btn_param);
        home_local_inner_left_btn.setTextSize(PhoneUtils.getInstance(getActivity()).getScaleTextSize(33));
        //中间按钮
        RelativeLayout.LayoutParams center_btn_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        center_btn_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        home_local_inner_center_btn.setLayoutParams(center_btn_param);
        home_local_inner_center_btn.setTextSize(PhoneUtils.getInstance(getActivity()).getScaleTextSize(33));
        //右侧按钮
        RelativeLayout.LayoutParams right_btn_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        right_btn_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        home_local_inner_right_btn.setLayoutParams(right_btn_param);
        home_local_inner_right_btn.setTextSize(PhoneUtils.getInstance(getActivity()).getScaleTextSize(33));
        //左侧滑动标识
        RelativeLayout.LayoutParams left_img_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                PhoneUtils.getInstance(getActivity()).get720WScale(6));
        // Each indicator fills its tab's width, is 6 units tall and sits on the tab's bottom edge;
        // initDots colours the selected one and makes the others transparent.
        left_img_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_left_img.setLayoutParams(left_img_param);

        //中间滑动标识
        RelativeLayout.LayoutParams center_img_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                PhoneUtils.getInstance(getActivity()).get720WScale(6));
        center_img_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_center_img.setLayoutParams(center_img_param);

        //右侧滑动标识
        RelativeLayout.LayoutParams right_img_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                PhoneUtils.getInstance(getActivity()).get720WScale(6));
        right_img_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_right_img.setLayoutParams(right_img_param);
        //底部分隔线
        RelativeLayout.LayoutParams bottom_line_param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                PhoneUtils.getInstance(getActivity()).get720WScale(2));
        // The 2-unit divider spans the full strip width and uses a fixed colour that initDots
        // never changes.
        bottom_line_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_bottom_line.setLayoutParams(bottom_line_param);
        home_local_inner_bottom_line.setBackgroundColor(getResources().getColor(R.color.dialog_left_bg_normal));
    }

    private void initData() {
        // Title and both top-bar buttons are set before the pager so the bar is complete on first
        // display.
        local402_top_layout.setTitle(getString(R.string.main_tab_name_local));
        setLeftBtn();
        setRightBtn();

        // Assigned before the adapter exists because getItem and getCount read this field.
        fragments = setFragments();
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // FragmentPagerAdapter calls getItem only when the manager has no fragment stored for that
        // position.
        local401_vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        local401_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight matched to the page after a swipe or a programmatic page
                // change.
                initDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //左侧布标识
        home_local_inner_left_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false switches pages without the scroll animation. If the page changes, the
                // listener above fires and moves the highlight; index 0 is VideoLocalFragment.
                local401_vp.setCurrentItem(0, false);
            }
        });

        //中间布标识
        home_local_inner_center_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 is VideoworksLocalFragment, the second entry from setFragments.
                local401_vp.setCurrentItem(1, false);
            }
        });
        //右侧布标识
        home_local_inner_right_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 is LocalContentFragment. Passing an index beyond the list size would be
                // clamped by the ViewPager rather than reaching initDots.
                local401_vp.setCurrentItem(2, false);
            }
        });
        // The listener is not called for the page shown at start, so the first tab is highlighted
        // explicitly.
        initDots(0);
    }

    /**
     * 初始化点击效果
     */
    private void initDots(int dot) {
        // Each branch gives one tab's label and indicator the highlight colour and resets the
        // other two to the normal text colour and a transparent indicator. For example, dot 1
        // lights only the centre. Values other than 0, 1 or 2 change nothing, so a fourth page
        // would leave the previous highlight in place.
        if (dot == 0) {
            //左侧布局
            home_local_inner_left_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            home_local_inner_left_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
            //中间布局
            home_local_inner_center_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_center_img.setBackgroundColor(getResources().getColor(R.color.transparent));
            //右侧布局
            home_local_inner_right_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_right_img.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (dot == 1) {
            //左侧布局
            home_local_inner_left_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_left_img.setBackgroundColor(getResources().getColor(R.color.transparent));
            //中间布局
            home_local_inner_center_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            home_local_inner_center_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
            //右侧布局
            home_local_inner_right_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_right_img.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (dot == 2) {
            //左侧布局
            home_local_inner_left_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_left_img.setBackgroundColor(getResources().getColor(R.color.transparent));
            //中间布局
            home_local_inner_center_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_center_img.setBackgroundColor(getResources().getColor(R.color.transparent));
            //右侧布局
            home_local_inner_right_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            home_local_inner_right_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));
        }
    }

    private void setRightBtn() {
        // Gives the top-bar right button the settings icon and size, and makes it open the
        // settings screen.
        Button topRightBtn = local402_top_layout.getTopRight();
        topRightBtn.setBackgroundResource(R.drawable.ic_setting_selector);

        // The cast requires the top-bar button to sit in a RelativeLayout. Width, height and right
        // margin come from integer resources and the shared large app margin.
        RelativeLayout.LayoutParams topRightViewParams = (RelativeLayout.LayoutParams)topRightBtn.getLayoutParams();
        topRightViewParams.width = TTApplication.getAppThemeUtil().get720WScale(getActivity(), R.integer.app_top_right_setting_width);
        topRightViewParams.height = TTApplication.getAppThemeUtil().get720WScale(getActivity(), R.integer.app_top_right_setting_height);
        topRightViewParams.rightMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(getActivity());
        topRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after startActivity so the
                // slide-in/slide-out animation applies to this transition.
                startActivity(new Intent(getActivity(), SettingActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    private void setLeftBtn() {
        // Kept in a field, unlike the right button, which is only held locally.
        topLeft = local402_top_layout.getTopLeft();
        // Width and height come from integer resources; the left and top margins both use the
        // shared large app margin.
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) topLeft.getLayoutParams();
        rightParams.width = TTApplication.getAppThemeUtil().get720WScale(getActivity(), R.integer.app_top_right_uc_width);
        rightParams.height = TTApplication.getAppThemeUtil().get720WScale(getActivity(), R.integer.app_top_right_uc_height);
        rightParams.leftMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(getActivity());
        rightParams.topMargin = TTApplication.getAppThemeUtil().getAppMarginLarge(getActivity());
        // The params are set back explicitly so the adjusted size and margins are applied.
        topLeft.setLayoutParams(rightParams);

        topLeft.setBackgroundResource(R.drawable.app_top_usercenter_selector);
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens the profile screen with the same slide transition as the settings
              // button.
              startActivity(new Intent(getActivity(), MineInfoActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    /**
     * Builds a new list of new page instances on each call. The list order defines pager positions
     * 0 to 2, which the tab click handlers and initDots rely on.
     */
    public List<Fragment> setFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new VideoLocalFragment());
        fragmentList.add(new VideoworksLocalFragment());
        fragmentList.add(new LocalContentFragment());
        return fragmentList;
    }

}
