package com.evvalio.unlock;

/**
 * Calls the client's HandleOtherEvents on whatever thread runs this runnable.
 */
class HandleOtherEventsRunnable implements Runnable {
  final FunlockerClient outer;

  HandleOtherEventsRunnable (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.HandleOtherEvents();
  }
}
