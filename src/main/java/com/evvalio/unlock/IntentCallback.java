/*
 * Callback contract for passing a received Intent along with its Context.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.content.Intent;

public interface IntentCallback {

	public void onReceive(Context context, Intent intent);

}
