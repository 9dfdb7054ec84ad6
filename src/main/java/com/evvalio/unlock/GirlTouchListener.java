/*
 * Gives press feedback on the girl image: action 0 (down) shows new_male_1 and action 1 (up)
 * restores new_male, both scaled with getScale(480).
 */
package com.evvalio.unlock;

import android.view.MotionEvent;
import android.view.View;

class GirlTouchListener implements View.OnTouchListener {
  final FunlockerClient outer;

  GirlTouchListener (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == 0) {
      outer.img_girl.setBackgroundDrawable(outer.pu.getScaledDrawable(R.drawable.new_male_1,
          outer.pu.getScale(480), outer.pu
              .getScale(480)));
    } else if (event.getAction() == 1) {
      outer.img_girl.setBackgroundDrawable(outer.pu.getScaledDrawable(R.drawable.new_male,
          outer.pu.getScale(480), outer.pu
              .getScale(480)));
    }
    // Returning false leaves the event unconsumed, so the click listener still fires.
    return false;
  }
}
