/*
 * The speed-up entry the app calls (floating ball, settings): speedUp() ends the background apps
 * that are not on the protect list, showResult() shows what the last run freed, enterWhitelist()
 * opens the protect list. It hands the work on to Controller.
 */
package com.lenovo.safespeed;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.Toast;

import com.lenovo.safespeed.util.ResourcesUtil;

public class SpeedUp {
	private Context mContext;
	private Controller mController;

	private SpeedUp(Context context) {
		mContext = context.getApplicationContext();
		mController = new Controller(mContext);
	}

	/** The results are kept in Controller's preferences, so each call may build a new facade. */
	public static SpeedUp get(Context context) {
		return new SpeedUp(context);
	}

	/** One-tap speed-up. */
	public void speedUp() {
		mController.init();
		mController.killProcess();
	}

	/** Shows the count and memory of the last speed-up. */
	public void showResult() {
		int[] result = mController.getKillingProcessResult();
		String text = mContext.getString(new ResourcesUtil(mContext).get("clear_result", "string"), result[0],
				Formatter.formatFileSize(mContext, result[1]));
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	/** Opens the protect list. */
	public void enterWhitelist() {
		mController.enterWhitelistActivity();
	}
}
