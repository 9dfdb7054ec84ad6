/*
 * Adds an elastic overscroll to a ScrollView. When the view is scrolled to its top or bottom,
 * dragging shifts the first child by half the finger movement. On release, a ReboundHandler is
 * started to bring the child back. onInterceptTouchEvent records the gesture start and lets mostly
 * horizontal gestures pass to children. onTouchEvent feeds handleTouch before normal scrolling.
 */
package com.gallevel.funnavi.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {
    Context context;
    private float lastTouchY;
    private float lastX;
    private float lastY;
    private float verticalDistance;
    private float horizontalDistance;

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CustomerScrollView(Context context) {
        super(context);
        this.context = context;
    }

    View contentView;

    @Override
    protected void onFinishInflate() {
        // Only the first child is used. It is captured only after inflation, so a view built in
        // code keeps it null and behaves as a plain ScrollView.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        } else {
            handleTouch(ev);
            return super.onTouchEvent(ev);
        }
    }
    

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                verticalDistance = 0;
                horizontalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Absolute deltas add up over the gesture. Example: moves (+5,+2) then (-3,+2)
                // give horizontal 8 and vertical 4, so the gesture is not intercepted.
                horizontalDistance += Math.abs(currentX - lastX);
                verticalDistance += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // 横向滑动不拦截
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static final float MOVE_FACTOR = 0.5f;
    private static final int MAX_LIMITED_PULL_OFF = 300;
    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (contentView.getScrollY() != 0) {
                    pulledBack = true;
                    startReturnAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Positive when the finger moves up; it uses lastTouchY, which is set on
                // ACTION_DOWN during interception.
                int scroll = (int) (lastTouchY - y);
                lastTouchY = y;
                if (isAtEdge()) {
                    int oldScrollY = contentView.getScrollY();
                    // The limit is tested on the offset before the move, so one step can carry it
                    // past 300.
                    if (oldScrollY < MAX_LIMITED_PULL_OFF && oldScrollY > -MAX_LIMITED_PULL_OFF) {
                        // Example: a 40 px downward drag gives scroll -40, and the child scrolls
                        // by -20, opening space above it.
                        contentView.scrollBy(0, (int) (scroll * MOVE_FACTOR));
                        pulledBack = false;
                    }
                }
                break;
        }
    }

    private boolean isAtEdge() {
        // sh is the largest scroll this view can reach. If the content is shorter than the view,
        // sh is negative and only the top counts as an edge.
        int sh = contentView.getMeasuredHeight() - getHeight();
        int currentEdge = getScrollY();
        return currentEdge == 0 || currentEdge == sh;
    }

    Handler handler = new ReboundHandler(this);
    int pullOffset = 0;
    boolean pulledBack = false;
    int pullStep = 0;

    private void startReturnAnimation() {
        pullOffset = contentView.getScrollY();
        // Example: offset 125 gives step 12 for the handler; offsets under 10 in size give step 0.
        pullStep = pullOffset / 10;
        handler.sendEmptyMessage(0);
    }
}
