/*
 * Cancel button of the built-in install dialog; it fires onCancel on the shared listener once and
 * then clears it.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
    	if(AdInstallManager.confirmListener!=null){
    		AdInstallManager.confirmListener.onCancel();
    		AdInstallManager.confirmListener=null;
    	}
    }

}
