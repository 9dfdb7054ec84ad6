/*
 * Handles the three dialog buttons. Each one dismisses railwayDialog if it exists and broadcasts
 * the unlock event. btn1 also first asks the lock to install qp.apk from the
 * Constant.FILE_UXLOCK_PATH folder.
 */
package com.callevel.lockview;

import android.content.Intent;
import android.view.View;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;

import java.io.File;

class DialogClickListener implements View.OnClickListener{
	
	final UXLock lock;
	
	DialogClickListener(UXLock lock) {
		this.lock = lock;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			String path = Constant.FILE_UXLOCK_PATH + File.separator + "qp.apk";
			// On btn1 the install and the unlock broadcast both happen before the dialog is
			// dismissed, while btn2 and btn3 dismiss first and then broadcast.
			lock.installApk(path);
			lock.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
			if(lock.railwayDialog!=null){
				lock.railwayDialog.dismiss();
				lock.railwayDialog.cancel();
			}
			break;
			
		case R.id.btn2:
			if(lock.railwayDialog!=null){
				lock.railwayDialog.dismiss();
				lock.railwayDialog.cancel();
			}
			lock.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
			break;
		
		case R.id.btn3:
			if(lock.railwayDialog!=null){
				lock.railwayDialog.dismiss();
				lock.railwayDialog.cancel();
			}
			lock.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
			break;

		default:
			break;
		}
	}
	
}
