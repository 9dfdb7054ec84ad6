/*
 * A two-tab downloads screen: a ViewPager holds a local video fragment and a local content
 * fragment, under a custom tab strip whose halves are highlighted to match the current page. The
 * base activity supplies the title from setTopTitle and the content from setChildView; initView
 * then looks up the strip views and sizes them with PhoneUtils scaling. onCreate calls initData
 * after super.onCreate, which wires the adapter, the swipe listener and the tab clicks. Both
 * swipes and clicks go through initDots, so the highlight always follows the page the pager
 * reports as selected.
 */
package com.evvalio.unlock.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.base.TopBaseWhiteActivity;
import com.evvalio.unlock.ttvideo.fragment.VideoLocalFragment;
import com.evvalio.unlock.ui.fragments.LocalContentFragment;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class MineDownloadActivity extends TopBaseWhiteActivity {
    private ViewPager local_mine_vp;
    /**
     * Root of the inflated layout, kept so initView can find its child views.
     */
    private View view;
    private RelativeLayout home_local_inner_rl ;
    private RelativeLayout home_local_inner_left_rl;
    private RelativeLayout home_local_inner_right_rl;
    private ImageView home_local_inner_left_img;
    private ImageView home_local_inner_right_img;
    private TextView home_local_inner_left_btn;
    private TextView home_local_inner_right_btn;
    private ImageView home_local_inner_bottom_line;
    /**
     * Replaced in initData; the adapter reads this field on every call, so it must hold the list
     * built by setFragments.
     */
    private List<Fragment> fragments=new ArrayList<Fragment>();

    @Override
    public String setTopTitle() {
        return "我的下载";
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        // The null parent means the root's own layout_ attributes are not applied, so its sizing
        // comes from whatever the base class does with the returned view.
        view = layoutInflater.inflate(R.layout.activity_mine_download, null);
        return view;
    }

    @Override
    public void initView(){
        local_mine_vp = (ViewPager) view.findViewById(R.id.local_mine_vp);
        home_local_inner_rl=(RelativeLayout) view.findViewById(R.id.home_local_inner_rl);
        home_local_inner_left_rl = (RelativeLayout) view.findViewById(R.id.home_local_inner_left_rl);
        home_local_inner_right_rl = (RelativeLayout) view.findViewById(R.id.home_local_inner_right_rl);

        home_local_inner_left_btn = (TextView) view.findViewById(R.id.home_local_inner_left_btn);
        home_local_inner_right_btn = (TextView) view.findViewById(R.id.home_local_inner_right_btn);

        home_local_inner_left_img = (ImageView) view.findViewById(R.id.home_local_inner_left_img);
        home_local_inner_right_img = (ImageView) view.findViewById(R.id.home_local_inner_right_img);

        home_local_inner_bottom_line = (ImageView) view.findViewById(R.id.home_local_inner_bottom_line);
        // This must run after the lookups above, because initLayout sets params on every one of
        // these views.
        initLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses local_mine_vp and the tab views, which are only assigned in initView, so
        // super.onCreate is expected to have run setChildView and initView before this line.
        initData();
    }

    private void initLayout() {
        // The strip gets LinearLayout params, so its parent in the layout must be a LinearLayout
        // or the cast fails at layout time; its height is the scaled value of 80 with a bottom
        // margin of 5.
        LinearLayout.LayoutParams inner_ll_param= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(80));
        inner_ll_param.bottomMargin = PhoneUtils.getInstance(this).get720WScale(5);
        home_local_inner_rl.setLayoutParams(inner_ll_param);

        // Each tab half is 280 scaled units wide; the left one sits 40 in from the left edge, and
        // the right one is pinned to the right edge with the same 40 margin.
        RelativeLayout.LayoutParams left_rl_param= new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(280),RelativeLayout.LayoutParams.MATCH_PARENT);
        left_rl_param.leftMargin = PhoneUtils.getInstance(this).get720WScale(40);
        home_local_inner_left_rl.setLayoutParams(left_rl_param);

        RelativeLayout.LayoutParams right_rl_param= new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(280),RelativeLayout.LayoutParams.MATCH_PARENT);
        right_rl_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right_rl_param.rightMargin = PhoneUtils.getInstance(this).get720WScale(40);
        home_local_inner_right_rl.setLayoutParams(right_rl_param);

        // Labels are centred in their half and sized from 33 via getScaleTextSize.
        RelativeLayout.LayoutParams left_btn_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);;
        left_btn_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        home_local_inner_left_btn.setLayoutParams(left_btn_param);
        home_local_inner_left_btn.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(33));

        RelativeLayout.LayoutParams right_btn_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);;
        right_btn_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        home_local_inner_right_btn.setLayoutParams(right_btn_param);
        home_local_inner_right_btn.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(33));

        // Indicator bars are 6 units tall along the bottom of each half; their colour is left to
        // initDots.
        RelativeLayout.LayoutParams left_img_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(this).get720WScale(6));
        left_img_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_left_img.setLayoutParams(left_img_param);

        RelativeLayout.LayoutParams right_img_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(this).get720WScale(6));
        right_img_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_right_img.setLayoutParams(right_img_param);

        // A 2-unit divider across the bottom of the whole strip, drawn under the indicator bars.
        RelativeLayout.LayoutParams bottom_line_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PhoneUtils.getInstance(this).get720WScale(2));
        bottom_line_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_local_inner_bottom_line.setLayoutParams(bottom_line_param);
        home_local_inner_bottom_line.setBackgroundColor(getResources().getColor(R.color.dialog_left_bg_normal));
    }

    private void initData() {
        fragments = setFragments();
        // getCount is 2 here. FragmentPagerAdapter only calls getItem when the FragmentManager
        // does not already hold a fragment for that position.
        local_mine_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        local_mine_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab highlight in step with swipes.
                initDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        home_local_inner_left_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem fires onPageSelected when the page changes, so the click
                // recolours the tabs through the listener. Positions 0 and 1 follow the order in
                // setFragments.
                local_mine_vp.setCurrentItem(0);
            }
        });
        home_local_inner_right_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                local_mine_vp.setCurrentItem(1);
            }
        });
        // onPageSelected is not fired for the first page shown, so the left tab is highlighted by
        // hand.
        initDots(0);
    }

    /**
     * Only 0 and 1 are handled; any other position leaves the colours as they are.
     */
    private void initDots(int dot) {
        if(dot==0){
            home_local_inner_left_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            home_local_inner_left_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));

            home_local_inner_right_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_right_img.setBackgroundColor(getResources().getColor(R.color.transparent));

        }else if(dot==1){
            home_local_inner_left_btn.setTextColor(getResources().getColor(R.color.textcolor));
            home_local_inner_left_img.setBackgroundColor(getResources().getColor(R.color.transparent));

            home_local_inner_right_btn.setTextColor(getResources().getColor(R.color.message_item_sixin));
            home_local_inner_right_img.setBackgroundColor(getResources().getColor(R.color.message_item_sixin));

        }

    }

    /**
     * List order sets the tab mapping: index 0 is the left tab (local video) and index 1 is the
     * right tab (local content).
     */
    public List<Fragment> setFragments(){
        List<Fragment> fragmentList=new ArrayList<Fragment>();
        fragmentList.add(new VideoLocalFragment());
        fragmentList.add(new LocalContentFragment());
        return fragmentList;
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the slide-out pair replaces the default exit animation.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
