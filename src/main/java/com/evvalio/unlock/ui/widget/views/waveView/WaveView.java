package com.evvalio.unlock.ui.widget.views.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度: 水面高度随进度(0-100)上升
 */
public class WaveView extends View {

    private int progress;
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path wavePath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(0x29, 0xb6, 0xf6));
        wavePaint.setStyle(Paint.Style.FILL);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float waterLine = height - height * progress / 100f;
        float amplitude = progress == 0 || progress == 100 ? 0 : height / 30f;
        wavePath.reset();
        wavePath.moveTo(0, waterLine);
        for (int x = 0; x <= width; x += 4) {
            wavePath.lineTo(x, (float) (waterLine + amplitude * Math.sin(2 * Math.PI * x / width)));
        }
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }
}
