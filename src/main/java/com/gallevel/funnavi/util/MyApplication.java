package com.gallevel.funnavi.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.c.a.b.a.e;
import com.c.a.b.c;
import com.c.a.b.f;
import com.c.a.b.g;
import com.c.a.b.i;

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
    
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams() ;     
    public WindowManager.LayoutParams getMywmParams(){
    	return wmParams ;
    }
	@Override
	public void onCreate() {
		super.onCreate();
		c options = new com.c.a.b.e().a()
				.b().b(ResIdFinder.getR(this, "R.drawable.funnav_default_loading"))
				.a(ResIdFinder.getR(this, "R.drawable.funnav_default_loading"))
				.c();

		g config = new i(this.getApplicationContext())
				.a(3)
				.a(e.LIFO)
				.a(options)
				.a()
				.a(new com.c.a.a.b.a.c(2097152))
				.b(2097152)
				.a(new com.c.a.a.a.b.c())
				.c(50 * 1024 * 1024)
				.d(100)
				.b();
		f.a().a(config);
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String op = tm.getSimOperatorName();
		String language = Locale.getDefault().getLanguage();
		
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		String net;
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
		String resolution = ""+tmpSize+"x"+tmpSSize;
		RequestLog.init(imei, imsi, language, net, op, model, resolution, " ");
		this.widthPixels = tmpSize ;
		this.heightPixels = tmpSSize ;
	}

}
