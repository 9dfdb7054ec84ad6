/*
 * Download button of the built-in network dialog; it runs the callback for any button code, then
 * fires onConfirm once and clears the shared listener.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class ShowConfirmClickListener implements DialogInterface.OnClickListener {
	final AdInstallManager.ShowCallback callback;

    ShowConfirmClickListener(AdInstallManager.ShowCallback showCallback) {
        callback = showCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
    	callback.onProceed();
    	
    	if(AdInstallManager.confirmListener!=null){
    		AdInstallManager.confirmListener.onConfirm();
    		AdInstallManager.confirmListener=null;
    	}
    }

}
