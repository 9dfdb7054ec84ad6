/*
 * At process start, configures the shared ImageLoader and gathers device and network details,
 * which it hands to RequestLog.init for later log uploads. It also stores the display size in
 * static fields and keeps a process-wide exit flag and one WindowManager.LayoutParams object.
 */
package com.gallevel.funnavi.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Locale;

public class MyApplication extends Application {
	/**
     * 程序是否彻底退出
     */
	private static boolean isProgramExit = false;  
    public static void setProgramExit(boolean progext){  
        isProgramExit = progext;   
    }  
    public static boolean isProgramExit(){  
        return isProgramExit;  
    }  

    public static int widthPixels = -1 ; 
    public static int heightPixels = -1 ;
    
    /**
     * getMywmParams returns this same instance every time, so a change made by one caller is seen
     * by all others.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams() ;     
    public WindowManager.LayoutParams getMywmParams(){
    	return wmParams ;
    }
	@Override
	public void onCreate() {
		super.onCreate();
		// The same drawable, looked up by name, is shown while loading, for an empty URI and on
		// failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageOnLoading(ResIdFinder.getR(this, "R.drawable.funnav_default_loading"))
				.showImageForEmptyUri(ResIdFinder.getR(this, "R.drawable.funnav_default_loading"))
				.showImageOnFail(ResIdFinder.getR(this, "R.drawable.funnav_default_loading"))
				.build();

		// Three loader threads take the newest request first (LIFO); the memory cache is a 2 MB
		// LRU (2097152 = 2 × 1024 × 1024), and the disk cache is capped at 50 MB and 100 files,
		// each named by the MD5 of its URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
				.threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2097152))
				.memoryCacheSize(2097152)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(100)
				.build();
		ImageLoader.getInstance().init(config);
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String op = tm.getSimOperatorName();
		String language = Locale.getDefault().getLanguage();
		
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		String net;
		// With no active network, the type is sent as an empty string.
		if(ni == null){
			net = "" ;
		}
		else
			net = ni.getTypeName();
		String model = Build.MODEL;
		WindowManager wm = (WindowManager) getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int tmpSize = display.getWidth();
		int tmpSSize = display.getHeight() ;
		// Width and height are joined as, for example, "720x1280".
		String resolution = ""+tmpSize+"x"+tmpSSize;
		// The last argument has no effect, since init always sets its own launcher string.
		RequestLog.init(imei, imsi, language, net, op, model, resolution, " ");
		this.widthPixels = tmpSize ;
		this.heightPixels = tmpSSize ;
	}

}
