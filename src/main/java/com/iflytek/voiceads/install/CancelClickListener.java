/*
 * Cancel button of the built-in network dialog; it fires the shared listener's onCancel once and
 * then clears it.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
    	if(AdInstallManager.confirmListener!=null){
    		AdInstallManager.confirmListener.onCancel();
    		AdInstallManager.confirmListener=null;
    	}
    }

}
