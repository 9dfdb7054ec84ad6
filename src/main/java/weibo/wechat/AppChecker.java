/*
 * Reports a package as installed only when the package manager knows it and it has a launch
 * intent. A null name or any lookup error gives false.
 */
package weibo.wechat;

import android.content.Context;
import android.content.Intent;

public class AppChecker {
	
	public static boolean isAppInstalled(Context context, String packagename) {
		  
		boolean installed =false; 
		if(packagename!=null){ 
			try { 
				// throws if the package is not installed
				context.getPackageManager().getApplicationInfo(packagename, 0); 
				final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename); 
				installed = (intent!=null);
			} catch (Exception e) { 
			} 
		}
		return installed;
	} 
	  
	  
}
