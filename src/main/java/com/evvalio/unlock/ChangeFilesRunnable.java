package com.evvalio.unlock;

/**
 * Runs the file helper's move of old file directories into the new directory.
 */
class ChangeFilesRunnable implements Runnable {
  final FunlockerClient outer;

  ChangeFilesRunnable (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.fso.changeOldFilesDirToNewDir();
  }
}
