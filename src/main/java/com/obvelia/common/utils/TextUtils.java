package com.obvelia.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives text views the app's typeface.
 */
public class TextUtils {

    /**
     * @return the same view, now in the app's (sans-serif) typeface
     */
    public <T extends TextView> T ConverTextTypeface(Context context, T textView) {
        textView.setTypeface(Typeface.SANS_SERIF);
        return textView;
    }
}
