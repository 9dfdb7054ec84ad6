/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview): the callback that gets the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
