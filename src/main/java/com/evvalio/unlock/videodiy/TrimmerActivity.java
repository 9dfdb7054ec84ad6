/*
 * Screen that loads one video into a VideoTrimmerView, caps the clip at 15 via setMaxDuration, and
 * starts the trim from a Save button. It also acts as the trimmer's listener: it shows and hides
 * the shared loading dialog, saves a cover, and opens LocalTrimVideoActivity with the trimmed
 * file. A Home-key receiver writes "true" under TRIM_VIDEO_PROGRESS_CLICK_HOME in process-wide
 * storage and finishes the screen. onStartTrim resets that value to "false", and onFinish reads it
 * to choose between opening the result screen and only showing a toast.
 */
package com.evvalio.unlock.videodiy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.base.TopBaseWhiteActivity;
import com.evvalio.unlock.youmeng.YmengLogUtils;

import java.io.File;

public class TrimmerActivity extends TopBaseWhiteActivity  implements TrimVideoListener{
    private VideoTrimmerView trimmerView;//裁剪控制view
    private View view;
    private long mduration;//视频时长
    private String mvideoPath;//视频path
    private long msize;//视频大小
    /**
     * Set at the end of initView. Save starts a trim only after more than 2000 ms have passed
     * since then.
     */
    private long lasttime;
    private BroadcastReceiver mHomeKeyEventReceiver;
    private String homeClick;
    /**
     * Created on the main thread with that thread's looper. It is used only to post Runnables,
     * since handleMessage adds nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Does nothing when the item is null or has an empty path. The item travels as a Serializable
     * extra.
     */
    public  static void go(Context from,Videobearn item){
        if(item!=null&&!TextUtils.isEmpty(item.getVideoPath())) {
            Intent intent = new Intent(from, TrimmerActivity.class);
            intent.putExtra("videobean", item);
            from.startActivity(intent);
        }
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        view = layoutInflater.inflate(R.layout.activity_trimmer,null);
        return view;
    }

    /**
     * Posted to the handler rather than run directly, so onDestroy and the Home-key receiver can
     * remove it before it runs.
     */
    public Runnable trimvideorunnable = new Runnable() {
        @Override
        public void run() {
            trimmerView.onSaveClicked();
        }
    };

    @Override
    public void initView() {
        if(getIntent().hasExtra("videobean")) {
            // Without the extra, the path stays null and the duration and size stay 0, so no video
            // is loaded below.
            Videobearn videobearn = (Videobearn) getIntent().getSerializableExtra("videobean");
            mvideoPath = videobearn.getVideoPath();
            mduration = videobearn.getDuration();
            msize   = videobearn.getSize();
        }
        homeClick = "false";
        registerHomeKey();
        trimmerView  = (VideoTrimmerView) view.findViewById(R.id.trimmer_view);
        trimmerView.setMaxDuration(15);
        trimmerView.setOnTrimVideoListener(this);
        if(!TextUtils.isEmpty(mvideoPath)) {
            trimmerView.setVideoURI(Uri.parse(mvideoPath));
        }
        lasttime = System.currentTimeMillis();
        showRightView("保存",30).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The checks run in order. A video over 300000 ms hits the first toast even if it
               // is also over 100 MB. Next comes size over 104857600 bytes, and only then the
               // 2-second wait.
               if(mduration>5*60*1000){
                   TTApplication.showToast("视频少于5分钟才可以裁剪哦~");
               }else if(msize>100*1024*1024){//100M
                   TTApplication.showToast("视频少于100M才可以裁剪哦~");
               }else if(lasttime>0&&System.currentTimeMillis()-lasttime>2000) {
                   YmengLogUtils.diy_trim_video_success(TrimmerActivity.this,"diy_trim_video_success");
                   handler.post( trimvideorunnable);
               }else{
                   TTApplication.showToast("视频解析中，请稍后~");
               }
            }
        });
    }

    public void onStartTrim() {
        // Resetting the Home flag here means a Home press from an earlier trim cannot affect this
        // one.
        TrimVideoLoadingDialog.showLoadingDialog(this,"裁剪中...");
        TTApplication.getProcessDataSPOperator().putValue("TRIM_VIDEO_PROGRESS_CLICK_HOME","false");
    }

    public void onSuccess(String message) {
        TrimVideoLoadingDialog.dismissLoadingDialog();
        TTApplication.showToast("裁剪成功");
    }

    public void onFailure(String message){
        TrimVideoLoadingDialog.dismissLoadingDialog();
        TTApplication.showToast("视频裁剪失败，试试2分钟以内的视频哦~");
    }

    public void onFinish(final String  filepath, final String name) {
        // If the trimmed file is missing, nothing happens here.
        File mp4file  = new File(filepath+name+".mp4");
        if(mp4file.exists()){
            // Posted, so the cover is saved on the main thread after the result screen has already
            // been started and this one finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TrimVideoLogic.getInstance(TrimmerActivity.this).saveTrimVideoImg(filepath,name);
                }
            });

            // The value reads "true" only if Home was pressed after onStartTrim. In that case the
            // screen has already been finished by the receiver, so only a toast is shown.
            homeClick = TTApplication.getProcessDataSPOperator().getValueByKey("TRIM_VIDEO_PROGRESS_CLICK_HOME","false");
            if (homeClick.equals("false")){
                Intent intent = new Intent(this,LocalTrimVideoActivity.class);
                intent.putExtra("url",filepath+name+".mp4");
                intent.putExtra("name",name);
                intent.putExtra("showad","true");
                startActivity(intent);
                finish();
            }else if (homeClick.equals("true")){
                TTApplication.showToast("DIY视频成功");
            }
        }
    }

    public void onProgress(String message) {
    }

    @Override
    public void onCancel() {
        // Releases the trimmer before leaving, with a slide-out transition.
        trimmerView.destroy();
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }


    @Override
    protected void onPause() {
        super.onPause();
        trimmerView.onPause();
        // Marks the trimmer to restore its state when the screen comes back.
        trimmerView.setRestoreState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a trim start that was posted but has not run yet.
        if(trimvideorunnable!=null){
            handler.removeCallbacks(trimvideorunnable);
        }
        if(mHomeKeyEventReceiver!=null){
            // Registered in initView. It is cleared after unregistering so it is not unregistered
            // twice.
            unregisterReceiver(mHomeKeyEventReceiver);
            mHomeKeyEventReceiver = null;
        }
        trimmerView.destroy();
    }

    @Override
    public String setTopTitle() {
        return "裁剪视频";
    }


    private void registerHomeKey(){
        if(mHomeKeyEventReceiver==null){
            mHomeKeyEventReceiver = new BroadcastReceiver() {
                // Reason extra values carried by ACTION_CLOSE_SYSTEM_DIALOGS. Only "homekey" is
                // acted on below.
                String SYSTEM_REASON = "reason";
                String SYSTEM_HOME_KEY = "homekey";
                String SYSTEM_HOME_KEY_LONG = "recentapps";
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);
                        if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                            //表示按了home键,程序到了后台
                            Log.e("wjkvideo",">>>>>>按了home键>>>>>");
                            if(trimvideorunnable!=null){
                                handler.removeCallbacks( trimvideorunnable);
                            }
                            // On Home, any pending trim start is removed, the flag is stored for
                            // onFinish to read, and the screen finishes.
                            TTApplication.getProcessDataSPOperator().putValue("TRIM_VIDEO_PROGRESS_CLICK_HOME","true");
                            finish();
                        } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                            //表示长按home键,显示最近使用的程序列表
                        }
                    }
                }
            };
            if(mHomeKeyEventReceiver !=null) {
                registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }

        }

    }

	@Override
	public void onBackPressed() {
		// Leaves with the same slide transition that onCancel uses.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
	}
}
