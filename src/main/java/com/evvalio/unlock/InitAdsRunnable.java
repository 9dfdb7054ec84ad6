package com.evvalio.unlock;

import android.os.Looper;

/**
 * Prepares a looper on the running thread, then runs the client's initADS there.
 */
class InitAdsRunnable implements Runnable {
  final FunlockerClient outer;

  InitAdsRunnable (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    Looper.prepare();
    outer.initADS();
  }
}
