package com.evvalio.unlock.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 详情页的预览图画廊
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
