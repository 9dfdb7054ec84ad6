/*
 * Download states, from INITIAL through CONNECT and DOWNING to FINISHED or ERROR, with PAUSE
 * restartable.
 */
package com.callevel.download;

public enum LoadState {
   INITIAL(1),
   CONNECT(2),
   DOWNING(3),
   PAUSE(4),
   FINISHED(5),
   ERROR(6);

   private final int code;

   private LoadState(int code) {
      this.code = code;
   }
}
