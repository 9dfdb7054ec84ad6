/*
 * Hosts two pages, newest and hottest videos, in a ViewPager under a custom title view whose two
 * halves switch pages. onCreate reads which page to open from the "newhot" extra, sizes and wires
 * the views in initView, and attaches the fragment adapter and listeners in initData. Only then
 * does it select the start page and set the title's dots. The page index links three places: the
 * order in setFragments, the left and right title clicks, and the index passed to initDots on page
 * changes.
 */
package com.evvalio.unlock.ttvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.custom.NewHotTitleView;
import com.evvalio.unlock.ttvideo.fragment.VideoHotFragment;
import com.evvalio.unlock.ttvideo.fragment.VideoNewFragment;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频- 最新、最热页面
 * 两个碎片类
 */
public class VideoNewHotActivity extends FragmentActivity {

    private ImageView video_newhot_left_img;

    private NewHotTitleView videoHotTitleView;

    private ImageView video_newhot_bottom_line;

    private ViewPager video_newhot_bottom_vp;

    private RelativeLayout video_newhot_title;

    /**
     * Replaced by setFragments in initData before the pager adapter is set; the adapter reads this
     * field on every call, so its order is the page order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Defaults to "new". An extra with any value other than "new" or "hot" leaves the pager on its
     * first page with the title dots untouched.
     */
    private String openType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new_hot);
        // Records each opening of this screen through YmengLogUtils under a fixed event key.
        YmengLogUtils.video_news_hots_count(this, "video_news_hots_count");
        openType = "new";
        if(getIntent().hasExtra("newhot")){
            openType = getIntent().getStringExtra("newhot");
        }
        initView();
        initData();
        // Must come after initData, because selecting a page needs the adapter set. The dots are
        // set directly because ViewPager fires onPageSelected only when the page actually changes,
        // so starting on page 0 would not update them through the listener.
        if(openType.equals("new")){
            video_newhot_bottom_vp.setCurrentItem(0);
            videoHotTitleView.newsDots();
        }else if(openType.equals("hot")){
            video_newhot_bottom_vp.setCurrentItem(1);
            videoHotTitleView.hotsDots();
        }
    }

    private void initView() {
        video_newhot_title = (RelativeLayout) findViewById(R.id.video_newhot_title);
        video_newhot_left_img = (ImageView) findViewById(R.id.video_newhot_left_img);
        videoHotTitleView = (NewHotTitleView) findViewById(R.id.video_newhot_center_view);
        video_newhot_bottom_line = (ImageView) findViewById(R.id.video_newhot_bottom_line);

        video_newhot_bottom_vp = (ViewPager) findViewById(R.id.video_newhot_bottom_vp);

        // Every size below is given in get720WScale units and converted by PhoneUtils: a
        // full-width title bar 96 high, a 100 by 60 back button centred vertically, a 200 by 70
        // title view in the middle and a divider 2 high along the bottom.
        RelativeLayout.LayoutParams bg_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(96));
        video_newhot_title.setLayoutParams(bg_param);
        video_newhot_title.setBackgroundResource(R.color.white);
        RelativeLayout.LayoutParams left_param = new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(100), TTApplication.getPhoneUtils().get720WScale(60));
        left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        video_newhot_left_img.setLayoutParams(left_param);
        RelativeLayout.LayoutParams center_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(200), PhoneUtils.getInstance(this).get720WScale(70));
        center_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoHotTitleView.setLayoutParams(center_param);

        RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(2));
        bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        video_newhot_bottom_line.setLayoutParams(bottom_param);
        video_newhot_bottom_line.setBackgroundResource(R.color.dialog_left_bg_normal);

        // The pager sits below the title bar with a margin of 6 scaled units on each side.
        RelativeLayout.LayoutParams vp_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        vp_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
        vp_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
        vp_param.addRule(RelativeLayout.BELOW, R.id.video_newhot_title);
        video_newhot_bottom_vp.setLayoutParams(vp_param);

        // The back button closes the screen with the same slide-out animation that onBackPressed
        // applies.
        video_newhot_left_img.setBackgroundResource(R.drawable.top_back_down);
        video_newhot_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });
    }

    private void initData() {
        fragments = setFragments();
        // FragmentPagerAdapter calls getItem only for pages it has not created yet. Both methods
        // read the fragments field, so that field must hold the list before the adapter is used.
        video_newhot_bottom_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });
        video_newhot_bottom_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title's dots in step with swipes; position 0 is the new page and
                // position 1 the hot page.
                videoHotTitleView.initDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The left half of the title opens page 0 and the right half opens page 1; the page change
        // listener then updates the dots.
        videoHotTitleView.leftclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_newhot_bottom_vp.setCurrentItem(0);
            }
        });
        videoHotTitleView.rightclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_newhot_bottom_vp.setCurrentItem(1);
            }
        });
    }

    /**
     * The order here fixes the page indexes used throughout: VideoNewFragment at 0 and
     * VideoHotFragment at 1. Each call creates new fragment instances.
     */
    public List<Fragment> setFragments() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new VideoNewFragment());
        fragmentList.add(new VideoHotFragment());
        return fragmentList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after the activity finishes, so the exit uses the slide animation instead
        // of the default one.
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

}
