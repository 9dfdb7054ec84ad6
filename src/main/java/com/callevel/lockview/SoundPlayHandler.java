/*
 * On message 2, plays the sound stored in soundIds under key msg.arg1 at originalVolume on both
 * channels, with priority 0, no looping and rate 1.0.
 */
package com.callevel.lockview;

import android.os.Handler;
import android.os.Message;

class SoundPlayHandler extends Handler{

	final UXLock lock;
	
	SoundPlayHandler(UXLock activity) {
		this.lock = activity;
	}
		public void handleMessage(Message msg){
			
			switch (msg.what) {
			case 2: 	
				// isEmpty is called on soundIds without a null check, so soundIds must be set
				// whenever soundPool is non-null.
				if (lock.soundPool != null && !lock.soundIds.isEmpty() && lock.ringEnabled){
					if (lock.soundIds.get(msg.arg1) != null)
						lock.soundPool.play((Integer) lock.soundIds.get(msg.arg1), lock.originalVolume, lock.originalVolume, 0, 0, 1.0f);
				}
				break;

			default:
				break;
			}
			
		}

}
