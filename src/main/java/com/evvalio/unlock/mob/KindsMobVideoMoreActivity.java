/*
 * Builds a category browser screen: a horizontal strip of video categories on top, a two-tab
 * header below it, and a ViewPager holding a 最热 page and a 最新 page. initData fills the strip with
 * seven blank entries, asks VideoMobDataLogic for the real category list, and sets up the pager.
 * Server results and category taps both go through the Handler, which redraws the strip and tells
 * both pages to load the chosen category's link. The header and pager stay in step both ways:
 * header taps move the pager, and page changes repaint the header. hotDataFragment and
 * newDataFragment are shared by the pager adapter and the Handler, so they must always point at
 * the pager's live fragments.
 */
package com.evvalio.unlock.mob;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.mob.obj.VideoMobKindsBean;
import com.obvelia.common.utils.PhoneUtils;
import com.callevel.community.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class KindsMobVideoMoreActivity extends TopBaseActivity {

    private RelativeLayout kind_mob_video_top_bg;
    private RecyclerView kind_mob_video_top_rv;

    private NewHotKindsTitleView newHotKindsTitleView;
    private ViewPager kind_mob_video_bottom_vp;
    private View childView;
    private PhoneUtils phoneUtils;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The two Handler message codes; their values only need to differ from each other.
     */
    private static final int UPDATE_TOP_KIDS_DATA_STATES = 100001;
    private static final int GOT_KINDS_DATA_FROM_SERVER = 100002;

    /**
     * Backs the top strip's adapter. The same list instance is cleared and refilled rather than
     * reassigned, because the adapter was built around this instance in initData.
     */
    private List<VideoMobKindsBean> kindlists;
    private KindMobVideoItemAdapter adapter;

    /**
     * Pages 0 and 1 of the pager. They are set in setFragments and set again in instantiateItem,
     * so the Handler always reaches the fragments the pager actually shows.
     */
    private KindMobNewHotDataFragment hotDataFragment;
    private KindMobNewHotDataFragment newDataFragment;



    @Override
    public String setTopTitle() {
        return "分类";
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        childView = layoutInflater.inflate(R.layout.activity_kinds_mob_video_more, null);
        return childView;
    }

    @Override
    public void initView() {
        kind_mob_video_top_bg = (RelativeLayout) childView.findViewById(R.id.kind_mob_video_top_bg);
        kind_mob_video_top_rv = (RecyclerView) childView.findViewById(R.id.kind_mob_video_top_rv);


        newHotKindsTitleView = (NewHotKindsTitleView) childView.findViewById(R.id.kind_mob_video_center_titile);
        kind_mob_video_bottom_vp = (ViewPager) childView.findViewById(R.id.kind_mob_video_bottom_vp);

        // initLayout sets layout params on the fields found above, so it must run after them.
        initLayout();
    }

    private void initLayout(){
        // Each height and margin below goes through phoneUtils.get720WScale rather than being used
        // as raw pixels.
        phoneUtils = PhoneUtils.getInstance(this);
        //顶部背景
        RelativeLayout.LayoutParams top_bg = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(150));
        kind_mob_video_top_bg.setLayoutParams(top_bg);

        //顶部分类列表
        RelativeLayout.LayoutParams top_rv = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        kind_mob_video_top_rv.setLayoutParams(top_rv);

        //中间头
        RelativeLayout.LayoutParams center_titile = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,phoneUtils.get720WScale(60));
        // BELOW only takes effect because the title and kind_mob_video_top_bg are children of the
        // same RelativeLayout.
        center_titile.addRule(RelativeLayout.BELOW,R.id.kind_mob_video_top_bg);
        center_titile.topMargin = phoneUtils.get720WScale(40);
        center_titile.leftMargin = phoneUtils.get720WScale(30);
        center_titile.bottomMargin = phoneUtils.get720WScale(10);
        newHotKindsTitleView.setLayoutParams(center_titile);

    }
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread. handleMessage can therefore touch the adapter and fragments even when the
     * message was sent from a network callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case UPDATE_TOP_KIDS_DATA_STATES:
                    // The strip is redrawn first so the selection stored by setSelectNum in the
                    // click listener shows at once.
                    adapter.notifyDataSetChanged();
                    VideoMobKindsBean item = (VideoMobKindsBean) msg.obj;
                    // TextUtils.isEmpty also catches null. A tap on an entry without a link only
                    // redraws the strip, and both pages keep their current data.
                    if(!TextUtils.isEmpty(item.getLink())){
                        hotDataFragment.updateClickKindsData(item.getLink(),"最热");
                        newDataFragment.updateClickKindsData(item.getLink(),"最新");

                    }
                    break;
                case GOT_KINDS_DATA_FROM_SERVER:
                    // Drops the seven placeholders, or the previous server list, before refilling.
                    if(kindlists!=null&&kindlists.size()>0){
                        kindlists.clear();
                    }

                    if(allKindData!=null&&allKindData.size()>0){
                        for(int i = 0;i<allKindData.size();i++){
                            // Entries named "更多" are kept out of the strip. Example: the server
                            // sends [A, 更多, B], so kindlists becomes [A, B] and both pages load
                            // A's link.
                            if(!allKindData.get(i).getName().equals("更多"))
                                kindlists.add(allKindData.get(i));
                        }
                        // If every entry was "更多", kindlists stays empty and the pages are not
                        // asked to load anything.
                        if(kindlists.size()>0){
                            hotDataFragment.updateClickKindsData(
                                    kindlists.get(0).getLink(),"最热");
                            newDataFragment.updateClickKindsData(
                                    kindlists.get(0).getLink(),"最新");
                        }
                    }
                    // Runs even when allKindData is empty, so the strip then shows no entries.
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData uses the views that initView binds, so those fields must already be set when it
        // runs.
        initData();
    }




    private void initData(){
        kindlists = new ArrayList<>();
        // Seven blank beans give the strip items to show before the server answers;
        // GOT_KINDS_DATA_FROM_SERVER replaces them.
        for(int i = 0;i<7;i++){
            kindlists.add(new VideoMobKindsBean());
        }
        adapter = new KindMobVideoItemAdapter(kindlists,this,0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        kind_mob_video_top_rv.setLayoutManager(layoutManager);
        kind_mob_video_top_rv.setAdapter(adapter);
        adapter.setOnKindClickListener(new KindMobVideoItemAdapter.OnMobKindsClick() {
            @Override
            public void onClick(int position) {
                // The selection is stored before the message is sent, so the redraw in the Handler
                // picks it up.
                adapter.setSelectNum(position);
                handler.sendMessage(handler.obtainMessage(UPDATE_TOP_KIDS_DATA_STATES,kindlists.get(position)));

            }
        });

        // The result is copied into allKindData and handed to the Handler, which does all of the
        // view work.
        VideoMobDataLogic.getInstance(this).getHomeMobKinds(new VideoMobDataLogic.GetKindsCallBack() {
            @Override
            public void onSuccess(List<VideoMobKindsBean> kindsBeans) {
                // allKindData is created with the activity, so it is never null here. Clearing it
                // first keeps repeated answers from piling up duplicates.
                if(allKindData!=null&&allKindData.size()>0){
                    allKindData.clear();
                }
                allKindData.addAll(kindsBeans);

                handler.sendEmptyMessage(GOT_KINDS_DATA_FROM_SERVER);
            }

            public void onFail(String error) {

            }
        });

        //ViewPage设置
        initViewpager();
    }

    private void initViewpager(){
        // Replaces the list the field was created with; the adapter below reads this new list.
        fragments = setFragments();
        kind_mob_video_bottom_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore the pager reuses the saved fragments, so the fields follow them.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Position 0 maps to the 最热 fragment and any other position to the 最新 one,
                // matching the order built in setFragments.
                if(position == 0){
                    hotDataFragment = (KindMobNewHotDataFragment) fragment;
                }else{
                    newDataFragment = (KindMobNewHotDataFragment) fragment;
                }
                return fragment;
            }
        });
        kind_mob_video_bottom_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight in step when the user swipes between pages.
                newHotKindsTitleView.initDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //最热画面
        newHotKindsTitleView.leftclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header is repainted at once. If the page actually changes, onPageSelected
                // then repaints the same state again.
                newHotKindsTitleView.leftDots();
                kind_mob_video_bottom_vp.setCurrentItem(0);
            }
        });
        //最新画面
        newHotKindsTitleView.rightclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newHotKindsTitleView.rightDots();
                kind_mob_video_bottom_vp.setCurrentItem(1);
            }
        });
    }



    /**
     * vp的页面
     */
    public List<Fragment> setFragments(){
        // Order matters here: index 0 must be the 最热 page and index 1 the 最新 page, as
        // instantiateItem and the header clicks assume.
        List<Fragment> fragmentList = new ArrayList<>();
        //最热
        hotDataFragment = new KindMobNewHotDataFragment();
        Bundle bundleHot = new Bundle();
        // Both pages are the same fragment class; only this "mobtitle" argument tells them apart.
        bundleHot.putString("mobtitle", "分类最热");
        hotDataFragment.setArguments(bundleHot);


        //最新
        newDataFragment = new KindMobNewHotDataFragment();
        Bundle bundleNew = new Bundle();
        bundleNew.putString("mobtitle", "分类最新");
        newDataFragment.setArguments(bundleNew);

        fragmentList.add(hotDataFragment);
        fragmentList.add(newDataFragment);
        return fragmentList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // overridePendingTransition is called right after finish() so that the slide pair replaces
        // the default exit animation.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Although declared last, this field is initialized when the activity is constructed, before
     * initData can start a request that fills it.
     */
    private List<VideoMobKindsBean> allKindData = new ArrayList<>();

}
