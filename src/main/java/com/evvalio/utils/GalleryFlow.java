/*
 * Gallery that turns each fling into a single one-item step and slows drag scrolling. Every
 * constructor enables static transformations, so the Gallery consults getChildStaticTransformation
 * for each child.
 */
package com.evvalio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {
   
   public GalleryFlow(Context context) {
      super(context);
      this.setStaticTransformationsEnabled(true);
   }
   
   public GalleryFlow(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setStaticTransformationsEnabled(true);
   }
   
   public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.setStaticTransformationsEnabled(true);
   }
   private boolean isForward(MotionEvent e1, MotionEvent e2){
	   return e2.getX() > e1.getX();
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
         float velocityY) {
      int kEvent;

      // A finger moving right, with e2 to the right of e1, sends DPAD_LEFT and selects the
      // previous item; equal or leftward moves send DPAD_RIGHT. The fling velocity is ignored.
      if(isForward(e1,e2)) {
         kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
      }
      else {
         kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;    
      }
      onKeyDown(kEvent, null);
      return true;
   }
   
   @Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// slow down horizontal scrolling
		final float slow = 1.8f;
		// Dividing by 1.8 means an 18 px finger move scrolls the gallery 10 px.
		distanceX /= slow;
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
