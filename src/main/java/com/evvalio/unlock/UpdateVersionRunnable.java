package com.evvalio.unlock;

/**
 * Runs the update check with handlerUpdate as its reply handler and stores the returned result in
 * updateVersion.
 */
class UpdateVersionRunnable implements Runnable {
  final FunlockerClient outer;

  UpdateVersionRunnable (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.updateVersion = outer.clientutils.requestVersionInfo(outer.connetMes, outer.handlerUpdate);
  }

}
