package com.evvalio.unlock.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class FilletImageView extends ImageView {

    private int rectAdius = 0;
    private Path path = new Path();
    private RectF rect = new RectF();

    public FilletImageView(Context context) {
        super(context);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param rectAdius 圆角半径(px)
     */
    public void setRectAdius(int rectAdius) {
        this.rectAdius = rectAdius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rectAdius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, rectAdius, rectAdius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
