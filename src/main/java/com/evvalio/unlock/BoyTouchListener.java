/*
 * Gives press feedback on the boy image: action 0 (down) swaps in a02 and action 1 (up) restores
 * a01, both scaled with getScale(480).
 */
package com.evvalio.unlock;

import android.view.MotionEvent;
import android.view.View;

class BoyTouchListener implements View.OnTouchListener {
  final FunlockerClient outer;

  BoyTouchListener (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == 0) {
      outer.img_boy.setBackgroundDrawable(outer.pu.getScaledDrawable(R.drawable.a02, outer.pu
          .getScale(480), outer.pu.getScale(480)));
    } else if (event.getAction() == 1) {
      outer.img_boy.setBackgroundDrawable(outer.pu.getScaledDrawable(R.drawable.a01, outer.pu
          .getScale(480), outer.pu.getScale(480)));
    }
    // Returning false leaves the event unconsumed, so the click listener still fires.
    return false;
  }
}
