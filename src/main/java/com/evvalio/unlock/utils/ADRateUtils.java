/*
 * Picks an ad provider for a placement and asks that provider's helper to render into the given
 * container. Each show method reads a JSON list of placement configs from the online config
 * parameter named by YmConfig and keeps the last entry whose show flag is "1". It then draws one
 * entry from that config's ad list by weighted random choice over rates that must total 100. The
 * chosen ad_name selects a helper class in a switch, and a name a method does not list renders
 * nothing. The shared instance holds no state, so the methods can be called in any order.
 */
package com.evvalio.unlock.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvalio.unlock.ad.TP_GDTAdUtil;
import com.evvalio.unlock.ad.TP_JKAdUtil;
import com.evvalio.unlock.ad.TP_KDXFAdUtil;
import com.evvalio.unlock.ad.TP_KYAdUtil;
import com.evvalio.unlock.ad.TP_LMAdUtil;
import com.evvalio.unlock.ad.TP_ownerUtil;
import com.evvalio.unlock.obj.rateutil.AdBeanConfig;
import com.evvalio.unlock.obj.rateutil.LocationConfig;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdListener;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ADRateUtils {
    /**
     * Shared instance, created lazily by getInstance with a plain null check and no locking.
     */
    private static ADRateUtils adRateUtils;

    /**
     * Divisor applied to each running total of rates; at 1 the totals stay in whole percent.
     */
    private static final int AccuracyRate = 1;

    public ADRateUtils() {
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static ADRateUtils getInstance() {
        if (adRateUtils==null)
            adRateUtils=new ADRateUtils();
        return adRateUtils;
    }

    /**
     * 从友盟在线配置参数中 获取各位置对应比例配置
     */
    public List<LocationConfig> getLocationConfig(Context context,String YmConfig){
        // Reads the raw JSON string stored online under the YmConfig key.
        String locationconfigjson= OnlineConfigAgent.getInstance().getConfigParams(context,YmConfig);
        List<LocationConfig> locationConfigList=null;
        try {
            // Any exception while parsing is caught, so callers get null rather than an exception
            // when the value is malformed.
            locationConfigList= (List<LocationConfig>) GsonUtils.loadAs(locationconfigjson,new TypeToken<List<LocationConfig>>(){}.getType()) ;
        }catch (Exception e){
            // 配置解析失败时返回空
        }
        return locationConfigList;
    }

    /**
     * Returns the last config whose show field is "1", or null when the list is missing or no
     * entry is flagged; for example, flags "1", "0", "1" return the third entry.
     */
    public LocationConfig getLocation(Context context,String YmConfig){
        LocationConfig locationConfig=null;
        List<LocationConfig> locationConfigList=ADRateUtils.getInstance().getLocationConfig(context,YmConfig);
        if (locationConfigList==null)
            return null;
        for (int i = 0; i < locationConfigList.size(); i++) {
            if ("1".equals(locationConfigList.get(i).getShow()))
                locationConfig=locationConfigList.get(i);
        }
        return locationConfig;
    }


    /**
     * 根据传入的配置对象 获取当前需要展示的广告
     */
    public AdBeanConfig CurrentNeedShowAd(LocationConfig locationConfig){
        if (locationConfig==null)
            return null;
        List<AdBeanConfig> adBeanList=locationConfig.getAdList();

        if (adBeanList==null||adBeanList.isEmpty())
            return null;

        // A single entry is returned whatever its rate, so the total-of-100 check applies only to
        // lists with two or more entries.
        if (adBeanList.size()==1)//如果数组中只有一个，则返回该值
            return adBeanList.get(0);

        int count=0;
        // Maps each ad_name to the cumulative upper bound of its slot; for example, rates 30, 50
        // and 20 give 30, 80 and 100.
        Map<String,Integer> countMap=new HashMap<>();//存储每个值的结束位置
        for (AdBeanConfig adBeanConfig:adBeanList){
            count+=adBeanConfig.getRate();
            countMap.put(adBeanConfig.getAd_name(),count/AccuracyRate);
        }
        // Any total other than exactly 100 disables the placement, so rates 30 and 60 yield no ad.
        if (count!=100)//如果总量加和不等于100，则返回空
            return null;

        Random random=new Random();
        // The draw is uniform over 0 to 99; with bounds 30, 80 and 100, draws 0–29 pick the first
        // entry, 30–79 the second and 80–99 the third, which matches 30, 50 and 20 percent.
        int randomRate = random.nextInt(100);
        for (AdBeanConfig adBeanConfig:adBeanList){
            // Entries are scanned in list order and the first bound strictly greater than the draw
            // wins; if two entries share an ad_name, the map keeps only the later total under that
            // name.
            if (countMap.get(adBeanConfig.getAd_name())>randomRate)//找到生成数的存放区间 返回该值
                return adBeanConfig;
        }

        return null;//这个语句不可能执行 只是为了让编译器不报错
    }

    /**
     * 展示banner广告
     */
    public void showAdView(Activity context, ViewGroup adcontainer, View imageview, String YmConfig, AdListener adListener){
        //根据是否需要显示广告、广告比例 选择广告商
        AdBeanConfig adBean=ADRateUtils.getInstance().CurrentNeedShowAd(ADRateUtils.getInstance().getLocation(context,YmConfig));

        // For banners, GDT and KDXF receive the configured ad_id while LM gets an empty id; when
        // no ad is chosen, the listener is not called here.
        if (adBean!=null){
            switch (adBean.getAd_name()){
                case "GDT"://广点通的广告服务
                    new TP_GDTAdUtil().showBannerAD(context,adcontainer, adBean.getAd_id(), adListener);
                    break;
                case "LM"://乐盟广告的服务
                    new TP_LMAdUtil().showLMNative_Banner(context,adcontainer,"", adListener);
                    break;
                case "KDXF":
                    new TP_KDXFAdUtil().showKDXFBanner(context,adcontainer, adBean.getAd_id(),adListener);
                    break;
            }
        }
    }

    /**
     * The native variant handles GDT and LM and reports onAdFailed "no ad" when nothing is chosen;
     * a chosen name it does not list still produces neither an ad nor a callback.
     */
    public void showNativeAdView(Activity context, ViewGroup adcontainer, View imageview, String YmConfig, AdListener adListener){
        //根据是否需要显示广告、广告比例 选择广告商
        AdBeanConfig adBean=ADRateUtils.getInstance().CurrentNeedShowAd(ADRateUtils.getInstance().getLocation(context,YmConfig));

        if (adBean!=null){
            switch (adBean.getAd_name()){
                case "GDT"://广点通的广告服务
                    new TP_GDTAdUtil().showNativeAd(context,adcontainer,adBean.getAd_id(),adListener);
                    break;
                case "LM"://乐盟广告的服务
                    new TP_LMAdUtil().showLMNativeAd(context, adcontainer,"", adListener);
                    break;
            }
        }else if (adListener!=null){
            adListener.onAdFailed("", "", "no ad");
        }
    }

    /**
     * 展示自定义广告
     */
    public void showInfoNativeAd(String orientation,Activity context,ViewGroup adcontainer,String YmConfig, AdListener adListener){
        //根据是否需要显示广告、广告比例 选择广告商
        AdBeanConfig adBean=ADRateUtils.getInstance().CurrentNeedShowAd(ADRateUtils.getInstance().getLocation(context,YmConfig));

        // Only GDT receives orientation and the ad_id; JK loads without the configured id.
        if (adBean!=null){
            switch (adBean.getAd_name()){
                case "GDT"://广点通的广告服务
                    new TP_GDTAdUtil().showInfoNativeAd(orientation,context,adcontainer,adBean.getAd_id(),adListener);
                    break;
                case "JK":
                    new TP_JKAdUtil().loadNativeAd(context,adcontainer,adListener);
                    break;
            }
        }
    }

    /**
     * 展示页面插页广告
     */
    public void showAdFullView(Activity context,ViewGroup inner_img,
                               ImageView skipView,String YmConfig, AdListener adListener){
        //根据是否需要显示广告、广告比例 选择广告商
        AdBeanConfig adBean=ADRateUtils.getInstance().CurrentNeedShowAd(ADRateUtils.getInstance().getLocation(context,YmConfig));

        // For full-page ads, GDT, LM, JK and TP each get the container and listener; only GDT also
        // gets skipView, and none receives the ad_id.
        if (adBean!=null){
            switch (adBean.getAd_name()){
                case "GDT"://广点通的广告服务

                    new TP_GDTAdUtil().showSplashAd(context,inner_img,skipView, adListener);

                    break;
                case "LM"://乐盟广告的服务
                    new TP_LMAdUtil().showLMSplash(context,inner_img, adListener);
                    break;
                case "JK":
                    new TP_JKAdUtil().loadSplashAd(context,inner_img, adListener);
                    break;
                case "TP"://自有广告的服务
                    new TP_ownerUtil().showTpSplashAd(context,inner_img, adListener);
                    break;
            }
        }
    }

    /**
     * 展示激励视频广告; 没有选中广告商时回调 onAdFailed
     */
    public void showAdVideo(Activity context, View view, String YmConfig, AdListener adListener){
        //根据是否需要显示广告、广告比例 选择广告商
        AdBeanConfig adBean=ADRateUtils.getInstance().CurrentNeedShowAd(ADRateUtils.getInstance().getLocation(context,YmConfig));

        // Only a "KY" entry plays a video; any other chosen name is handled like no choice and
        // reported to the listener as failed.
        if (adBean!=null&&"KY".equals(adBean.getAd_name())){
            new TP_KYAdUtil().showKYVideo(context, adBean.getAd_id(), adListener);
        }else if (adListener!=null){
            adListener.onAdFailed("", "", "no ad");
        }
    }

}
