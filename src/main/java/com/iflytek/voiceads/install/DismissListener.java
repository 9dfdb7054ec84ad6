/*
 * Closes the custom network-warning dialog on cancel, without telling the shared confirm listener.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    
}
