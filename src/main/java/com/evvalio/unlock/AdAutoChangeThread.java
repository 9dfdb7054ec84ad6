/*
 * Background loop that sends empty message 5 to the given handler every 10 seconds without end; an
 * interrupt is logged and the loop goes on.
 */
package com.evvalio.unlock;

import android.os.Handler;

import com.evvalio.utils.PhoneUtils;

public class AdAutoChangeThread extends Thread {

	private Handler mAdsHandler;
	
	public AdAutoChangeThread(Handler adsHandler){
		mAdsHandler=adsHandler;
	}
	
	@Override
	public void run() {
		
		while (true) {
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
