/*
 * Watches the ads gallery for user swiping: every 100 ms it compares the selected position before
 * and after a sleep, and treats a change as flinging. Each switch between still and flinging
 * interrupts the auto-change thread. getIsAdsFlingingFlag lets AdsHandler skip auto-advance while
 * the flag is set.
 */
package com.evvalio.unlock;

import android.widget.Gallery;

class GalleryFlingMonitor extends Thread {
  private Gallery adsGallery = null;
  private Thread adAutoChangeThread = null;
  private volatile Boolean isAdsFlinging = false;
  private final Object flingLock = new Object();

  public GalleryFlingMonitor(Gallery gallery, Thread autoSlideThread) {
    adsGallery = gallery;
    adAutoChangeThread = autoSlideThread;
  }

  public boolean getIsAdsFlingingFlag() {
    return isAdsFlinging;
  }

  @Override
  public void run() {
    super.run();
    while (true) {
      // The position is sampled before the sleep, so any move within the 100 ms window counts as
      // flinging.
      long tmp1 = adsGallery.getSelectedItemPosition();
      try {
        sleep(100);
        long tmp2= adsGallery.getSelectedItemPosition();
        synchronized (flingLock) {
          if (tmp1 == tmp2) {
            // The interrupt fires only when the state changes, not on every still or moving
            // sample.
            if (isAdsFlinging) {
              adAutoChangeThread.interrupt();
            }
            isAdsFlinging = false;
          } else {
            if (!isAdsFlinging) {
              adAutoChangeThread.interrupt();
            }
            isAdsFlinging = true;
          }
        }
      } catch (InterruptedException e) {
        // The client interrupts this thread when it is destroyed, which ends the loop.
        e.printStackTrace();
        return;
      }

    }
  }

}
