package com.evvalio.unlock.videodiy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar with two thumbs (index 0 = start, 1 = end) whose values run from 0 to 100 (percent of
 * the bar). Listeners hear the thumb index and its value.
 */
public class RangeSeekBarView extends View {
    private final float[] values = {0f, 100f};
    private final List<RangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint barPaint = new Paint();
    private final Paint rangePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private float minDistance = 0f;
    private int current = -1;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.DKGRAY);
        rangePaint.setColor(Color.argb(160, 255, 193, 7));
        thumbPaint.setColor(Color.WHITE);
    }

    public void addOnRangeSeekBarListener(RangeSeekBarListener listener) {
        listeners.add(listener);
        listener.onCreate(this, 0, values[0]);
        listener.onCreate(this, 1, values[1]);
    }

    /**
     * Smallest gap kept between the two thumbs, in percent.
     */
    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public float getThumbValue(int index) {
        return values[index];
    }

    public void setThumbValue(int index, float value) {
        values[index] = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    private float toX(float value) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * value / 100f;
    }

    private float toValue(float x) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return w <= 0 ? 0f : Math.max(0f, Math.min(100f, (x - getPaddingLeft()) * 100f / w));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        canvas.drawRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), h, barPaint);
        canvas.drawRect(toX(values[0]), 0, toX(values[1]), h, rangePaint);
        float thumb = Math.max(4f, h / 8f);
        canvas.drawRect(toX(values[0]) - thumb, 0, toX(values[0]), h, thumbPaint);
        canvas.drawRect(toX(values[1]), 0, toX(values[1]) + thumb, h, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = Math.abs(value - values[0]) <= Math.abs(value - values[1]) ? 0 : 1;
                for (RangeSeekBarListener l : listeners) l.onSeekStart(this, current, values[current]);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current < 0) return false;
                if (current == 0) {
                    value = Math.min(value, values[1] - minDistance);
                } else {
                    value = Math.max(value, values[0] + minDistance);
                }
                setThumbValue(current, value);
                for (RangeSeekBarListener l : listeners) l.onSeek(this, current, values[current]);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current < 0) return false;
                for (RangeSeekBarListener l : listeners) l.onSeekStop(this, current, values[current]);
                current = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
