/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview): the callback that gets the chosen options.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
