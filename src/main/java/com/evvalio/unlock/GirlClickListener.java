/*
 * On the first tap of either gender button, records female as the user gender, runs the client's
 * gender-choice handling and starts NetWorkServer with the fir_install_client task.
 */
package com.evvalio.unlock;

import android.view.View;

import com.evvalio.unlock.netmanage.NetWorkServer;
import com.evvalio.unlock.upgrade.ServerManager;
import com.evvalio.utils.SettingsStore;

class GirlClickListener implements View.OnClickListener {
  final FunlockerClient outer;

  GirlClickListener (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(View v) {
    // isOnClickButon is shared with the boy button, so only the first tap of either button is
    // acted on.
    if (!outer.isOnClickButon) {
      outer.isOnClickButon = true;
      SettingsStore.getInstance(outer.client) //
          .putSystemString("client_user_gender", "female");
      outer.handleOnClickGirlOrBoy();
      ServerManager.getInstance(outer.client).startServer("fir_install_client", true,
          NetWorkServer.class);
    }
  }
}
