package com.evvalio.unlock;

/**
 * A Thread whose run body is empty, so it ends as soon as it starts.
 */
class EmptyThread extends Thread {
  final FunlockerClient outer;

  EmptyThread (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {

  }
}
