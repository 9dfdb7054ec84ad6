package com.evvalio.unlock;

import android.os.Looper;

/**
 * Prepares a looper on the worker thread so handlers can be created there, then runs
 * connectToNetEveryTime.
 */
class ConnectNetRunnable implements Runnable {
  final FunlockerClient outer;

  ConnectNetRunnable (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    Looper.prepare();
    outer.connectToNetEveryTime();
  }
}
