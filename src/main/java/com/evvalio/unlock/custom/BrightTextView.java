package com.evvalio.unlock.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一道亮光从左到右扫过的文字 (滑动解锁提示)
 */
public class BrightTextView extends TextView {

    private LinearGradient gradient;
    private Matrix gradientMatrix = new Matrix();
    private int translate;

    public BrightTextView(Context context) {
        super(context);
    }

    public BrightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            gradient = new LinearGradient(-w, 0, 0, 0,
                    new int[]{getCurrentTextColor(), Color.WHITE, getCurrentTextColor()},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null) {
            translate += getWidth() / 10;
            if (translate > 2 * getWidth()) {
                translate = 0;
            }
            gradientMatrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(gradientMatrix);
            postInvalidateDelayed(100);
        }
    }
}
