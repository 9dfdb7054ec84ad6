package com.jallerix.lm.model;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.jallerix.lm.ad.Advertisement;
import com.jallerix.lm.ad.AppDispatcher;
import com.jallerix.lm.ad.IAdNativeSuccessBack;
import com.jallerix.lm.ad.IAdSuccessBack;
import com.jallerix.lm.ad.IEvent;
import com.jallerix.lm.ad.LogUtil;
import com.jallerix.lm.ad.a.Base64Encode;
import com.jallerix.lm.adapter.HongBaoAdInfo;
import com.jallerix.lm.adviews.AdBannerView;
import com.jallerix.lm.adviews.WebViewContent;
import com.jallerix.lm.core.LmDispatcher;
import com.jallerix.lm.server.DownLaodSucc_Com;
import com.jallerix.lm.service.MylmReceiver;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JalleRixGlobal implements IEvent {
	public WeakReference<AdBannerView> weakReferenceBanner = null;
	public static JalleRixGlobal instance = null;
	public Context context;// 上下文
	public boolean isupdate = true;// 是否更新
	public Service service = null;
	public boolean isInit = false; // 是否已初始化
	public List<Advertisement> preloadInfos = new ArrayList<Advertisement>(); // 所有的预加载广告
	public Map<String, Advertisement> advertisementsMap = new HashMap<String, Advertisement>(); // 所有的点击事件的广告
	public MylmReceiver mylmReceiver = null; // 广播接收者
	public IAdSuccessBack iAdSuccessBack;
	private WebViewContent webViewContent = null;
	private String signUrls = "aHR0cDovL3Nkay5jZmVydy5jb20vc2RrYXBpLnBocD8saHR0cDovL3Nkay5jZmVydy5jb20vc2RrcmVhcGkucGhwPyxodHRwOi8vc2RrLmNmZXJ3LmNvbS9wcmVsb2FkLnBocD8saHR0cDovL3Nkay5jZmVydy5jb20vbW9uaXRvci5waHA/LGh0dHA6Ly9zZGsuY2ZlcncuY29tL21vbml0b3JhcHAucGhwPw==";
	public Advertisement advertisement; // 广告
	/**
	 * 广告url
	 */
	public String API_GET_AD = "";

	/**
	 * 点击 URL
	 */
	public String API_CLICK_POST = "";
	/**
	 * 预加载URL
	 */
	public String API_PRELOAD = "";

	public String API_Monitor = "";

	public String API_Monitorapps = "";

	public String API_init_url = "";

	public String API_upload_url = "";

	public String GOTO_WEBVIEW_WITH_URL = "goto_webview_with_url";

	public String GOTO_WEBVIEW_WITH_URL_ID = "goto_webview_with_url_id";

	public String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".lmsdk/";// 根目录
	public String hbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".hblmad/";// 根目录

	public String patha = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "drsdk/";// 根目录


	public String pathb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".drsdk/";// 根目录

	public String loadFileName = "";

	public List<String> loadApkFileNameList = new ArrayList<String>();// 存放下载apk的名字
	public int ADVERTISEMENT_SHOW = 0;
	public int ADVERTISEMENT_CLICK = 1;
	public String adLoad = "adLoad";
	public String upLoad = "upLoad";
	public String databaseName = "luomidb";
	public int databaseVersion = 1;
	private String[] unSignUrls; // 解码后数组
	public List<String> apklist = new ArrayList<String>();

    public List<HongBaoAdInfo> listHongBao = new ArrayList<HongBaoAdInfo>(); //红包广告信息

	public String baseUrl = "http://203.0.113.10:8090";
	public String initUrl = baseUrl + "/adveranaly/drdevicekeep/keepAnalyse";
	public String equipmentUrl = baseUrl + "/adveranaly/dbannlyse/dbAnalyseNewVer";
	public String downloadUrl = baseUrl + "/adveranaly/downinfo/saveDownInfo";
	public String installUrl = baseUrl + "/adveranaly/instalinfo/saveInstalInfo";
	public String hongbaoUrl = "http://fxdata.example/lmred/transpage.php";
	public String gifUrl = "http://203.0.113.10:8080/adveranaly/hbdt/getHBdtInfo";
	public String hongBaoAdUrl = "http://203.0.113.10:8080/adveranaly/hbdt/getHBdtInfo";
	public String hongbaoAdUrl2 = "http://203.0.113.10:8080/adveranaly/hbdt/getHbInfo";
	public String uploadHbShowUrl = "http://fxdata.example/redicon.php";
	public String redResultUrl = "https://anquan.example/adveranaly/redpack/redpack";

	public static JalleRixGlobal getInstance() {
		if (instance == null) {
			synchronized (JalleRixGlobal.class) {
				if (instance == null) {
					instance = new JalleRixGlobal();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化当前代码有加载的所有的广告组件
	 */
	public void init() {
		LmDispatcher.addListener("failed", this);
		LmDispatcher.addListener("success", this);
		LmDispatcher.addListener("adLoad", this);
		LmDispatcher.addListener("click", this);
		LmDispatcher.addListener("successa", this);
		AppDispatcher.addListener("webcontent", this);
		AppDispatcher.addListener("webcontenta", this);
		AppDispatcher.addListener("lmReceiver", this);
		AppDispatcher.addListener("lmservice_oncreate", this);
		AppDispatcher.addListener("lmservice_onstartCommend", this);
		AppDispatcher.addListener("webcontent_destory", this);
		LmDispatcher.addListener("nativeFailed", this);
		LmDispatcher.addListener("nativeSuccess", this);
		AppDispatcher.addListener("downSucc", this);

		LmDispatcher.addListener("hongbaoaaa", this);



		String urls;
		if (unSignUrls == null) {
			try {
				urls = new String(Base64Encode.decode(signUrls));
				unSignUrls = urls.split(",");
				LogUtil.e(">>>>>>>>>>>>>>unSignUrls:", urls);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		API_GET_AD = unSignUrls[0];
		API_CLICK_POST = unSignUrls[1];
		API_PRELOAD = unSignUrls[2];
		API_Monitor = unSignUrls[3];
		API_Monitorapps = unSignUrls[4];

	}

	@Override
	public void excute(String eventType, Object data) {
		LogUtil.e(">>>>>>>>>>eventType", eventType);
		if (mylmReceiver == null) {
			mylmReceiver = new MylmReceiver();
		}

        if(eventType.equals("hongbaoaaa")){
            if(webViewContent != null){
                Advertisement advertisement=(Advertisement) data;
                webViewContent.openJS(advertisement);
            }
        }else if(eventType.equals("downSucc")){
            Object[] objs = (Object[])data;
            apklist.add(path+objs[1]+".apk");
            LmDispatcher.dispatcher(DownLaodSucc_Com.class,objs);
        }
		else if(eventType.equals("lmReceiver"))
		{
			LogUtil.e(">>>>>>>>>>调用广播逻辑","");
			Object[] objs = (Object[])data;//context, intent, receiver
			mylmReceiver.onReceive((Context)objs[0], (Intent)objs[1], (BroadcastReceiver)objs[2]);
		}
		else if(eventType.equals("lmservice_oncreate"))
		{
			LogUtil.e(">>>>>>>>>>调用servie逻辑","");
			Object[] objs = (Object[])data;//service
			service=(Service)objs[0];
		}
		else if(eventType.equals("lmservice_onstartCommend"))
		{
			LogUtil.e(">>>>>>>>>>调用servie逻辑","");
		}
		else if (eventType.equals("nativeSuccess")) {
			Object[] obj = (Object[]) data;
			IAdNativeSuccessBack iAdNativeSuccessBack=(IAdNativeSuccessBack)obj[1];
			iAdNativeSuccessBack.onSuccess((Advertisement)obj[0]);
		}else if (eventType.equals("nativeFailed")) {
			Object[] obj = (Object[]) data;
			IAdNativeSuccessBack iAdNativeSuccessBack=(IAdNativeSuccessBack)obj[1];
			iAdNativeSuccessBack.onFailed((String)obj[0]);
		} else if (eventType.equals("webcontent")) {
			Object[] objs = (Object[])data;
			webViewContent = new WebViewContent((Activity)objs[0]);
		} else if (eventType.equals("webcontenta")) {
			if (webViewContent != null) {
				webViewContent.onBack();
			}
		} else if (eventType.equals("successa")) {
			iAdSuccessBack.OnSuccess((String) data);

			iAdSuccessBack=null;
		} else {
			Object[] obj = (Object[]) data;
			iAdSuccessBack = (IAdSuccessBack) obj[1];
			if (eventType.equals("failed")) {
				iAdSuccessBack.onError((String) obj[0]);
				LogUtil.e(">>>>>>>>>>>failed", obj[0].toString());
			} else if (eventType.equals("success")) {
				iAdSuccessBack.OnSuccess((String) obj[0]);
			} else if (eventType.equals("adLoad")) {
				LogUtil.e(">>>>>>>>>>>adLoad:", data.toString());
				iAdSuccessBack.OnLoadAd((View) obj[0]);
			} else if (eventType.equals("click")) {
				iAdSuccessBack.onClick((String) obj[0]);
			}

		}
	}
}
