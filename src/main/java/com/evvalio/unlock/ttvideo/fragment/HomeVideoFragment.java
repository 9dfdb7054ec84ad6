/*
 * Shows the video home screen. A top bar holds find and sound icons and a two-tab centre title.
 * Below it is a container whose content the child FragmentManager swaps between a recommend
 * fragment and a kinds fragment. Tab clicks swap the child fragment and record the shown tab in
 * topbaseshow. The touch listener reads topbaseshow to decide whether vertical swipes may hide or
 * reveal the bar. The listener is registered with the host activity in onViewCreated and removed
 * in onDestroyView, and both child fragments and the bar's slide-in animation are built once in
 * initData and then reused.
 */
package com.evvalio.unlock.ttvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.custom.CenterTitleView;
import com.evvalio.unlock.ttvideo.custom.IconFind;
import com.evvalio.unlock.ttvideo.custom.IconSound;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.tab.FragmentTabHostActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.obvelia.common.utils.PhoneUtils;

public class HomeVideoFragment extends TabFragment<DailyLockerMainActivity> {
    private RelativeLayout videohome_fragment_rl;
    private IconFind videohome_fragment_iconfind;
    private IconSound videohome_fragment_iconsound;
    private CenterTitleView centerTitleView;
    private FrameLayout videohome_fragment_fl;

    private FragmentManager fragmentManager;
    private Fragment recommendFragment, kindsFragment;
    /**
     * Touch-down coordinates, kept from ACTION_DOWN until the following ACTION_UP of the same
     * gesture.
     */
    private float downX;
    private float downY;
    /**
     * Name of the child tab on show, either "Recommend" or "Kinds"; the title clicks set it and
     * the touch listener reads it.
     */
    private String topbaseshow = "Recommend";
    /**
     * Slide-in animation for the top bar, built by showanimation and replayed each time a downward
     * swipe reveals the bar.
     */
    AnimationSet set;

    /**
     * Receives touch events that the host activity passes on, and turns a vertical swipe into
     * showing or hiding the top bar.
     */
    FragmentTabHostActivity.MyTouchListener myTouchListener = new FragmentTabHostActivity.MyTouchListener() {

        @Override
        public void onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 抬起
                    float upX = event.getX();
                    float upY = event.getY();
                    float dx = upX - downX;
                    // Screen y grows downward, so dy is positive for a downward swipe. Down at y
                    // 200 and up at y 350 gives dy 150, which is above 100, so the bar shows and
                    // slides in. Down at 800 and up at 400 gives dy -400, which is below -300, so
                    // the bar hides. Any dy from -300 to 100 leaves the bar as it is.
                    float dy = upY - downY;
                    if (topbaseshow.equals("Recommend")) {
                        if (dy > 100) {
                            videohome_fragment_rl.setVisibility(View.VISIBLE);
                            videohome_fragment_rl.startAnimation(set);
                        } else if (dy < -300) {
                            videohome_fragment_rl.setVisibility(View.GONE);
                        }
                    } else if (topbaseshow.equals("Kinds")) {
                        videohome_fragment_rl.setVisibility(View.VISIBLE);
                    }


                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getHostActivity().showDiy();
        // Pairs with the unregister call in onDestroyView, so the host only holds this listener
        // while the fragment's views exist.
        getHostActivity().registerMyTouchListener(myTouchListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getHostActivity().unRegisterMyTouchListener(myTouchListener);
    }

    @Override
    protected void findViews(View view) {
        // initView must run first so the views exist before initData fills the container and
        // builds the animation.
        initView(view);
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_video;
    }

    private void initView(View view) {
        videohome_fragment_rl = (RelativeLayout) view.findViewById(R.id.videohome_fragment_rl);
        videohome_fragment_iconfind = (IconFind) view.findViewById(R.id.videohome_fragment_iconfind);
        videohome_fragment_iconsound = (IconSound) view.findViewById(R.id.videohome_fragment_iconsound);
        centerTitleView = (CenterTitleView) view.findViewById(R.id.videohome_fragment_centertitle);
        videohome_fragment_fl = (FrameLayout) view.findViewById(R.id.videohome_fragment_fl);
        // The bar is 96 high as scaled by get720WScale, and the same scale sizes the two icons
        // below.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(getActivity()).get720WScale(96));
        // A missing key reads as the empty default, so only a stored "true" adds the scaled top
        // margin of 50.
        if (TTApplication.getProcessDataDBOperator().getValueByKey("ISSTATUSBARCOLOR", "").equals("true")) {
            param1.setMargins(0, TTApplication.getPhoneUtils().get720WScale(50), 0, 0);
        }
        videohome_fragment_rl.setLayoutParams(param1);

        RelativeLayout.LayoutParams iconfindparam = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(getActivity()).get720WScale(96), PhoneUtils.getInstance(getActivity()).get720WScale(96));
        iconfindparam.addRule(RelativeLayout.CENTER_VERTICAL);
        videohome_fragment_iconfind.setLayoutParams(iconfindparam);
        videohome_fragment_iconfind.setBackground();

        RelativeLayout.LayoutParams iconsoundparam = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(getActivity()).get720WScale(96), PhoneUtils.getInstance(getActivity()).get720WScale(96));
        iconsoundparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconsoundparam.addRule(RelativeLayout.CENTER_VERTICAL);
        videohome_fragment_iconsound.setLayoutParams(iconsoundparam);
        videohome_fragment_iconsound.setBackground();


        RelativeLayout.LayoutParams ltp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ltp.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerTitleView.setLayoutParams(ltp);

        centerTitleView.initVideoBg();
        centerTitleView.leftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tab handlers reuse the two fragment instances made in initData, so replace
                // swaps between the same two objects.
                centerTitleView.videoinitDots(0);
                fragmentManager.beginTransaction().replace(R.id.videohome_fragment_fl, recommendFragment).commit();
                topbaseshow = "Recommend";
            }
        });
        centerTitleView.rightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerTitleView.videoinitDots(1);
                fragmentManager.beginTransaction().replace(R.id.videohome_fragment_fl, kindsFragment).commit();
                topbaseshow = "Kinds";
                // The bar is forced visible because a swipe on the recommend tab may have hidden
                // it, and on the kinds tab swipes no longer hide it.
                videohome_fragment_rl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        fragmentManager = getChildFragmentManager();
        recommendFragment = new VideoRecommendFragment();
        kindsFragment = new VideoKindsFragment();
        // The recommend tab is shown first, which matches the starting value of topbaseshow.
        fragmentManager.beginTransaction().replace(R.id.videohome_fragment_fl, recommendFragment).commit();
        showanimation();
    }

    private void showanimation() {
        // init Animation
        set = new AnimationSet(false);
        // Moves the bar from 100 pixels above its place down to its place over 800 ms, so it drops
        // into view.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -100, 0);
        translateAnimation.setDuration(800);
        set.addAnimation(translateAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming brings back a bar that a swipe had hidden.
        videohome_fragment_rl.setVisibility(View.VISIBLE);
    }

}
