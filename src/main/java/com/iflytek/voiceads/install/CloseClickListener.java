/*
 * Cancel button of the custom install dialog; it only dismisses, without telling the shared
 * confirm listener.
 */
package com.iflytek.voiceads.install;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
