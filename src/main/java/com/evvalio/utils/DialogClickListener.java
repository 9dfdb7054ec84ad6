/*
 * Handles the two buttons of the ClientUtils dialog: positive stores the dailyup flag and the
 * current time, shows a toast and dismisses; negative only dismisses; other views are ignored.
 */
package com.evvalio.utils;

import android.view.View;
import android.widget.Toast;

import com.evvalio.unlock.R;

class DialogClickListener implements View.OnClickListener {
    final ClientUtils clientUtils;

    DialogClickListener(ClientUtils c) {
        this.clientUtils = c;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive_1:
                // Writes through ClientUtils' package-private preference store, then dismisses its
                // dialog field, which must already be set.
                this.clientUtils.preferenceStore.setBooleanValue("dailyup", true);
                this.clientUtils.preferenceStore.updateDbValue("time", this.clientUtils.dialogHelper.getCurrentTime());
                Toast.makeText(this.clientUtils.context, this.clientUtils.context.getString(2131231046), Toast.LENGTH_SHORT).show();
                this.clientUtils.dialog.dismiss();
                return;
            case R.id.btn_negative_1:
                this.clientUtils.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
