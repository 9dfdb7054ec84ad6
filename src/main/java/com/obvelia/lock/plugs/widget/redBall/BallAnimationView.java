/*
 * Draws a balloon bitmap hanging from a red vertical string, using the vertical offset of one
 * BallHolder, and redraws whenever an animator it listens to reports an update. Nothing is drawn
 * while bitmap is null. The ball size is chosen from the screen width when the view is
 * constructed.
 */
package com.obvelia.lock.plugs.widget.redBall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 红气球的view
 */
public class BallAnimationView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Static, so a size chosen by one instance applies to all instances: 100 by default, 150 for a
     * screen exactly 1080 px wide, 180 for a wider screen.
     */
    private static float BALL_SIZE = 100;
    AnimatorSet animation = null;
    Animator bounceAnim = null;
    private BallHolder ball = null;
    private Paint linePaint = new Paint();
    private Paint mPaint;
	private Bitmap bitmap;

    public BallAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView(context);
    }

    public BallAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView(context);
    }

    private void initView(Context mcontext) {
        linePaint.setStrokeWidth(3);
        linePaint.setColor(mcontext.getResources().getColor(R.color.red));

        if (TTApplication.getPhoneUtils().getPhoneScreen().widthPixels == 1080) {
            BALL_SIZE = 150;
        } else if (TTApplication.getPhoneUtils().getPhoneScreen().widthPixels > 1080) {
            BALL_SIZE = 180;
        }

        // addBall replaces the single held ball, so the view only ever tracks one BallHolder,
        // which starts at (50, 0).
        addBall(50, 0);

    }

    private BallHolder addBall(float x, float y) {

        BallHolder ballHolder = new BallHolder(x, y);
        ball = ballHolder;
        return ballHolder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != bitmap) {
        	// The string is centred on the bitmap using integer division (a 101 px wide bitmap
        	// gives x = 50). It runs from the top of the view to getScale(3) px below the ball's
        	// y, so it reaches slightly into the bitmap.
        	float lineStartX = bitmap.getWidth() / 2;
			float lineEndX = bitmap.getWidth() / 2;
			float y = ball.getY();
			canvas.drawLine(lineStartX, 0, lineEndX, getScale(3) + y, linePaint);
			canvas.drawBitmap(bitmap, 0, ball.getY(), mPaint);
		}
    }

    public int getScale(int px) {
        // The int cast truncates the scaled length toward zero.
        return (int) (px * TTApplication.getPhoneUtils().getWScale(720));
    }

    /**
     * 动画监听之后会重新绘制
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // invalidate only schedules a redraw; onDraw then reads the ball's current y.
        invalidate();
    }

}
