/*
 * Positive button of the custom install dialog: a positive click proceeds and then fires
 * onConfirm, and a negative click fires onCancel; either call clears the shared listener.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
	final AdInstallManager.CreateCallback callback;

    ConfirmCancelClickListener(AdInstallManager.CreateCallback createCallback) {
        callback = createCallback;
       
    }

    public void onClick(DialogInterface dialog, int which) {
    
	if(which==DialogInterface.BUTTON_POSITIVE){
		callback.onProceed();
    	if(AdInstallManager.confirmListener!=null){
    		AdInstallManager.confirmListener.onConfirm();
    		AdInstallManager.confirmListener=null;
    	}
	}else if(which == DialogInterface.BUTTON_NEGATIVE){
    	if(AdInstallManager.confirmListener!=null){
    		AdInstallManager.confirmListener.onCancel();
    		AdInstallManager.confirmListener=null;
    		}
	}
    	// Dismisses for any button code, including codes other than positive and negative.
    	dialog.dismiss();
    }

}
