/*
 * Scrolls a TextView's contents sideways once run is posted. Each tick moves 99 px and reposts
 * after 20 ms unless paused. Past the measured text width, it wraps to start off the right edge.
 * The width is measured once, on the first draw.
 */
package com.gallevel.funnavi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.gallevel.funnavi.util.Config;

public class MarqueeTextView extends TextView implements Runnable {

    private int scrollOffset = 0;
    private int textWidth;
    private boolean paused = false;
    private boolean measured = false;

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void measureText2() {
        Paint textPaint = getPaint();
        String text = getText().toString().trim();
        // Pixel width of the trimmed text with the view's own paint; later text changes are not
        // re-measured.
        textWidth = (int) textPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            if (!measured) {
                measureText2();
                measured = true;
            }
    }

    @Override
    public void run() {
        // The step still happens when paused; pausing only stops the repost.
        scrollOffset += 99;
        scrollTo(scrollOffset, 0);
        if (!paused) {
            if (Config.DEBUG)
                Log.e("getScrollX()", getScrollX() + "");
            if (getScrollX() >= textWidth) {
                scrollTo(-getWidth(), 0);
                // Example: a 480 px wide view restarts at -480, so the text re-enters from the
                // right edge.
                scrollOffset = -getWidth();
            }
            postDelayed(this, 20);
        }
    }
}
