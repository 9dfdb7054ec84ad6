package com.evvalio.unlock.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮
 */
public class ToggleButton extends CompoundButton {

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
