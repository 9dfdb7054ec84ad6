/*
 * Hosts the main screen: a four-page ViewPager above a five-cell bottom bar. Four of the cells
 * switch pages, and the middle ThumbDiy cell has no page. onCreate builds views before data,
 * because initData highlights tab cells that initBottomView must already have created. Page order
 * is fixed in setFragments and must match the indexes in the tab click handlers and in initDots.
 * The first page is one of two video fragments, chosen from a remote config value, and touch
 * events are also passed to listeners that fragments register here.
 */
package com.evvalio.unlock.ui.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.mob.HomeMobVideoFragment;
import com.evvalio.unlock.ttvideo.fragment.HomeVideoFragment;
import com.evvalio.unlock.ttwallpaper.fragment.HomeWallPaperFragment;
import com.evvalio.unlock.ui.fragments.HomeFragmentNew;
import com.evvalio.unlock.ui.fragments.MineFragment;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbTabActivity extends FragmentActivity {

    /**
     * Replaced in initData by the list from setFragments; the adapter reads this field on every
     * call, so its order defines page indexes 0 to 3.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager ttsp_thumb_tab_vp;
    private LinearLayout ttsp_thumb_tab_bottom_bg;
    private PhoneUtils phoneUtils;
    /**
     * Tab cells for pages 0, 1, 2 and 3 in that order; there is no itemView3 because the third bar
     * cell is the ThumbDiy view.
     */
    private ThumbTabItemView itemView1, itemView2, itemView4, itemView5;
    /**
     * Stays "true" unless setFragments reads another "cmssdk" value from the config JSON; a failed
     * parse keeps the current value.
     */
    private String showMob="true";//true:显示mob视频页,否则显示普通视频页
    private List<String> keyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_tab);

        // Only when a navigation bar is reported is the content root handed to
        // AndroidWorkaround.assistActivity.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // Must be set before initView, which sizes the pager and bottom bar through it.
        phoneUtils = PhoneUtils.getInstance(this);
        initView();
        initData();
    }

    private void initView() {
        ttsp_thumb_tab_vp = (ViewPager) findViewById(R.id.ttsp_thumb_tab_vp);
        ttsp_thumb_tab_bottom_bg = (LinearLayout) findViewById(R.id.ttsp_thumb_tab_bottom_bg);
        // -1, -1 are MATCH_PARENT, so the pager fills its RelativeLayout parent.
        RelativeLayout.LayoutParams vp_params = new RelativeLayout.LayoutParams(-1, -1);
        ttsp_thumb_tab_vp.setLayoutParams(vp_params);
        // Pads the pager's bottom by get720WScale(80), leaving room for the bottom bar laid over
        // it.
        ttsp_thumb_tab_vp.setPadding(0, 0, 0, phoneUtils.get720WScale(80));
        RelativeLayout.LayoutParams bottom_bg = new RelativeLayout.LayoutParams(-1, phoneUtils.get720WScale(130));
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, pinning the bar of height
        // get720WScale(130) to the bottom edge.
        bottom_bg.addRule(12);
        ttsp_thumb_tab_bottom_bg.setLayoutParams(bottom_bg);

        initBottomView();
    }

    private void initBottomView() {
        itemView1 = new ThumbTabItemView();
        View view1 = itemView1.getThumbTabItemView(this);
        // Each click jumps straight to its page without smooth scrolling; the page change listener
        // from initData then moves the highlight.
        itemView1.initThumbTabItemView(view1, new ThumbItem(R.drawable.tab_icon_video, "视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttsp_thumb_tab_vp.setCurrentItem(0, false);
            }
        }));
        itemView2 = new ThumbTabItemView();
        View view2 = itemView2.getThumbTabItemView(this);
        itemView2.initThumbTabItemView(view2, new ThumbItem(R.drawable.tab_icon_lock, "锁屏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttsp_thumb_tab_vp.setCurrentItem(1, false);
            }
        }));
        // The middle cell gets no click handler or page here, so it does not shift the index
        // mapping of the other four cells.
        ThumbDiy view3 = new ThumbDiy(this);
        itemView4 = new ThumbTabItemView();
        View view4 = itemView4.getThumbTabItemView(this);
        itemView4.initThumbTabItemView(view4, new ThumbItem(R.drawable.tab_icon_wallpaper, "壁纸", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttsp_thumb_tab_vp.setCurrentItem(2, false);
            }
        }));
        itemView5 = new ThumbTabItemView();
        View view5 = itemView5.getThumbTabItemView(this);
        itemView5.initThumbTabItemView(view5, new ThumbItem(R.drawable.tab_icon_local, "我的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttsp_thumb_tab_vp.setCurrentItem(3, false);
            }
        }));

        // -1, -2, 1 mean MATCH_PARENT width, WRAP_CONTENT height and weight 1; all five cells
        // share this object, so each gets an equal share of the bar.
        LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(-1, -2, 1);
        // Add order is the bar's cell order: video, lock screen, ThumbDiy, wallpaper, mine.
        ttsp_thumb_tab_bottom_bg.addView(view1, item_param);
        ttsp_thumb_tab_bottom_bg.addView(view2, item_param);
        ttsp_thumb_tab_bottom_bg.addView(view3, item_param);
        ttsp_thumb_tab_bottom_bg.addView(view4, item_param);
        ttsp_thumb_tab_bottom_bg.addView(view5, item_param);
    }

    private void initData() {
        // The video page choice is fixed at this point, from the config value read in
        // setFragments.
        fragments = setFragments();
        // Returns the prebuilt instances by index; with the current setFragments the count is 4.
        ttsp_thumb_tab_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        ttsp_thumb_tab_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and tab clicks alike, keeping the bar in step with the pager.
                initDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener was added after the adapter was set and reacts only to later changes, so
        // the starting page 0 is highlighted here directly.
        initDots(0);
    }

    /**
     * Returns four new fragments in page order: a video page, HomeFragmentNew,
     * HomeWallPaperFragment and MineFragment; each call builds new instances and reads the config
     * again.
     */
    public List<Fragment> setFragments() {
        // Only text that GsonUtils.isGoodJson accepts is parsed; anything else leaves showMob
        // unchanged.
        String mobUm = OnlineConfigAgent.getInstance().getConfigParams(this, "mob_cmssdk_show");//移动sdk广告友盟控制开关
        if(GsonUtils.isGoodJson(mobUm)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(mobUm);
                // getString throws JSONException when "cmssdk" is absent, and the catch then keeps
                // the previous showMob. Only a value equal to exactly "true" picks
                // HomeMobVideoFragment; "false" or "TRUE" picks HomeVideoFragment.
                showMob = jsonObject.getString("cmssdk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        List<Fragment> fragmentList = new ArrayList<>();
        if(showMob.equals("true")){
            HomeMobVideoFragment homeMobVideoFragment = new HomeMobVideoFragment();
            fragmentList.add(homeMobVideoFragment);
        }else{
            HomeVideoFragment homeVideoFragment = new HomeVideoFragment();
            fragmentList.add(homeVideoFragment);
        }

        HomeFragmentNew homeFragmentNew = new HomeFragmentNew();
        HomeWallPaperFragment homeWallPaperFragment = new HomeWallPaperFragment();
        MineFragment mineFragment = new MineFragment();
        fragmentList.add(homeFragmentNew);
        fragmentList.add(homeWallPaperFragment);
        fragmentList.add(mineFragment);

        return fragmentList;
    }

    /**
     * Highlights one tab cell per page index: the chosen cell gets its selected icon and app_blue
     * text, and the other three get their plain icon and tab_text_selector colour. An index
     * outside 0 to 3 changes nothing. Example: initDots(2) selects itemView4, the wallpaper cell,
     * because the bar's third cell has no page.
     */
    private void initDots(int position) {
        if (position == 0) {
            itemView1.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_video_select);
            // ContextCompat.getColor resolves one colour int, replacing the colour state list that
            // initThumbTabItemView set on this label.
            itemView1.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.app_blue));
            itemView2.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_lock);
            itemView2.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView4.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_wallpaper);
            itemView4.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView5.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_local);
            itemView5.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
        } else if (position == 1) {
            itemView1.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_video);
            itemView1.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView2.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_lock_select);
            itemView2.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.app_blue));
            itemView4.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_wallpaper);
            itemView4.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView5.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_local);
            itemView5.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
        } else if (position == 2) {
            itemView1.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_video);
            itemView1.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView2.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_lock);
            itemView2.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView4.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_wallpaper_select);
            itemView4.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.app_blue));
            itemView5.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_local);
            itemView5.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
        } else if (position == 3) {
            itemView1.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_video);
            itemView1.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView2.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_lock);
            itemView2.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView4.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_wallpaper);
            itemView4.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.tab_text_selector));
            itemView5.getHolder().thumb_tab_item_img.setBackgroundResource(R.drawable.tab_icon_local_selected);
            itemView5.getHolder().thumb_tab_item_text.setTextColor(ContextCompat.getColor(this,
                    R.color.app_blue));
        }
    }

    /**
     * Filled by fragments through registerMyTouchListener; a listener added twice is called twice.
     */
    private ArrayList<FragmentTabHostActivity.MyTouchListener> myTouchListeners = new ArrayList<>();

    // 提供给Fragment通过getActivity()方法来注册自己
    public void registerMyTouchListener(FragmentTabHostActivity.MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(FragmentTabHostActivity.MyTouchListener listener) {
        // Removes one entry equal to the argument; if none matches, the list is left as it is.
        myTouchListeners.remove(listener);
    }

    /**
     * Every touch reaches the registered page listeners (the video home's top bar) before normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listener results are ignored, so they can see touches but not consume them; super still
        // dispatches every event to the view tree.
        for (FragmentTabHostActivity.MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


}
