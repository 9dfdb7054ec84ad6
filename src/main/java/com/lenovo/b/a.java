/*
 * The speed-up entry the app calls (floating ball, settings): a() ends the background apps that
 * are not on the protect list, b() shows what the last run freed, c() opens the protect list. It
 * hands the work on to com.lenovo.safespeed.Controller.
 */
package com.lenovo.b;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.Toast;

import com.lenovo.safespeed.Controller;
import com.lenovo.safespeed.util.ResourcesUtil;

public class a {
	private Context mContext;
	private Controller mController;

	private a(Context context) {
		mContext = context.getApplicationContext();
		mController = new Controller(mContext);
	}

	/** The results are kept in Controller's preferences, so each call may build a new facade. */
	public static a a(Context context) {
		return new a(context);
	}

	/** One-tap speed-up. */
	public void a() {
		mController.init();
		mController.killProcess();
	}

	/** Shows the count and memory of the last speed-up. */
	public void b() {
		int[] result = mController.getKillingProcessResult();
		String text = mContext.getString(new ResourcesUtil(mContext).get("clear_result", "string"), result[0],
				Formatter.formatFileSize(mContext, result[1]));
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	/** Opens the protect list. */
	public void c() {
		mController.enterWhitelistActivity();
	}
}
