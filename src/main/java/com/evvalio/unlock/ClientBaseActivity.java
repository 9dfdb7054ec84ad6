/*
 * Base activity that listens to client broadcasts for its lifetime: onCreate registers an
 * UpdateDataReceiver for five actions, including system shutdown, and onDestroy unregisters it.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

public class ClientBaseActivity extends Activity {

	private static final String TAG = ClientBaseActivity.class.getName();
	
	private UpdateDataReceiver mDataReceiver;
	
	/**
	 * Becomes true once the receiver is registered; while true, registerReceived does nothing, so
	 * repeated calls never register twice.
	 */
	private boolean unRegisterFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceived();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceived();
	}
	
	
	void registerReceived() {
		if(!unRegisterFlag) {
			if(null == mDataReceiver) {
				// The receiver is created once per activity and reused on every registration.
				mDataReceiver = new UpdateDataReceiver(this);
			}
			IntentFilter  intentFilter = new IntentFilter();
			intentFilter.addAction("update_client_data");
			intentFilter.addAction("ki.tpad.broadcast.diy_refresh_data");
			intentFilter.addAction("ki.tpad.broadcast.close_client");
			intentFilter.addAction("download_Thirdsoft_over");
			intentFilter.addAction(Intent.ACTION_SHUTDOWN);
			registerReceiver(mDataReceiver, intentFilter);
			unRegisterFlag = true;
		}
	}
	
	void unregisterReceived() {
		if(unRegisterFlag) {
			if(null != mDataReceiver) {
				// Errors from unregisterReceiver are logged rather than thrown, so onDestroy
				// always completes.
				try{
					unregisterReceiver(mDataReceiver);
				} catch(Exception e) {
					Log.e(TAG, "unregisterReceived()", e);
				}
			}	
		}
	}
}
