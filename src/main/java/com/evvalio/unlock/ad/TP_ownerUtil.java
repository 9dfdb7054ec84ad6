/*
 * Shows a self-served splash ad whose list comes from the online config parameter
 * "tp_owner_splash". That value is a JSON object with an optional "show" flag and a "data" array,
 * parsed with GsonUtils into TP_Splash_Ad items. showTpSplashAd refreshes this data, picks item 0
 * when the flag is "0" and item 1 otherwise, then draws the item's icon full-size with Glide under
 * an ad badge. A click either opens the item's URL in NewsActivity or downloads an APK with OkHttp
 * and hands it to the installer. The chosen item, the list and the flag live in instance fields
 * that each call overwrites.
 */
package com.evvalio.unlock.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.TP_Splash_Ad;
import com.evvalio.unlock.ttvideo.activity.NewsActivity;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 自接广告（splash应用推广）
 */
public class TP_ownerUtil {

    private static TP_ownerUtil instance;

    private TP_Splash_Ad item;

    private List<TP_Splash_Ad> adlists;

    /**
     * Defaults to "0" and keeps the last value read. A config without "show" does not reset it to
     * the default.
     */
    private String open = "0";

    public static final String TYPE_TP_SPLASH_WEB = "TYPE_TP_SPLASH_WEB";

    public static final String TYPE_TP_SPLASH_DOWNLOAD = "TYPE_TP_SPLASH_DOWNLOAD";

    private static TP_ownerUtil getInstance(){
        if(instance == null){
            instance = new TP_ownerUtil();
        }
        return instance;
    }

    /**
     * Returns true only when the config string parses and "data" yields a non-empty list. adlists
     * starts as an empty list on every call; a missing "data" key throws, is caught and gives
     * false.
     */
    private boolean getDataFronUM(Context context){

        adlists = new ArrayList<TP_Splash_Ad>();

        String umdata = OnlineConfigAgent.getInstance().getConfigParams(context,"tp_owner_splash");

        if(!TextUtils.isEmpty(umdata)){
            try {
                JSONObject object = new JSONObject(umdata);

                if(object.has("show")){
                    open = object.getString("show");
                }
                String str = object.getString("data");
                adlists  = GsonUtils.loadAs(str, new TypeToken<List<TP_Splash_Ad>>() { }.getType());
                if(adlists != null && adlists.size() > 0){
                    return  true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }
    public void showTpSplashAd(final Context context, final ViewGroup inner, final AdListener adListener){
        if(getDataFronUM(context)){
            item = new TP_Splash_Ad();
            // The size check matches the pick below. Flag "0" needs at least one item (size > 0),
            // and any other flag needs two (size > 1); for example, flag "1" with a one-item list
            // shows nothing.
            if(adlists != null && adlists.size() > (open.equals("0") ? 0 : 1)){

                if(open.equals("0")){
                    item = adlists.get(0);
                }else{
                    item = adlists.get(1);
                }

                ImageView sign_img = new ImageView(context);
                RelativeLayout.LayoutParams sign_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(73),
                        PhoneUtils.getInstance(context).get720WScale(40));
                // On API 21 and later the badge gets a 40-unit top margin; older versions get 10
                // units.
                if(Build.VERSION.SDK_INT >= 21){
                    sign_param.topMargin = PhoneUtils.getInstance(context).get720WScale(40);
                }else{
                    sign_param.topMargin = PhoneUtils.getInstance(context).get720WScale(10);
                }
                sign_img.setLayoutParams(sign_param);
                sign_img.setImageResource(R.drawable.ad_log_banner);

                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(param);
                // If loading fails, Glide shows the transparent color, so the splash stays blank
                // rather than showing a broken image.
                Glide.with(context).load(item.getIcon()).error(R.color.transparent).into(imageView);
                // The image is added before the badge so the badge draws on top of it.
                inner.addView(imageView);
                inner.addView(sign_img);

               // onAdReceive fires only when opentype is "web" or "download" and the URL is
               // non-empty. Otherwise the views stay in place, but the listener is not called and
               // no click is wired.
               if(!TextUtils.isEmpty(item.getOpentype())){
                   /**
                    * 跳转页面广告
                    * */
                   if(item.getOpentype().equals("web")){
                       if(!TextUtils.isEmpty(item.getUrl())){
                           adListener.onAdReceive("TP",TYPE_TP_SPLASH_WEB);
                           imageView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   adListener.onAdClick("TP",TYPE_TP_SPLASH_WEB);
                                   Intent intent = new Intent(context, NewsActivity.class);
                                   // The click reads item when it happens, so a later
                                   // showTpSplashAd call on this instance changes which URL opens.
                                   intent.putExtra("url",item.getUrl());
                                   context.startActivity(intent);
                                   ((Activity)context).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                               }
                           });
                       }
                   }else if(item.getOpentype().equals("download")){
                       if(!TextUtils.isEmpty(item.getUrl())){
                           adListener.onAdReceive("TP",TYPE_TP_SPLASH_DOWNLOAD);
                           imageView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   adListener.onAdClick("TP",TYPE_TP_SPLASH_DOWNLOAD);
                                   // Disabling the image stops repeated clicks from starting
                                   // parallel downloads. Both download callbacks enable it again.
                                   imageView.setEnabled(false);
                                   /**
                                    * 跳转下载
                                    * */
                                   OkHttpUtils.get().url(item.getUrl()).build().execute(new FileCallBack(Constant.FILE_UXLOCK_APK,"splash.apk") {
                                       @Override
                                       public void onError(Call call, Exception e, int id) {
                                           imageView.setEnabled(true);
                                       }

                                       @Override
                                       public void onResponse(File response, int id) {
                                           imageView.setEnabled(true);
                                           // The path is rebuilt from the same directory and file
                                           // name given to FileCallBack. Installation is skipped
                                           // if the file is not there.
                                           File file = new File(Constant.FILE_UXLOCK_APK + File.separator + "splash.apk");
                                           if(file.exists()){
                                               TTApplication.getPhoneUtils().installApp(file);
                                           }
                                       }
                                   });
                               }
                           });
                       }
                   }

               }
            }
        }
    }
}
