/*
 * Starts activities of a fixed external share package: launchAnyShare opens its main screen, and
 * shareFile sends it a file by path and MIME type. If that package has no matching activity, both
 * methods retry the same intent within this app's own package. An ActivityNotFoundException from
 * that second start is not caught.
 */
package com.evvalio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareLauncher {
	
	   public static void launchAnyShare(Context ctx){
		   final Intent i = new Intent();
		   i.setAction("com.lenovo.anyshare.action.MAIN");
		   try {
			   i.setPackage("com.lenovo.anyshare");
			   // NEW_TASK lets a context that is not an Activity start the activity.
			   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   ctx.startActivity(i);
		   } catch (ActivityNotFoundException x) { // fall back to this app's own package
	         i.setPackage(ctx.getPackageName());
	         ctx.startActivity(i);
	      }
	   }

	   public static void shareFile(Context ctx, String path, String mime) {
	      final Intent i = new Intent();
	      i.setAction(android.content.Intent.ACTION_SEND);
	      i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
	      i.setType(mime);
	      try {
	         i.setPackage("com.lenovo.anyshare");
	         ctx.startActivity(i);
	      } catch (ActivityNotFoundException x) { // fall back to this app's own package
	         i.setPackage(ctx.getPackageName());
	         ctx.startActivity(i);
	      }
	   }
}
