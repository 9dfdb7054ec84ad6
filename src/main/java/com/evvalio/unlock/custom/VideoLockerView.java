/*
 * Lock screen container that pages between a video page and a web page in a ViewPager and detects
 * a rightward swipe to unlock. initData builds the two pages and keeps the selected index in
 * current. When the VIDEO_ICON_SOUND setting is "start", it also resumes or pauses the video's
 * MediaPlayer as pages change. unlockVideo installs two touch listeners that share downX and
 * downY: the overlay image records where a press begins, and the ViewPager checks on release
 * whether the swipe was far enough. No unlock can fire until unlockVideo has been called.
 */
package com.evvalio.unlock.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.cuntom.VideoLockView;
import com.evvalio.unlock.ui.adapter.LockVideoVPadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频锁屏控制类
 */
public class VideoLockerView extends RelativeLayout {
    private VideoLockView videoLockView;
    private VideoLockerWebviewView webviewView;
    private ViewPager video_test_vp;
    private LockVideoVPadapter lockVideoViewpager;

    private Context context;
    private List<View> viewlist;
    private int current = 0; //滑动界面对应的seq 0: videolock 1:webview
    private ImageView video_test_vp_img;
    /**
     * Press position recorded by the overlay image listener and read when the ViewPager sees the
     * finger lift. It stays 0 until a press lands on the image.
     */
    private float downX;
    private float downY;

    public VideoLockerView(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.video_lockerview_layout, this, true);
        video_test_vp = (ViewPager)view.findViewById(R.id.video_test_vp);
        video_test_vp_img = (ImageView)view.findViewById(R.id.video_test_vp_img);
    }
    //初始化视频页和网页两页的滑动界面
    private void initData(){
        viewlist = new ArrayList<View>();
        videoLockView = new VideoLockView(context);
        webviewView = new VideoLockerWebviewView(context);
        viewlist.add(videoLockView);
        viewlist.add(webviewView);
        lockVideoViewpager = new LockVideoVPadapter(context,viewlist);
        video_test_vp.setAdapter(lockVideoViewpager);
        video_test_vp.setPageTransformer(true,null);
        lockVideoViewpager.notifyDataSetChanged();
        video_test_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当显示为视频界面时，开启音乐；切到网页界面时暂停
                current = position;
                if(position==0){
                    // The setting defaults to "start" when absent, so sound follows page changes
                    // unless some other value is stored. With another value, page changes leave
                    // the player untouched.
                    if(TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_ICON_SOUND", "start").equals("start")) {
                        if(videoLockView!=null&&videoLockView.getMediaPlayer()!=null)videoLockView.getMediaPlayer().start();
                    }
                }else if(position==1){
                    if(TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_ICON_SOUND", "start").equals("start")) {
                        if(videoLockView!=null&&videoLockView.getMediaPlayer()!=null)videoLockView.getMediaPlayer().pause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Start on the video page, which matches the initial value of current.
        video_test_vp.setCurrentItem(0);
        lockVideoViewpager.notifyDataSetChanged();
        videoLockView.getVideo_right_arrow().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换到网页界面
                video_test_vp.setCurrentItem(1);
            }
        });
    }

    /*
    @overview video界面解锁
     */
    public void unlockVideo(final VideolockCallBack callback){

        /* 在蒙层图片上记录按下位置，在ViewPager上抬起时判断是否滑动解锁 */
        video_test_vp.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Both listeners return false, so the ViewPager still gets the events and
                        // pages normally. Example, with both views at the same origin: a press at
                        // x=100 and release at x=550 gives dx=450, which unlocks on page 0. A
                        // release at x=480 gives dx=380 and does nothing. The threshold is in raw
                        // pixels, and dy is only logged.
                        float dx = event.getX()-downX;
                        float dy = event.getY()-downY;
                        Log.e("wjktouch", ">>>>>dx>>>>>>>>>>>" + dx);
                        Log.e("wjktouch", ">>>>>dy>>>>>>>>>>>" + dy);
                        //向右滑动
                        if(current==0&&dx>400){
                            // Unlocking counts only while page 0 is shown; the same swipe on the
                            // web page is ignored.
                            callback.unlockCallback();
                        }
                        break;
                }
                return false;
            }
        });
        video_test_vp_img.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                }
                // The press is not consumed here, so other touch handling still sees the
                // ACTION_DOWN.
                return false;
            }
        });
    }


    /**
     * Implemented by the owner of this view. It is called from the ViewPager's touch listener on
     * the UI thread once an unlock swipe is recognised.
     */
    public interface VideolockCallBack{
        void unlockCallback();
    }

    public VideoLockView getVideoLockView() {
        return videoLockView;
    }
}
