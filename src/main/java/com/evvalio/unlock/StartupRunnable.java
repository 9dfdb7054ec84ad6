/*
 * Runs startup work off the main thread: it copies default files to the card, initialises the file
 * helper, moves old file directories, copies fm.txt from assets when missing, and finally runs
 * old-version adaptation.
 */
package com.evvalio.unlock;

import android.os.Looper;
import android.util.Log;

import java.io.File;

class StartupRunnable implements Runnable {
  final FunlockerClient outer;

  StartupRunnable (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    if (!outer.checkIfCopyDefaultToTcard()) {
      Log.e("FunlockerClient", "checkIfCopyDefaultToTcard error");
    }
    // Preparing a looper lets the later calls create Handlers on this worker thread.
    Looper.prepare();
    if (outer.filehelper != null) {
      outer.filehelper.initFileStruct();
    }
    outer.fso.changeOldFilesDirToNewDir();
    if (!new File(Constant.fmfile).exists()) {
      outer.mFileSpUtils.copyAssetToSdcard("fm.txt", Constant.fmfile);
    }
    outer.oldVertionAdapter();
  }
}
