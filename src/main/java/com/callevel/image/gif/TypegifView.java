/*
 * Custom view that plays a GIF by redrawing frames from a GifDecoder. run, meant for its own
 * thread, keeps posting invalidations. Each onDraw paints the current frame and then advances the
 * decoder, so playback moves one frame per redraw. The view takes the GIF's own size.
 */
package com.callevel.image.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvalio.unlock.R;

public class TypegifView extends View implements Runnable {
    Bitmap bitmap;
    int frameDelay = 1;
    GifDecoder decoder;
    private volatile boolean running = true;

    public TypegifView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.gifView);
        int indexCount = array.getIndexCount();

        // Attribute indexes follow the gifView styleable order: 0 loads the GIF resource, 1 sets
        // frameDelay, and 2 stops playback when false.
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);

            switch (attr) {
                case 1:
                    setFrameDelay(array.getInteger(attr, 1));
                    break;
                case 0:
                    int resId = array.getResourceId(attr, 0);
                    loadGif(resId);
                    break;
                case 2:
                    boolean isPlay = array.getBoolean(attr, false);
                    if (!isPlay) {
                        stop();
                    }
                    break;
            }
        }
        array.recycle();
    }

    private int computeWidth(int widthMeasureSpec) {
        return decoder.getWidth();
    }

    private int computeHeight(int heightMeasureSpec) {
        return decoder.getHeight();
    }

    /**
     * Ends the run loop after its current sleep; when the constructor calls it, run exits at once.
     */
    public void stop() {
        running = false;
    }

    /**
     * Must be called before the view is measured or drawn, since onMeasure and onDraw read decoder
     * and bitmap.
     */
    public void loadGif(int resId) {
        decoder = new GifDecoder();
        decoder.read(getResources().openRawResource(resId));
        bitmap = decoder.getFirstFrame();
    }

    public void setFrameDelay(int frameDelay) {
        this.frameDelay = frameDelay;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, new Paint());

        bitmap = decoder.nextFrame();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the view always takes the GIF's own size.
        setMeasuredDimension(computeWidth(widthMeasureSpec), computeHeight(heightMeasureSpec));
    }

    @Override
    public void run() {
        while (running) {
            try {
                postInvalidate();
                // frameDelay divides the decoder's frame delay: a delay of 100 ms with frameDelay
                // 2 sleeps 50 ms. Exceptions are swallowed, so the loop continues until stop
                // clears running.
                Thread.sleep(decoder.getDelay() / frameDelay);
            } catch (Exception e) {

            }
        }

    }
}
