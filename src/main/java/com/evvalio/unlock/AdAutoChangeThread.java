/*
 * Background loop that sends empty message 5 to the given handler every 10 seconds until stopChanging
 * is called; any other interrupt is logged and the 10-second wait starts over.
 */
package com.evvalio.unlock;

import android.os.Handler;

import com.evvalio.utils.PhoneUtils;

public class AdAutoChangeThread extends Thread {

	private Handler mAdsHandler;
	private volatile boolean stopped = false;
	
	public AdAutoChangeThread(Handler adsHandler){
		mAdsHandler=adsHandler;
	}
	
	public void stopChanging() {
		stopped = true;
		interrupt();
	}
	
	@Override
	public void run() {
		
		while (!stopped) {
			try {
				sleep(10 * 1000);
				
				// 每10秒向Handler发送一次消息
				mAdsHandler.sendEmptyMessage(5);
			} catch (InterruptedException e) {
				PhoneUtils.log("AdAutoChangeThread", 100, "AdAutoChangeThread run() InterruptedException");
			}

		}
	}
	
	private final String TAG = "AdAutoChangeThread";
}
