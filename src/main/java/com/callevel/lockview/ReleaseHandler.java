/*
 * On message 10 this handler posts one shared AudioReleaseTask to lock.exitHandler, to run 2000 ms
 * later.
 */
package com.callevel.lockview;

import android.os.Handler;
import android.os.Message;

class ReleaseHandler extends Handler{
	
	final UXLock lock;
	
	private final Runnable releaseTask;
	
	ReleaseHandler(UXLock activity){
		// The task is created before lock is assigned; that works because the task reads
		// handler.lock only when it runs.
		releaseTask = new AudioReleaseTask(this);
		lock = activity;
	}
	
	
	public void handleMessage(Message msg){
		
		switch (msg.what) {
		// 延迟释放声音资源
		case 10:
			lock.exitHandler.postDelayed(releaseTask, 2000);
			break;

		default:
			break;
		}
	}
}
