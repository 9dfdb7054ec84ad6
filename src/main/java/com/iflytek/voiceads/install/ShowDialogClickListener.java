/*
 * Positive button of the custom network-warning dialog; either listener call clears the shared
 * listener, so each listener is told at most once.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {
	final AdInstallManager.ShowCallback callback;

    ShowDialogClickListener(AdInstallManager.ShowCallback showCallback) {
       this.callback=showCallback;
       
    }

    /**
     * Positive proceeds and then fires onConfirm; negative fires onCancel.
     */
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
    	// Any button code, even an unknown one, dismisses the dialog.
    	dialog.dismiss();
    }

}
