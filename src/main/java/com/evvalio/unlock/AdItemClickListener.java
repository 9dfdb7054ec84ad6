/*
 * Opens an ad's link when an item in the ads list is tapped. The item id indexes the ad array, the
 * sliding drawer opens and the web view loads the link. The bottom bar then marks its second
 * button selected and clears the other three.
 */
package com.evvalio.unlock;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evvalio.unlock.entity.Ad;
import com.evvalio.utils.BitmapCache;

class AdItemClickListener implements AdapterView.OnItemClickListener {
  final FunlockerClient outer;

  AdItemClickListener (final FunlockerClient outer, final Ad[] ads) {
    this.outer = outer;
    this.ads = ads;
  }

  private final Ad[] ads;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter item id, not the position, selects the ad, so ids must be valid indexes into
    // ads.
    String url = ads[Long.valueOf(id).intValue()].getLinkUrl();
    outer.slidingDraw.open();
    outer.clientutils.loadUrlWithParams(url, outer.webview, outer.connetMes);

    outer.bottom_sec.setScaleType(ImageView.ScaleType.CENTER);
    outer.bottom_sec.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance(outer.client) //
        .getResourceBitmap(R.drawable.home_bottombtnbg_selected)));
    outer.bottom_fir.setBackgroundDrawable(null);
    outer.bottom_third.setBackgroundDrawable(null);
    outer.bottom_four.setBackgroundDrawable(null);
  }
}
