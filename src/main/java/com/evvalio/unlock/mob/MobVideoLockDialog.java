/*
 * Shows a centered dialog that unlocks a video in exchange for watching a rewarded video ad. One
 * tap on the unlock button requests the ad through ADRateUtils. When the ad closes or fails to
 * load, the dialog clears OnlineVideoMobDetailActivity.videoIsLock, stores an unlock flag, logs an
 * unlock count and dismisses itself. On failure it also opens a page in NewsActivity, taken from
 * the JSON passed in as ads. onCreate sizes the window, looks up the views, lays them out and then
 * wires the clicks, in that order.
 */
package com.evvalio.unlock.mob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.activity.NewsActivity;
import com.evvalio.unlock.utils.ADRateUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobVideoLockDialog extends Dialog {

    /**
     * Stops repeated ad requests. It is set on the first tap and reset only in the constructor, so
     * later taps do nothing while this dialog instance lives.
     */
    private boolean btnClick = false;
    /**
     * Must be an Activity: the unlock button casts it for the ad call, and loadWebAd starts
     * NewsActivity from it.
     */
    private Context context;
    private PhoneUtils phoneUtils;
    private RelativeLayout mob_video_lock_bg;
    private ImageView mob_video_lock_btn;

    private RelativeLayout mob_video_lock_close_bg;
    private ImageView mob_video_lock_close_btn;

    /**
     * Raw JSON text expected to hold a "data" array of page URLs. A null or empty value makes
     * loadWebAd open a fixed default page instead.
     */
    private  String umad;
    /**
     * Created empty in initData, so it exists only after onCreate. loadWebAd refills it on each
     * call.
     */
    private  List<String> urls;

    public MobVideoLockDialog(Context context,String  ads) {
      super(context, R.style.Theme_showdialog);
      this.context=context;
      phoneUtils = PhoneUtils.getInstance(context);
      btnClick = false;
      umad=ads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mob_video_lock_dialog_layout);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialog_param = dialogWindow.getAttributes();
        // The window is 430x233 units on a 720-wide design grid, converted by get720WScale, which
        // is the same size initLayout gives the background.
        dialog_param.width = phoneUtils.get720WScale(430);
        dialog_param.height = phoneUtils.get720WScale(233);
        dialog_param.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(dialog_param);
        // initView must run first, because initLayout and initClick dereference the views it looks
        // up.
        initView();
        initLayout();
        initData();
        initClick();
    }

    private void initView() {
     mob_video_lock_bg=(RelativeLayout)findViewById(R.id.mob_video_lock_bg);
     mob_video_lock_btn=(ImageView)findViewById(R.id.mob_video_lock_btn);
     mob_video_lock_close_bg=(RelativeLayout)findViewById(R.id.mob_video_lock_close_bg);
     mob_video_lock_close_btn=(ImageView)findViewById(R.id.mob_video_lock_close_btn);

    }

    private void initLayout() {
     RelativeLayout.LayoutParams lock_bg=new RelativeLayout.LayoutParams(phoneUtils.get720WScale(430),
             phoneUtils.get720WScale(233));
       mob_video_lock_bg.setLayoutParams(lock_bg);

        RelativeLayout.LayoutParams lock_btn=new RelativeLayout.LayoutParams(phoneUtils.get720WScale(232),
                phoneUtils.get720WScale(64));
        lock_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 64-unit-high button sits 120 units down, so it ends 184 units into the 233-unit
        // background.
        lock_btn.topMargin=phoneUtils.get720WScale(120);
        mob_video_lock_btn.setLayoutParams(lock_btn);

        RelativeLayout.LayoutParams close_bg=new RelativeLayout.LayoutParams(phoneUtils.get720WScale(80),
                phoneUtils.get720WScale(80));
        // The close tap area is an 80x80 box in the top-right corner with a 24x24 icon centered
        // inside it, so the touch target is larger than the icon.
        close_bg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mob_video_lock_close_bg.setLayoutParams(close_bg);

        RelativeLayout.LayoutParams close_btn=new RelativeLayout.LayoutParams(phoneUtils.get720WScale(24),
                phoneUtils.get720WScale(24));
        close_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
        mob_video_lock_close_btn.setLayoutParams(close_btn);

    }

    private void initData() {
       urls=new ArrayList<>();
    }

    private void initClick() {
       mob_video_lock_close_bg.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dismiss();
           }
       });

        mob_video_lock_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first tap reaches the ad call. The flag is not cleared when a callback
                // arrives, so a second attempt needs a new dialog.
                if (!btnClick) {
                    btnClick = true;
                    TTApplication.showToast("加载中，请稍后~");
                    // Both onAdClose and onAdFailed unlock the video, so the user is unlocked
                    // whether or not an ad actually plays.
                    ADRateUtils.getInstance().showAdVideo((Activity) context, null, "info_ad_video", new AdListener() {
                        @Override
                        public void onAdReceive(String adId, String adRate) {

                        }

                        @Override
                        public void onAdFailed(String adId, String adRate, String error) {
                            OnlineVideoMobDetailActivity.videoIsLock = false;
                            // Persists the unlock as the string "true" under MOB_VIDEO_AD_UNLOCK,
                            // alongside the in-memory static flag set just above.
                            TTApplication.getProcessDataSPOperator().putValue("MOB_VIDEO_AD_UNLOCK","true");
                            YmengLogUtils.mob_detail_unlock_count(context, "mob_detail_unlock_count");
                            dismiss();
                            // Runs after dismiss; the stored context, not the dismissed window, is
                            // used to start the activity.
                            loadWebAd();
                        }

                        @Override
                        public void onAdClick(String adId, String adRate) {

                        }

                        @Override
                        public void onAdClose(String adId, String adRate) {
                            OnlineVideoMobDetailActivity.videoIsLock = false;
                            TTApplication.getProcessDataSPOperator().putValue("MOB_VIDEO_AD_UNLOCK","true");
                            YmengLogUtils.mob_detail_unlock_count(context, "mob_detail_unlock_count");
                            dismiss();
                        }
                    });
                }
            }
        });

    }

    // Opens a random page from the "data" array of umad, or a default page when umad is empty
    private void loadWebAd() {
      if(!TextUtils.isEmpty(umad)){
            try {
                // Text that is not valid JSON opens nothing, unlike an empty value, which takes
                // the default branch.
                if(GsonUtils.isGoodJson(umad)){
                    // Cleared so a repeated call does not append the same URLs twice.
                    if(urls.size()>0){
                        urls.clear();
                    }
                    JSONArray jsonArray=new JSONObject(umad).getJSONArray("data");
                   if(jsonArray!=null&&jsonArray.length()>0){
                       for(int i=0;i<jsonArray.length();i++){
                           urls.add(jsonArray.getString(i));
                       }
                       if(urls.size()>0){
                           // Math.random() is in [0,1), so the index is always below size. For
                           // example, 3 URLs and 0.7 give (int)2.1 = 2.
                           int num= (int) (Math.random()*urls.size());
                           if(num<urls.size()){
                               Intent intent = new Intent(context, NewsActivity.class);
                               intent.putExtra("url", urls.get(num));
                               context.startActivity(intent);
                           }
                       }

                   }
                }
            }catch (Exception e){
                // A missing "data" key, a non-string entry or any other exception lands here; it
                // is only logged and no page opens.
                Log.e("wjkky","dialog>>>>>>>>>>>>视频广告加载失败后加载um异常了>>>>>>>>>>>>>");
            }


        }else {
            String url = "http://www.share.example/invitation/share?account=1000000";
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

    }
}
