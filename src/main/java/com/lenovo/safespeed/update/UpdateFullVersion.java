/*
 * Offers, at most once a day, to install a previously downloaded APK when a fixed date cutoff has
 * passed and a specific package is not installed. updateFullVersion runs the date and package
 * checks, then intallFullVerson checks the stored APK path and the throttle timestamp in the
 * default SharedPreferences. If both pass, it posts a message to the Handler, which builds the
 * confirm dialog. The sp field is assigned in intallFullVerson and read again by the dialog's
 * confirm listener, so the install path must run before the dialog appears.
 */
package com.lenovo.safespeed.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lenovo.safespeed.ui.OptimizerDialog;
import com.lenovo.safespeed.util.ResourcesUtil;

import java.io.File;
import java.util.Calendar;

public class UpdateFullVersion 
{
	Context mContext;
	ResourcesUtil resUtil;
	public static final int UPDATE_NOW_DIALOG = 11;
    SharedPreferences sp;
	
    public UpdateFullVersion(Context context)
    {
    	mContext = context;
    	resUtil = new ResourcesUtil(mContext);
    }
    
    private void intallFullVerson()
    {
		sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		File apk = new File(sp.getString("update_apk_path", ""));
		if(apk.exists())
		{
			// Zero is the default when no dialog has been shown yet; after a showing at time T,
			// the next is allowed from T + 86,400,000 ms.
			long timestamp = sp.getLong("lesafe_install_dialog_timestamp", 0);
			Log.d("sus","lesafe_install_dialog_timestamp = " + timestamp);
			long now = System.currentTimeMillis();
			// show the install dialog at most once a day
			if(now - timestamp >= 24*60*60*1000 || timestamp ==0)
			{
				// The timestamp is saved before the dialog appears, so a cancelled dialog still
				// counts toward the daily limit; commit writes synchronously.
				SharedPreferences.Editor mEdit = sp.edit();
				mEdit.putLong("lesafe_install_dialog_timestamp", now);
				mEdit.commit();
				mHandler.sendEmptyMessage(UPDATE_NOW_DIALOG);
			}
		}
    }
    
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Only UPDATE_NOW_DIALOG is handled; other message codes are ignored.
			switch(msg.what)
			{
			case UPDATE_NOW_DIALOG:
		        OptimizerDialog.Builder builder = new OptimizerDialog.Builder(mContext);
		        builder.setTitle(resUtil.get("dialog_update_title", "string"));
		        builder.setMessage(mContext.getResources().getString(resUtil.get("dialog_update_msg", "string")));
		        builder.setPositiveButton(resUtil.get("dialog_yes", "string"), new android.content.DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The path is read again at click time rather than reused from the
						// existence check.
						intent.setDataAndType(
								Uri.parse("file://"
										+ sp.getString("update_apk_path",
												"")),
										"application/vnd.android.package-archive");
								// A new task is required when mContext is not an Activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							dialog.dismiss();
					}
				});
		        builder.setNegativeButton(resUtil.get("dialog_cancel", "string"), new android.content.DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
		        builder.create().show();
		        break;
			}
		}
	};

    public void updateFullVersion()
    {
		// Starts true and becomes false only when the package lookup throws NameNotFoundException.
		boolean safeExists = true;
		long currentTime = System.currentTimeMillis();
		Calendar tempCalendar = Calendar.getInstance();
	    tempCalendar.setTimeInMillis(currentTime);
	    Calendar compare = Calendar.getInstance();
	    // month is zero-based, so 12 rolls over to January of the following year
	    compare.set(2013, 12, 1);
    	// Before the cutoff, the method does nothing.
    	if(tempCalendar.after(compare))
    	{
    		try {
    			// The returned info is unused; the call only probes for the package, with flag 0
    			// requesting no extra metadata.
    			mContext.getPackageManager().getApplicationInfo("com.lenovo.safecenter", 0);
		    }
		    catch (PackageManager.NameNotFoundException e) {
		    	e.printStackTrace();
		    	safeExists = false;
		    }
    		Log.i("sus", "safeExists..." + safeExists);
			if(!safeExists)
				intallFullVerson();
    	}
    }
}
