/*
 * Frees the lock's sound state, reached through the ReleaseHandler. Each step checks for null, so
 * a lock whose audio was never fully loaded is still handled.
 */
package com.callevel.lockview;

import com.evvalio.utils.PhoneUtils;

class AudioReleaseTask implements Runnable{
	
	final ReleaseHandler handler;
	
	AudioReleaseTask(ReleaseHandler releaseHandler){
		this.handler = releaseHandler;
	}
	
	public void run(){
		
		if (handler.lock.soundPool != null){
			handler.lock.soundPool.release();
		}
		
		if (handler.lock.resourceUtil != null)
			handler.lock.resourceUtil.release();
		
		if (handler.lock.soundIds != null)
			handler.lock.soundIds.clear();
		
		// resourceUtil is nulled after its release() call, so the next UxFileCopyTask run builds a new
		// loader.
		handler.lock.resourceUtil = null;
		handler.lock.audioManager2 = null;
		PhoneUtils.log("UXLock", 100, "release audio res success!!");
	}

}
