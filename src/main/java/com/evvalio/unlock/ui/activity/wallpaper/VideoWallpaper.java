/*
 * Plays a looping video from a stored path as a live wallpaper, and lets other parts of the app
 * mute, unmute or stop it by broadcast. The service listens to the phone's call state. It mutes
 * while a call rings or is active, and restores sound one second after the phone goes idle,
 * following the "ICON_SOUND" preference. Each engine registers its own receiver for the volume
 * broadcasts, creates its MediaPlayer when the surface appears and releases it when the surface
 * goes away. A shared handler clears the tap flag that engines use to detect double taps, and a
 * double tap toggles playback.
 */
package com.evvalio.unlock.ui.activity.wallpaper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.MotionEventCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evvalio.unlock.TTApplication;

import java.io.IOException;

public class VideoWallpaper extends WallpaperService {


    private static final String TAG = VideoWallpaper.class.getName();

    private AudioManager mAudioManager;

    private String sVideoPath;

    /**
     * True between a first tap and handler message 1000, which clears it 300 ms later; a second
     * tap inside that window counts as a double tap.
     */
    private boolean isdowning;

    /**
     * Set only by setToWallPaper; the 0x103 broadcast stops this service only once it is set, so
     * until that call the stop command does nothing.
     */
    private Intent mintent;

    private TelephonyManager mTelephonyMgr;
    private TeleListener teleListener;
    /**
     * Starts false, so the first prepared surface only flips it. After that, or after any engine
     * is destroyed, each successful start shows a toast and switches to the home screen.
     */
    private boolean ispaly;

    /**
     * All three senders use the action string the engines' receivers filter on, and the "action"
     * extra picks the command; 0x101 sets the player volume to zero.
     */
    public static void setVoiceSilence(Context context) {
        Intent intent = new Intent("com.uichange.videowallpager");
        intent.putExtra("action", 0x101);
        context.sendBroadcast(intent);
    }

    /**
     * Sends 0x102, which restores volume 1.0 on both channels of every live engine's player.
     */
    public static void setVoiceNormal(Context context) {
        Intent intent = new Intent("com.uichange.videowallpager");
        intent.putExtra("action", 0x102);
        context.sendBroadcast(intent);
    }

    /**
     * Sends 0x103, which the receiver handles by stopping this service, if setToWallPaper has set
     * mintent.
     */
    public static void setVoicefinsh(Context context) {
        Intent intent = new Intent("com.uichange.videowallpager");
        intent.putExtra("action", 0x103);
        context.sendBroadcast(intent);
    }

    /**
     * Clears the current wallpaper, then opens the system live wallpaper picker with this service
     * preselected. An IOException from the clear is only printed, and the picker still opens. The
     * path stored here is overwritten by the database value whenever a surface is created.
     */
    public void setToWallPaper(Context context, String mVideoPath) {
        try {
            context.clearWallpaper();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        mintent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        mintent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
        context.startActivity(mintent);
        sVideoPath = mVideoPath;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        teleListener = new TeleListener();
        // Call state events arrive once the listener is registered here; onDestroy registers it
        // again with LISTEN_NONE so events stop after the service ends.
        mTelephonyMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending tap-window resets and delayed volume restores, so none of them run after
        // the service is gone.
        handler.removeCallbacksAndMessages(null);
        mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_NONE);
    }

    class TeleListener extends PhoneStateListener {


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 待机状态
                    // The restore waits 1000 ms after the call ends. The value "start", which is
                    // also the default when the key is unset, means sound on; any other value
                    // means muted.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (TTApplication.getProcessDataSPOperator().getValueByKey("ICON_SOUND",
                                    "start").equals("start"))
                                setVoiceNormal(getBaseContext());
                            else
                                setVoiceSilence(getBaseContext());
                        }
                    }, 1000);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 通话状态
                    setVoiceSilence(getBaseContext());
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 响铃状态
                    setVoiceSilence(getBaseContext());
                    break;
            }

        }
    }

    /**
     * True after a double tap paused the video and false after one resumed it; while it is true,
     * visibility changes leave the player paused.
     */
    private boolean isplaying;
    /**
     * Only message 1000 is handled; it closes the double-tap window opened in onTouchEvent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000://双击事件
                    isdowning = false;
                    break;
            }
        }
    };

    @Override
    public Engine onCreateEngine() {

        return new VideoWallpagerEngine();
    }

    class VideoWallpagerEngine extends Engine {

        private MediaPlayer mMediaPlayer;
        private BroadcastReceiver mVideoVoiceControlReceiver;

        VideoWallpagerEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);//设置能够触摸
            //注册广播 用以控制视频声音
            IntentFilter intentFilter = new IntentFilter("com.uichange.videowallpager");
            mVideoVoiceControlReceiver = new VideoVoiceControlReceiver();
            // Each engine has its own receiver, so every live engine reacts to the same volume
            // broadcasts; the receiver is unregistered in onDestroy.
            registerReceiver(mVideoVoiceControlReceiver, intentFilter);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(mVideoVoiceControlReceiver);
            ispaly = true;
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility starts and pauses playback unless a double tap paused it. A null player,
            // as when no path is stored or the surface is gone, is skipped.
            if (!isplaying) {
                if (visible) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                } else {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                }
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The path is read from the database key each time a surface appears; an empty value
            // leaves mMediaPlayer null and nothing plays.
            sVideoPath = TTApplication.getProcessDataDBOperator().getValueByKey("TIANTIANVIDEOWALLPAPER", "");

            if (!TextUtils.isEmpty(sVideoPath)) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setSurface(holder.getSurface());

                try {
                    mMediaPlayer.setDataSource(sVideoPath);
                    mMediaPlayer.setLooping(true);
                    if (TTApplication.getProcessDataSPOperator().getValueByKey("ICON_SOUND",
                            "start").equals("start"))
                        mMediaPlayer.setVolume(1.0f, 1.0f);
                    else
                        mMediaPlayer.setVolume(0.0f, 0.0f);
                    // prepare blocks until the source is ready. On an IOException the player stays
                    // allocated but unstarted, and ispaly is left unchanged.
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    // On the first success the flag is only set; later successful creations show a
                    // toast and start the launcher in a new task.
                    if (ispaly) {
                        TTApplication.showToast("应用成功");
                        Intent i = new Intent(
                                Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
                    } else {
                        ispaly = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A first down opens a 300 ms window. A second down inside it toggles
                    // playback: a playing video pauses and isplaying becomes true; a paused one
                    // starts and isplaying becomes false.
                    if (!isdowning) {
                        isdowning = true;
                        handler.sendEmptyMessageDelayed(1000, 300);
                    } else if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            isplaying = true;
                            mMediaPlayer.pause();
                        } else {
                            isplaying = false;
                            mMediaPlayer.start();
                        }
                    }
                    break;

            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Nulling the player is how the visibility, touch and broadcast paths know that no
            // video is active.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        class VideoVoiceControlReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which matches no case and is ignored.
                int action = intent.getIntExtra("action", -1);
                switch (action) {
                    case 0x101:
                        if (mMediaPlayer != null)
                            mMediaPlayer.setVolume(0, 0);
                        break;
                    case 0x102:
                        if (mMediaPlayer != null)
                            mMediaPlayer.setVolume(1, 1);
                        break;
                    case 0x103:
                        if (mintent != null)
                            stopService(new Intent(VideoWallpaper.this, VideoWallpaper.class));
                        break;
                }
            }
        }


    }


}
