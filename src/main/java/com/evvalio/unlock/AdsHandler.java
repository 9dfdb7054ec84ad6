/*
 * Drives the top ads gallery from messages. Message 5 advances the auto-slide by one item, and 1
 * binds the collected ad image views into the gallery with a row of indicator dots. Messages 2 and
 * 3 size an ad view and give it a static drawable or a GIF stream. The gallery seems endless
 * because its selection starts near the middle of the int range, at a multiple of the ad count.
 * The auto-change thread is interrupted after each selection change, and the fling monitor's flag
 * blocks auto-advance while the user swipes.
 */
package com.evvalio.unlock;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evvalio.unlock.widget.GifImageView;
import com.evvalio.utils.BitmapCache;

import java.io.InputStream;

class AdsHandler extends Handler {
  final FunlockerClient outer;

  AdsHandler (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void handleMessage(Message msg) {
    // h stays 0 when clientutils is null; messages 2 and 3 subtract deltaH from it for the view
    // height.
    int h = 0;
    if (outer.clientutils != null) {
      h = outer.clientutils.getAdsHeight();
    }

    switch (msg.what) {
      case 5:
        try {
          // If the background cannot be set, the message is dropped without advancing.
          outer.relative_top_ad.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(
              outer.client).getResourceBitmap(R.drawable.bg)));
        } catch (Exception e) {
          return;
        }
        if (outer.adsGallery != null && !outer.gfm.getIsAdsFlingingFlag()) {
          final Long currentSelectedItem = outer.adsGallery.getSelectedItemId();
          if (outer.adsViews != null) {
            // At item 0 or below the selection jumps to the middle: with 4 ads, Integer.MAX_VALUE
            // / 4 / 2 * 4 = 1073741820, a multiple of 4, so the first ad still shows.
            if (currentSelectedItem <= 0 && outer.adsViews.size() > 0) {
              outer.adsGallery.setSelection(Integer.MAX_VALUE / outer.adsViews.size() / 2
                  * outer.adsViews.size());
            }

            if (outer.adsViews.size() == 1) {
              outer.adsGallery.setSelection(0);
            }
            // The next item is computed from the id selected after any jump above.
            final Long toSelectedItem = outer.adsGallery.getSelectedItemId() + 1;

            outer.adsGallery.setSelection(toSelectedItem.intValue());
            outer.adsGallery.startAnimation(//
                AnimationUtils.loadAnimation(outer.client, R.anim.scale_to_one_in));
            // Interrupts the auto-change thread after each move, as the other selection paths also
            // do.
            outer.adAutoChangeThread.interrupt();
          }
        }
        break;
      case 1:
        // Locks adsViews while copying it into an array for the adapter, so the list is read as
        // one snapshot.
        synchronized (outer.adsViews) {
          if (outer.adsViews == null || outer.adsViews.size() < 1) {
            break;
          }

          ImageView[] tempImageViews = new ImageView[outer.adsViews.size()];
          tempImageViews = outer.adsViews.toArray(tempImageViews);
          // Called before binding the adapter; the selection listener below indexes
          // indicatorImageViews by item id for every ad.
          outer.getTopImageCircleResource();
          outer.adsGallery.setAdapter(new ImageViewAdapter(outer.client, tempImageViews));
          outer.adsGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              // Position 0 is the gallery's left end, so the selection is moved back to the
              // middle.
              if (position == 0) {
                // 定位到中间，使画廊可向两侧循环滑动
                outer.adsGallery.setSelection(Integer.MAX_VALUE / outer.adsViews.size() / 2
                    * outer.adsViews.size());
              }
              if (outer.adsViews.size() == 1) {
                outer.adsGallery.setSelection(0);
              }
              if (outer.adAutoChangeThread != null) {
                outer.adAutoChangeThread.interrupt();
              }

              // With more than one ad, the dot whose index equals the item id gets the selected
              // image and the rest get the plain one; a single ad updates no dots.
              if (outer.adsViews.size() > 1) {
                for (int i = 0; i < outer.adsViews.size(); i++) {
                  if (i == (Long.valueOf(id).intValue())) {
                    outer.indicatorImageViews[i].setBackgroundDrawable(outer.getResources()
                        .getDrawable(R.drawable.ads_circle_selected));
                  } else {
                    outer.indicatorImageViews[i].setBackgroundDrawable(outer.getResources()
                        .getDrawable(R.drawable.ads_circle));
                  }

                }
              }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
          });
          outer.adsGallery.setSelection(Integer.MAX_VALUE / outer.adsViews.size() / 2
              * outer.adsViews.size());
          // A single ad is pinned to position 0 instead of the middle.
          if (outer.adsViews.size() == 1) {
            outer.adsGallery.setSelection(0);
          }

          outer.adsGallery.startAnimation(//
              AnimationUtils.loadAnimation(outer.client, R.anim.scale_to_one_in));
          if (outer.adAutoChangeThread != null) {
            outer.adAutoChangeThread.interrupt();
          }
        }
        break;
      case 2:
        if (outer.modle == 16) {
          outer.scalew = 0.9f;
        } else {
          outer.scalew = 0.9f;
        }
        outer.deltaH = (int) (15 * outer.pu.getScale(480));
        // msg.obj must be an Object[] holding the GifImageView, then a Drawable; a null drawable
        // leaves the black background.
        Object[] objs2 = (Object[]) msg.obj;
        GifImageView imgs = (GifImageView) objs2[0];
        Drawable bundl = (Drawable) objs2[1];
        imgs.setBackgroundColor(Color.argb(0xff, 0x00, 0x00, 0x00)); // 设置背景为黑色
        // Width is 90% of the screen and height is the ad height less 15 times getScale(480); e.g.
        // a 480-wide screen gives a width of 432.
        imgs.setLayoutParams(new Gallery.LayoutParams((int) (outer.screen_width * outer.scalew), h
            - outer.deltaH));
        if (bundl != null) {
          imgs.setBackgroundDrawable(bundl);
        }
        break;
      case 3:
        if (outer.modle == 16) {
          outer.scalew = 0.9f;
        } else {
          outer.scalew = 0.9f;
        }
        outer.deltaH = (int) (15 * outer.pu.getScale(480));
        // msg.obj must be an Object[] holding the GifImageView, then the InputStream passed to
        // setSrc.
        Object[] objs3 = (Object[]) msg.obj;
        GifImageView gifView = (GifImageView) objs3[0];
        gifView.setLayoutParams(new Gallery.LayoutParams((int) (outer.screen_width * outer.scalew), h
            - outer.deltaH));
        InputStream gifStream = (InputStream) objs3[1];
        gifView.setBackgroundColor(Color.argb(0xff, 0x00, 0x00, 0x00)); // 设置背景为黑色
        gifView.setSrc(gifStream);
        break;
    }
  }
}
