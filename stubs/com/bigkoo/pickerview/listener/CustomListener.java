/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview): the callback that sets up a picker's own layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
