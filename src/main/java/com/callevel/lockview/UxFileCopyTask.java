/*
 * Runnable that passes the render view and a UX source to lock.resourceUtil.loadUx, creating the loader
 * first if it is missing. The cached general_curr_ux_name.ux file is used when it exists;
 * otherwise lock.uxFilePath is used.
 */
package com.callevel.lockview;

import com.evvalio.utils.UxPackageLoader;

/**
 * 	功能：UX缓存辅助类
 */
class UxFileCopyTask implements Runnable{

	final UXLock lock;
	
	UxFileCopyTask(UXLock activity){
		lock = activity;
	}
	
	public void run(){
		
		String ux_name = lock.getFileStreamPath("general_curr_ux_name.ux").getPath();
		
		if (lock.resourceUtil == null)
			lock.resourceUtil = new UxPackageLoader(lock.getApplicationContext());
		
		if (!lock.getFileStreamPath("general_curr_ux_name.ux").exists()){
			try {
				lock.resourceUtil.loadUx(lock.mergeView.renderView, lock.uxFilePath);
			}
			catch (Exception e) {
			}		
		}
		else{
			try {
				lock.resourceUtil.loadUx(lock.mergeView.renderView, ux_name);
			}
			catch (Exception e) {
			}
		}
		// This runs even when the load threw, so initLockView and soundLoaded do not depend on the
		// load succeeding.
		lock.initLockView();
		lock.soundLoaded = true;
	}

}
