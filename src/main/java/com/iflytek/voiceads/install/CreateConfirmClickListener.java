/*
 * Download button of the built-in install dialog; it runs the callback for any button code, then
 * fires onConfirm once and clears the listener.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class CreateConfirmClickListener implements DialogInterface.OnClickListener {
	final AdInstallManager.CreateCallback callback;
    CreateConfirmClickListener(AdInstallManager.CreateCallback createCallback) {
        callback = createCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
    	callback.onProceed();
    	if(AdInstallManager.confirmListener!=null){
    		AdInstallManager.confirmListener.onConfirm();
    		AdInstallManager.confirmListener=null;
    	}
    }

}
