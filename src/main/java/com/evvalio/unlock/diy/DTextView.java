/*
 * A TextView that follows a dragging finger by laying itself out again on each move. Every
 * instance records its last moved bounds in one shared static array. When the finger lifts, the
 * view is pushed back inside screenW by screenH, and a 300 ms slide runs from where it was
 * released. The screen size comes from the three-argument constructor or from setScreenSize, and
 * stays 0 with the attribute constructors.
 */
package com.evvalio.unlock.diy;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class DTextView extends TextView {

    private static final String TAG = "diy_textview";

    /**
     * Static, so every instance writes to the same left, top, right and bottom slots and the last
     * drag wins. getCurrentLayout hands out this same array.
     */
    public static int[] mCurrentLayout = new int[4];
    private int mPreviousx = 0;
    private int mPreviousy = 0;
    private boolean record_lay = false;
    private Context mcontext;
    private int screenW;
    private int screenH;
    private TranslateAnimation trans;
    @SuppressWarnings("unused")
    private float maxTextSize;
    @SuppressWarnings("unused")
    private float minTextSize;
    private Paint testPaint;

    public DTextView(Context context, int mWidth, int mHeight) {
        super(context);
        mcontext = context;
        screenW = mWidth;
        screenH = mHeight;
    }

    public DTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mcontext = context;
    }

    public DTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
    }

    public int[] getCurrentLayout() {
        return mCurrentLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still processes the event, but this method always returns true, so the
        // view consumes every touch sequence.
        super.onTouchEvent(event);
        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        int disX = 0;
        int disY = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPreviousx = x;
                mPreviousy = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // x and y are relative to the view, which has already moved with the finger.
                // mPreviousx = x - dx works out to the old mPreviousx, so the grab point stays
                // fixed. Example: press at x 10, a move reports x 25, dx is 15 and the view shifts
                // right 15 while the anchor stays 10.
                final int dx = x - mPreviousx;
                final int dy = y - mPreviousy;
                final int l = getLeft();
                final int t = getTop();
                if (dx != 0 || dy != 0) {
                    layout(l + dx, t + dy, l + dx + getWidth(), t + dy + getHeight());
                }
                // The bounds are recorded even when dx and dy are both zero.
                mCurrentLayout[0] = l + dx;
                mCurrentLayout[1] = t + dy;
                mCurrentLayout[2] = l + dx + getWidth();
                mCurrentLayout[3] = t + dy + getHeight();
                mPreviousx = x - dx;
                mPreviousy = y - dy;
                break;
            case MotionEvent.ACTION_UP:
                // A top above the screen is reset to 0, and disY becomes the old top. For example,
                // a top of -40 gives disY -40, so the animation starts 40 px higher.
                if (getTop() < 0) {
                    int top = getTop();
                    Log.e("DTextView ", "onTouchEvent  getTop=" + top);
                    layout(getLeft(), 0, getRight(), getHeight());
                    disY = top - getTop();
                    Log.e("DTextView ", "onTouchEvent  disY=" + disY);
                } else if (getBottom() > screenH) {
                    Log.e("DTextView ", "onTouchEvent  getBottom()=" + getBottom());
                    disY = getHeight() - screenH + getTop();
                    layout(getLeft(), screenH - getHeight(), getRight(), screenH);
                }
                // The horizontal clamp uses the top and bottom already fixed above. disX is the
                // negative left edge, or the overshoot past screenW on the right.
                if (getLeft() < 0) {
                    disX = getLeft();
                    layout(0, getTop(), getWidth(), getBottom());
                } else if (getRight() > screenW) {
                    disX = getWidth() - screenW + getLeft();
                    layout(screenW - getWidth(), getTop(), screenW, getBottom());
                }
                if (disX != 0 || disY != 0) {
                    Log.e("DTextView ", "onTouchEvent  disX=" + disX);
                    Log.e("DTextView ", "onTouchEvent  disY=" + disY);
                    // The animation goes from the offset back to zero, so the view appears to
                    // slide from its release spot to the clamped position.
                    trans = new TranslateAnimation(disX, 0, disY, 0);
                    trans.setDuration(300);
                    startAnimation(trans);
                }
                record_lay = true;
                break;
        }
        return true;
    }

    /**
     * Places the view directly without clamping to the screen or updating mCurrentLayout.
     */
    public void setPosition(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    public void setScreenSize(int width, int height) {
        screenW = width;
        screenH = height;
    }

    public void release() {

    }
}
