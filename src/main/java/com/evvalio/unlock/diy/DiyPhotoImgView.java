/*
 * Implements an image view that the user drags with one finger and rotates and scales with two, by
 * editing a Matrix that is pushed to the view after every touch event. onTouchEvent keeps the
 * previous finger position, or the previous two-finger distance and angle, and applies only the
 * change since the last event, so each gesture's first event only records a baseline.
 * setImageBitmap resets the matrix, records the bitmap size and centres short images vertically.
 * The screen size comes from the first constructor or from initView. checkmove and checkScale use
 * that state to hold the matrix within bounds.
 */
package com.evvalio.unlock.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class DiyPhotoImgView extends ImageView {
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    private int mode = NONE;  //0:none, 1: dragging, 2: zooming
    private Matrix matrix, savedMatrix;
    private float maxScale = 2.0f;
    private float minScale = 1.0f;
    private int startWidth = 0;

    private float piovtX = 0.5f;
    private float piovtY = 0.5f;
    private PointF startPoint = null;
    private Bitmap mbitmap;
    private PointF start, mid;
    float rotationDelta = 0f;//旋转的角度
    /**
     * Absolute finger angle from the previous two-finger event; rotationDelta is the current angle
     * minus this value.
     */
    float temp = 0;
    private int start_x, start_y, stop_x, stop_y;
    private float oldDist;
    private static final String TAG = "DiyPhotoImgView";
    private float[] center;
    private TranslateAnimation trans;//动画
    private ImageView imgview;//图片
    /**
     * Divisor turning a change in finger spacing into a scale factor: spreading by 50 px between
     * events gives 50 / 1000 + 1 = 1.05.
     */
    private int speed = 1000;
    /**
     * False until one two-finger event has stored DistanceTemp and temp, so the first event of a
     * pinch never applies a change against stale values.
     */
    private boolean startZoom = false;
    /**
     * Same role for one-finger drags, guarding against a startPoint left over from an earlier
     * gesture.
     */
    boolean startMoveFlag = false;
    private static final float Scale_max = 10.0f;
    private static final float Scale_min = 0.1f;
    private static final int move_len_max = 20;//拖动时图片至少保留在屏幕内的长度

    private float Distance;//双指距离变化量
    /**
     * Finger spacing from the previous two-finger event; Distance is the current spacing minus
     * this value.
     */
    private float DistanceTemp = 0;
    /**
     * Zero when built by the layout constructors until initView supplies the size.
     */
    private int screenW;
    private int screenH;
    /**
     * Bitmap size in pixels, read by checkmove to find how far the scaled image reaches.
     */
    private int bmWidth;
    private int bmHeight;

    public DiyPhotoImgView(Context context, int sw, int sh) {
        super(context);
        screenW = sw;
        screenH = sh;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        start = new PointF();
        startPoint = new PointF();
        mid = new PointF();
    }

    public DiyPhotoImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        savedMatrix = new Matrix();
        start = new PointF();
        startPoint = new PointF();
        mid = new PointF();
    }

    public DiyPhotoImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        matrix = new Matrix();
        savedMatrix = new Matrix();
        start = new PointF();
        startPoint = new PointF();
        mid = new PointF();
    }

    /**
     * 设置图片的位置和大小
     */

    private void setPosition(int lrs, int top, int rig, int bot) {
        layout(lrs, top, rig, bot);
    }

    /**
     * Midpoint of the first two pointers, taken as the larger coordinate minus half the gap: x1 =
     * 100 and x2 = 300 gives 300 - 100 = 200. Needs at least two pointers.
     */
    private float[] centerPostion(MotionEvent event) {
        float[] center = new float[2];
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        center[0] = Math.abs((x2 - x1) / 2);
        center[1] = Math.abs((y2 - y1) / 2);
        center[0] = Math.max(x1, x2) - center[0];
        center[1] = Math.max(y1, y2) - center[1];
        return center;
    }


    /**
     * 判断传入的scale加上当前放大倍数是否超出最大最小放大倍数，超出时按边界修正
     */
    private boolean checkScale(float scale) {
        // Adds the requested amount to the current x scale and compares the sum with Scale_min and
        // Scale_max. When it falls outside, the ratio reaching the limit is post-scaled about mid and false is
        // returned; true means nothing was applied.
        boolean scaleFlag = true;
        float[] values = new float[9];
        matrix.getValues(values);
        if (values[Matrix.MSCALE_X] + scale > Scale_max) {
            scale = Scale_max / values[Matrix.MSCALE_X];
            matrix.postScale(scale, scale, mid.x, mid.y);
            scaleFlag = false;
        } else if (values[Matrix.MSCALE_X] + scale < Scale_min) {
            scale = Scale_min / values[Matrix.MSCALE_X];
            matrix.postScale(scale, scale, mid.x, mid.y);
            scaleFlag = false;
        }

        return scaleFlag;
    }

    /**
     * 根据传入的Event求出图片的坐标，并且判断此时的坐标是否超过了X轴或Y轴的边界
     */

    private boolean checkmove(MotionEvent event, PointF startPoint) {
        // Predicts the translation after moving by the event's offset from startPoint. On the
        // right and bottom the image origin is held at least move_len_max inside the screen. On
        // the left and top its far edge (size times scale) must stay move_len_max on screen.
        // Example: screenW 1080 and a predicted x of 1070 exceeds 1060, so x moves only to 1060.
        // Returns false when it clamped and applied the translation itself.
        boolean moveFlag = true;
        float Mposx = 0;
        float Mposy = 0;
        float[] values = new float[9];
        matrix.getValues(values);
        Mposx = (values[Matrix.MTRANS_X] + event.getX() - startPoint.x);
        Mposy = (values[Matrix.MTRANS_Y] + event.getY() - startPoint.y);
        if (Mposx > screenW - move_len_max || Mposy > screenH - move_len_max) {
            float tx2 = event.getX() - startPoint.x;
            float ty2 = event.getY() - startPoint.y;
            if (Mposx > screenW - move_len_max)
                tx2 = screenW - move_len_max - values[Matrix.MTRANS_X];
            if (Mposy > screenH - move_len_max)
                ty2 = screenH - move_len_max - values[Matrix.MTRANS_Y];
            matrix.postTranslate(tx2, ty2);
            moveFlag = false;
        } else {
            float tx1 = bmWidth * values[Matrix.MSCALE_X];
            float ty1 = bmHeight * values[Matrix.MSCALE_Y];

            if (Mposx < (-tx1 + move_len_max) || Mposy < (-ty1 + move_len_max)) {
                float tx2 = event.getX() - startPoint.x;
                float ty2 = event.getY() - startPoint.y;
                if (Mposx < (-tx1 + move_len_max))
                    tx2 = -tx1 + move_len_max - values[Matrix.MTRANS_X];
                if (Mposy < (-ty1 + move_len_max))
                    ty2 = -ty1 + move_len_max - values[Matrix.MTRANS_Y];
                matrix.postTranslate(tx2, ty2);
                moveFlag = false;
            }
        }

        return moveFlag;
    }

    /**
     * 首先初始化一些变量
     */
    public void initView(int sw, int sh) {
        // Stores the screen size used for clamping and for vertical centring, then sizes the view
        // to fill it.
        screenW = sw;
        screenH = sh;
        // Without MATRIX scale type the view ignores setImageMatrix and none of the gestures would
        // show.
        this.setScaleType(ScaleType.MATRIX);
        RelativeLayout.LayoutParams mLayoutParams;
        mLayoutParams = new RelativeLayout.LayoutParams(screenW, screenH);
        // -1 is RelativeLayout.TRUE, so the view is pinned to both side edges.
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        this.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on bitmap filtering and anti-aliasing so rotated or scaled images are smoothed
        // rather than jagged.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.setDrawFilter(pfd);
        super.onDraw(canvas);
    }

    /**
     * Direction in degrees, 0 to 360, of the vector from the first point to the second, in screen
     * coordinates where y grows downward. Coincident points give 0.
     */
    public static float getAngle(float xpo, float ypo, float xp, float yp) {//旋转
        float angle = 0f;
        // Axis cases are handled first, so the atan divisions below never divide by zero.
        if (xpo == xp && ypo < yp) {
            angle = 90f;
        } else if (xpo == xp && ypo > yp) {
            angle = 270f;
        } else if (xpo < xp && ypo == yp) {
            angle = 0f;
        } else if (xpo > xp && ypo == yp) {
            angle = 180f;
        } else if (ypo < yp && xpo < xp) {
            angle = (float) (Math.atan((yp - ypo) / (xp - xpo)) / Math.PI * 180);
        } else if (ypo < yp && xpo > xp) {
            // Example: from (0,0) to (-10,10), atan(10 / -10) is -45°, and adding 180 gives 135.
            angle = (float) (Math.atan((yp - ypo) / (xp - xpo)) / Math.PI * 180 + 180);
        } else if (ypo > yp && xpo > xp) {
            angle = (float) (Math.atan((yp - ypo) / (xp - xpo)) / Math.PI * 180 + 180);
        } else if (ypo > yp && xpo < xp) {
            angle = (float) (Math.atan((yp - ypo) / (xp - xpo)) / Math.PI * 180 + 360);
        }
        return angle;
    }

    /**
     * Plain Euclidean distance between the two points.
     */
    public static float getDistance(float x1, float y1, float x2, float y2) {//计算双指距离
        float distance;
        distance = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return distance;
    }

    /**
     * 求出两指的中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Stores the average of the first two pointers into point in place, so no new object is
        // allocated per event.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    /**
     * 求出两指之间的距离
     */
    private float spacing(MotionEvent event) {
        // Same distance as getDistance, taken from the event's first two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }


    /**
     * 触摸滑动事件(拖动、旋转和缩放)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Branches on how many fingers are down, not on the action, so a finger leaving a pinch
        // drops into the one-finger case and resets startZoom.
        switch (event.getPointerCount()) {
            case 1:
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP://抬起时重置拖动标记
                    case MotionEvent.ACTION_CANCEL:
                        startMoveFlag = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offset since the last move event; no ACTION_DOWN handling exists, so the
                        // first move only records startPoint.
                        float tx = event.getX() - startPoint.x;
                        float ty = event.getY() - startPoint.y;
                        if (startMoveFlag == false)
                            startMoveFlag = true;
                        else {
                            matrix.postTranslate(tx, ty);
                        }
                        // Updated on every move so the next offset is incremental rather than
                        // measured from the gesture's start.
                        startPoint.set(event.getX(), event.getY());
                        break;
                }
                startZoom = false;
                break;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startMoveFlag = false;
                    startZoom = false;
                    break;
                }
                // Positive when the fingers spread since the last event, which gives a scale above
                // 1.
                Distance = getDistance(event.getX(), event.getY(), event.getX(1), event.getY(1));
                Distance = Distance - DistanceTemp;
                rotationDelta = getAngle(event.getX(), event.getY(), event.getX(1), event.getY(1));
                rotationDelta = rotationDelta - temp;
                if (startZoom != true) {
                    startZoom = true;
                } else {
                    // Rotation and scaling both pivot on the current midpoint of the fingers, so
                    // the image turns and grows under them. Wrapping from 359° to 1° gives a delta
                    // of -358°, which draws the same as +2°.
                    matrix.postRotate(rotationDelta, (event.getX() + event.getX(1)) / 2, (event.getY() + event.getY(1)) / 2);
                    matrix.postScale(Distance / speed + 1, Distance / speed + 1, (event.getX() + event.getX(1)) / 2, (event.getY() + event.getY(1)) / 2);//缩放
                }
                // The baselines are refreshed after applying, so each event adds only its own
                // change.
                temp = getAngle(event.getX(), event.getY(), event.getX(1), event.getY(1));
                DistanceTemp = getDistance(event.getX(), event.getY(), event.getX(1), event.getY(1));
                startMoveFlag = false;
                break;
            // Three or more fingers cancel both gestures, so the next one- or two-finger event
            // starts fresh.
            default:
                startMoveFlag = false;
                startZoom = false;
                break;
        }
        setImageMatrix(matrix);
        return true;//表示对touch事件进行处理
    }

    /**
     * 重写此函数，记录图片的宽和高，如果屏幕的高大于图片的高，
     * 就将图片在竖直方向上居中
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Clears any earlier drag, rotation or zoom so a new bitmap starts untransformed.
        matrix.reset();
        savedMatrix.reset();
        setImageMatrix(matrix);
        if (bm != null) {
            bmWidth = bm.getWidth();
            bmHeight = bm.getHeight();
            float dis_y = 0;
            // Integer division: screenH 1920 and bmHeight 1000 give an offset of 460. Taller
            // images stay at the top.
            if (screenH > bmHeight)
                dis_y = (screenH - bmHeight) / 2;
            matrix.postTranslate(0, dis_y);
            setImageMatrix(matrix);
        } else {
            bmWidth = 0;
            bmHeight = 0;
        }
    }
}
