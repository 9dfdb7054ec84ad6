/*
 * Hosts two KindMobNewHotDataFragment pages in a ViewPager under a title bar whose sizes are
 * scaled through get720WScale. Each page is built with a different mobtitle argument. The optional
 * newhot extra picks the opening page: "new" or no extra opens page 0, and "hot" opens page 1.
 * NewHotTitleView follows the current page through its dot methods and changes pages through its
 * left and right click listeners.
 */
package com.evvalio.unlock.mob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.custom.NewHotTitleView;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class KindMobNewHotActivity extends FragmentActivity {

    private RelativeLayout video_mob_newhot_title;

    private ImageView video_mob_newhot_left_img;
    private NewHotTitleView videoHotTitleView;

    private ImageView video_mob_newhot_bottom_line;

    private ViewPager video_mob_newhot_bottom_vp;
    private List<Fragment> fragments = new ArrayList<>();

    private String openType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind_mob_new_hot);
        // Reports the event name passed as its second argument each time the activity is created.
        YmengLogUtils.video_news_hots_count(KindMobNewHotActivity.this,"video_news_hots_count");
        // Defaults to the first page when the starting intent carries no newhot extra.
        openType = "new";
        if (getIntent().hasExtra("newhot")) {
            openType = getIntent().getStringExtra("newhot");
        }
        // initData must run before setCurrentItem because it installs the pager adapter. Any value
        // other than "new" or "hot" leaves the pager on page 0 without a dot update.
        initView();
        initData();
        if (openType.equals("new")){
            video_mob_newhot_bottom_vp.setCurrentItem(0);
            videoHotTitleView.newsDots();
        }else if (openType.equals("hot")){
            video_mob_newhot_bottom_vp.setCurrentItem(1);
            videoHotTitleView.hotsDots();
        }
    }

    private void initView() {
        video_mob_newhot_title = (RelativeLayout) findViewById(R.id.video_mob_newhot_title);
        video_mob_newhot_left_img = (ImageView) findViewById(R.id.video_mob_newhot_left_img);
        videoHotTitleView = (NewHotTitleView) findViewById(R.id.video_mob_newhot_center_view);
        video_mob_newhot_bottom_line = (ImageView) findViewById(R.id.video_mob_newhot_bottom_line);
        video_mob_newhot_bottom_vp = (ViewPager) findViewById(R.id.video_mob_newhot_bottom_vp);

        // The title bar takes the full width, and its height comes from get720WScale(96). The back
        // button, title view and divider below are sized the same way with fixed values.
        RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(96));
        video_mob_newhot_title.setLayoutParams(bg_param);
        video_mob_newhot_title.setBackgroundResource(R.color.white);

        RelativeLayout.LayoutParams left_param = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(100), TTApplication.getPhoneUtils().get720WScale(60));
        left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        video_mob_newhot_left_img.setLayoutParams(left_param);

        RelativeLayout.LayoutParams center_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(200), PhoneUtils.getInstance(this).get720WScale(70));
        center_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoHotTitleView.setLayoutParams(center_param);

        RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(2));
        bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_mob_newhot_bottom_line.setLayoutParams(bottom_param);
        video_mob_newhot_bottom_line.setBackgroundResource(R.color.dialog_left_bg_normal);

        RelativeLayout.LayoutParams vp_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the pager under the title bar, so the pages never overlap the header.
        vp_param.addRule(RelativeLayout.BELOW, R.id.video_mob_newhot_title);
        video_mob_newhot_bottom_vp.setLayoutParams(vp_param);

        video_mob_newhot_left_img.setBackgroundResource(R.drawable.top_back_down);
        // The back button finishes with the same slide-out animation as onBackPressed.
        video_mob_newhot_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    private void initData() {
        // Replaces the field's initial empty list. The pager indexes 0 and 1 map to the order that
        // setFragments builds.
        fragments = setFragments();
        video_mob_newhot_bottom_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        video_mob_newhot_bottom_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title dots in step when the user swipes between pages rather than
                // tapping the title.
                videoHotTitleView.initDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The left tap target selects page 0 and the right one selects page 1. This matches the
        // order in setFragments.
        videoHotTitleView.leftclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_mob_newhot_bottom_vp.setCurrentItem(0);
            }
        });

        videoHotTitleView.rightclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_mob_newhot_bottom_vp.setCurrentItem(1);
            }
        });

    }

    /**
     * The order matters: index 0 is the fragment used for "new" and index 1 the one used for
     * "hot". The second fragment gets the same category string that HomeMobVideoFragment passes to
     * getCategoriesForNewHot.
     */
    public List<Fragment> setFragments(){
        List<Fragment> fragmentList = new ArrayList<>();
        KindMobNewHotDataFragment newDataFragment = new KindMobNewHotDataFragment();
        Bundle bundleNew = new Bundle();
        bundleNew.putString("mobtitle", "最新");
        newDataFragment.setArguments(bundleNew);
        KindMobNewHotDataFragment hotDataFragment = new KindMobNewHotDataFragment();
        Bundle bundleHot = new Bundle();
        bundleHot.putString("mobtitle", "最热");
        hotDataFragment.setArguments(bundleHot);
        fragmentList.add(newDataFragment);
        fragmentList.add(hotDataFragment);
        return fragmentList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animation replaces the default transition for the finish
        // that super triggers.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
