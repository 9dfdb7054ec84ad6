/*
 * Hosts the lock screen and shows one of three lock styles, ux, wallpaper or video, chosen by a
 * lock type that comes from the launching intent or else from the stored TTLOCK_TYPE; any other
 * value unlocks at once. Each style's view reports success through a callback that reaches unlock,
 * which on a first apply also opens the initial settings screen. The ux style starts a one-second
 * timer and the video style a five-second thread, and both post to timeHandler, which refreshes
 * the unlocker and the video clock. Screen-off broadcasts re-show the ux layout or unlock the
 * video lock, and onDestroy ends the process.
 */
package com.obvelia.lock.funlocker.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.custom.VideoLockerView;
import com.evvalio.unlock.ttwallpaper.cuntom.WallpaperLockView;
import com.evvalio.unlock.ui.activity.LockInitSettingActivity;
import com.obvelia.common.utils.TimeUtils;
import com.obvelia.lock.funlocker.control.FunLockerControl;
import com.obvelia.lock.plugs.unlocker.UnLocker;
import com.obvelia.lock.system.ui.activities.LockerActivity;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunLockerMainActivity extends LockerActivity {
    public static final String TAG = FunLockerMainActivity.class.getSimpleName();
    /**
     * Overwritten from the stored TTLOCK_TYPE during view setup and again on every screen-off
     * broadcast.
     */
    private String lock_type = "none";
    /**
     * Gates forwarding of resume, pause and broadcast events to unLocker; FunLockerControl sets it
     * true when the ux view is shown or re-shown.
     */
    private boolean unLockerShow = false;
    private UnLocker unLocker;//UX锁屏
    FunLockerControl funLockerControl;
    private FrameLayout tt_ux_locker_bg;//UX锁屏
    private RelativeLayout tt_wallpaper_locker_bg;//壁纸锁屏
    private RelativeLayout tt_video_locker_bg;//视频锁屏
    private WallpaperLockView wallpaperLockView;//壁纸锁屏
    private VideoLockerView videoLockerView;//视频锁屏
    /**
     * Taken from the launching intent's firstApply extra and cleared on the first unlock, so the
     * settings screen opens only once.
     */
    private boolean firstApply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stores the default display's height in pixels under WALLPAPER_LOCKER_HEIGHT before the
        // base class's onCreate runs.
        WindowManager mWindowManager = getWindowManager();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int height = mDisplayMetrics.heightPixels;
        TTApplication.getProcessDataSPOperator().putValue("WALLPAPER_LOCKER_HEIGHT", height);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            firstApply = getIntent().getBooleanExtra("firstApply", false);
        }
    }

    @Override
    public int getRes() {
        return R.layout.activity_fun_locker_main;
    }

    @Override
    public void initView(View rootView) {

        View top_view = rootView.findViewById(R.id.top_view);

        // The default is false, so the top view stays visible when the full-screen setting was
        // never stored.
        boolean is_FullScreen = TTApplication.getProcessDataSPOperator().getValueByKey("is_FullScreen", false);

        if (is_FullScreen) {
            top_view.setVisibility(View.GONE);
        } else {
            top_view.setVisibility(View.VISIBLE);
        }

        // This button unlocks directly, whatever lock style is shown.
        rootView.findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unlock();
            }
        });

        initView_addwallpaper(rootView);

    }

    // 解锁 界面公共的视图初始化
    private void initView_addwallpaper(View rootView) {
        tt_ux_locker_bg = (FrameLayout) rootView.findViewById(R.id.tt_ux_locker_bg);
        tt_wallpaper_locker_bg = (RelativeLayout) rootView.findViewById(R.id.tt_wallpaper_locker_bg);
        tt_video_locker_bg = (RelativeLayout) rootView.findViewById(R.id.tt_video_locker_bg);

        // An intent extra overwrites the stored type, so the read below returns it; without the
        // extra the earlier stored type is used, or none when nothing was stored.
        if (getIntent().hasExtra("lock_type")) {
            lock_type = getIntent().getStringExtra("lock_type");
            TTApplication.getProcessDataSPOperator().putValue("TTLOCK_TYPE", lock_type);
        }

        lock_type = TTApplication.getProcessDataSPOperator().getValueByKey("TTLOCK_TYPE", "none");
        if (lock_type.equals("ux")) {
            tt_ux_locker_bg.setVisibility(View.VISIBLE);
            tt_wallpaper_locker_bg.setVisibility(View.GONE);
            tt_video_locker_bg.setVisibility(View.GONE);
            RelativeLayout layout_main = (RelativeLayout) rootView.findViewById(R.id.layout_main);
            RelativeLayout rv_middle_page = (RelativeLayout) rootView.findViewById(R.id.rv_middle_page);
            // The control gets the main layout and the middle page so it can build the ux unlocker
            // now and re-show it after screen-off.
            funLockerControl = new FunLockerControl(FunLockerMainActivity.this, layout_main, rv_middle_page,
                    FunLockerMainActivity.this);
            unLocker = funLockerControl.showUnLockerView();//Ux锁屏
            //时间更新
            if (mTimer != null) {
                // The first tick is immediate, then one every 1000 ms, each posting message 0 to
                // timeHandler.
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        } else if (lock_type.equals("wallpaper")) {
            tt_ux_locker_bg.setVisibility(View.GONE);
            tt_wallpaper_locker_bg.setVisibility(View.VISIBLE);
            tt_video_locker_bg.setVisibility(View.GONE);

            // The wallpaper view is created only once per activity instance.
            if (wallpaperLockView == null) {
                wallpaperLockView = new WallpaperLockView(FunLockerMainActivity.this);// 加载壁纸
            }
            RelativeLayout.LayoutParams walllock = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            wallpaperLockView.setLayoutParams(walllock);
            tt_wallpaper_locker_bg.addView(wallpaperLockView);
            wallpaperLockView.UnlockWall(new WallpaperLockView.WallCallback() {
                @Override
                public void unlockcalback() {
                    unlock();//设置壁纸回掉；
                }
            });

        } else if (lock_type.equals("video")) {

            tt_ux_locker_bg.setVisibility(View.GONE);
            tt_wallpaper_locker_bg.setVisibility(View.GONE);
            tt_video_locker_bg.setVisibility(View.VISIBLE);

            if (videoLockerView == null) {
                videoLockerView = new VideoLockerView(this);
            }

            RelativeLayout.LayoutParams videoparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLockerView.setLayoutParams(videoparam);
            tt_video_locker_bg.addView(videoLockerView);
            videoLockerView.unlockVideo(new VideoLockerView.VideolockCallBack() {
                @Override
                public void unlockCallback() {
                    unlock();//视频解锁回掉；
                }
            });

            // The five-second clock thread starts only when the video view has a time label.
            if (videoLockerView.getVideoLockView() != null && videoLockerView.getVideoLockView().getVideo_lockscreen_time() != null) {
                //时间更新
                new TimeThread().start();
            }
            // The camera button starts image capture in a new task and then unlocks the screen.
            videoLockerView.getVideoLockView().getVideo_lock_bottom_camera().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    unlock();
                }
            });
        } else {
            // Any lock type other than ux, wallpaper or video, including none, unlocks
            // immediately.
            unlock();
        }
    }


    /**
     * Posts message 1010101 to timeHandler every 5000 ms; an interruption is printed and the loop
     * goes on, so the thread runs until the process is killed in onDestroy.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    Thread.sleep(5000);
                    timeHandler.sendEmptyMessage(1010101);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public java.util.List<String> addRegisterReceiverActions() {
        // The base actions are extended with the unlocker's own actions, when it has any, plus
        // screen on and off.
        List<String> broadcastActionList = super.addRegisterReceiverActions();
        if (unLocker != null && unLocker.addRegisterReceiverActions() != null) {
            broadcastActionList.addAll(unLocker.addRegisterReceiverActions());
        }
        // 添加屏幕变暗打开动作
        broadcastActionList.add(Intent.ACTION_SCREEN_ON);
        broadcastActionList.add(Intent.ACTION_SCREEN_OFF);
        return broadcastActionList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded only while the ux unlocker is marked as shown; the pause path below follows
        // the same rule.
        if (unLocker != null && unLockerShow) {
            unLocker.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unLocker != null && unLockerShow) {
            unLocker.onPause();
        }
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // 该广播(锁屏事件)通知FunLockerMainActivity去显示解锁页面
                    if (funLockerControl != null) {
                        funLockerControl.reShowUnLockerView();
                    }
                    // 视频锁屏时直接解锁
                    lock_type = TTApplication.getProcessDataSPOperator().getValueByKey("TTLOCK_TYPE", "none");
                    if (lock_type.equals("video")) {
                        unlock();
                        // Returning here keeps the screen-off broadcast from reaching the
                        // unlocker.
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
        // Every other action, and screen-off for non-video types, goes on to the shown ux
        // unlocker.
        if (unLocker != null && unLockerShow) {
            unLocker.onBroadcastReceive(context, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the unlocked broadcast on every destroy before stopping the timer and releasing
        // the control.
        sendBroadcast(new Intent("ki.tp.action.broadcast.UNLOCKED"));
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (funLockerControl != null) {
            funLockerControl.onDestroy();
        }
        // Killing the current process also ends the clock thread, whose loop has no other exit.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void setUnLockerShow(boolean unLockerShow) {
        this.unLockerShow = unLockerShow;
    }

    @Override
    public void unlock() {

        // On the first apply only, the initial settings screen opens with a slide transition
        // before the base class unlock runs.
        if (firstApply) {
            firstApply = false;
            startActivity(new Intent(FunLockerMainActivity.this, LockInitSettingActivity.class));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        super.unlock();
    }

    /**
     * Scheduled only on the ux path, then cancelled and nulled in onDestroy.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = new TimerTask() {
        public void run() {
            // Runs on the timer's own thread, so it only posts message 0 and leaves the view work
            // to the handler.
            timeHandler.sendEmptyMessage(0);
        }
    };

    // 刷新解锁视图与视频锁屏时间
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, 0 from the timer or 1010101 from the clock thread, refreshes the ux
            // unlocker when one exists.
            if (unLocker != null) {
                unLocker.refresh();
            }
            switch (msg.what) {
                // Only the clock thread's 1010101 message updates the video time label, formatted
                // by TimeUtils from the current time.
                case 1010101:
                    if (videoLockerView != null && videoLockerView.getVideoLockView() != null && videoLockerView.getVideoLockView().getVideo_lockscreen_time() != null) {
                        videoLockerView.getVideoLockView().getVideo_lockscreen_time().setText(TimeUtils.getChangeTimeFormat(new Date(System.currentTimeMillis())));
                    }
                    break;
            }
        }
    };
}
