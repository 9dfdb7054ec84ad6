/*
 * Draws a battery overlay at the top of the screen in three layers: a horizontally stretched strip
 * image, the percentage from UXLock.getLayerId() as text, and a level icon near the right edge.
 * onDrawBatteryStateForImage is the entry point and draws the layers in that order, drawing the
 * text and icon only when the strip decoded. Screen size and status bar height are read once in
 * the constructor and passed to per-resolution lookup methods for offsets and text size. DrawImage
 * advances index on each call so that successive draws cycle through the level drawables. release
 * recycles the cached bitmaps and clears the paints and context.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.evvalio.unlock.R;
import com.evvalio.utils.PhoneUtils;
import com.callevel.lockview.UXLock;

/**
 * 电池剩余电源状态绘制类
 *
 */
public class BatteryState {
    private final String TAG = "BatteryState";
    Paint paint = new Paint();
    /**
     * Starts at the value UXLock.getLayerId() returns, which is also printed as the percentage;
     * DrawImage then uses it as a frame counter rather than as a level.
     */
    private int index = UXLock.getLayerId();// 电池电量标示
    Bitmap bmpImg = null;
    Bitmap bmpBattery = null;
    /**
     * bmp and bitmap hold the last decoded and the last scaled result of getNewDrawable; each call
     * replaces them, and release recycles only the ones held at that moment.
     */
    Bitmap bmp = null;
    Bitmap bitmap = null;
    private Context context;
    private PhoneUtils utils;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    public BatteryState(Context context) {
        this.context = context;
        utils = new PhoneUtils(context);
        screenWidth = utils.getDisplayMetrics().widthPixels;
        screenHeight = utils.getDisplayMetrics().heightPixels;
        statusBarHeight = utils.getStatusBarHeight();
    }

    /**
     * 显示图片id
     */
    public int DrawImage() {
        // Within 0 to 40, index picks a drawable band and advances one step per call, so frames
        // run from the band start up to 40 and then restart. Trace with a level of 45: index 45
        // falls to the else branch, which resets it to 11 and returns layer2. Later calls give
        // layer2 through 15, layer3 for 16 to 20, layer4 for 21 to 30 and layer6 for 31 to 40, and
        // index 41 restarts at 11.
        int i = -1;
        if (index >= 0 && index <= 5) {

            i = R.drawable.layer;
            index++;

        } else if (6 <= index && index <= 10) {

            i = R.drawable.layer1;
            index++;

        } else if (11 <= index && index <= 15) {

            i = R.drawable.layer2;
            index++;

        } else if (16 <= index && index <= 20) {

            i = R.drawable.layer3;
            index++;

        } else if (21 <= index && index <= 30) {

            i = R.drawable.layer4;
            index++;

        } else if (31 <= index && index <= 40) {

            i = R.drawable.layer6;
            index++;

        } else {
            // A level outside 0 to 100 matches no case, so index is left unchanged and -1 is
            // returned.
            int level = UXLock.getLayerId();
            if (level >= 0 && level <= 20) {
                index = 0;
                i = R.drawable.layer;
            } else if (21 <= level && level <= 40) {
                index = 6;
                i = R.drawable.layer1;
            } else if (41 <= level && level <= 60) {
                index = 11;
                i = R.drawable.layer2;
            } else if (61 <= level && level <= 80) {
                index = 16;
                i = R.drawable.layer3;
            } else if (81 <= level && level <= 100) {
                index = 21;
                i = R.drawable.layer4;
            }
        }
        return i;
    }

    /**
     * 电池图标到屏幕右边的距离
     */
    public int getBatteryPosition(int mWeight, int mHeight) {
        // The lookup is keyed on the width in hundreds of pixels. A 720-wide screen gives 7 and an
        // offset of 75. A 480-wide screen gives 60 only at heights 800, 728 or 854, and 0
        // otherwise. Unlisted widths keep 60.
        int position = 60;
        switch (mWeight / 100) {
            case 2:
                position = 35;
                break;
            case 4:
                switch (mHeight) {
                    case 800:
                        position = 60;
                        break;
                    case 728:
                        position = 60;
                        break;
                    case 854:
                        position = 60;
                        break;
                    default:
                        position = 0;
                        break;
                }
                break;
            case 7:
                position = 75;
                break;
            case 8:
                position = 70;
                break;
            case 10:
                position = 110;
                break;
        }
        return position;
    }

    /**
     * @param id    资源id
     * @param sx    水平缩放值
     * @param style 1：高度裁剪为状态栏高度 2：保持原高度
     */
    public Bitmap getNewDrawable(int id, float sx, int style) {
        if (context != null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), id);
        }

        if (bmp == null) {
            return null;
        }

        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();
        Matrix matrix = new Matrix();
        // Only the x axis is scaled; the y scale stays 1, so the height is kept.
        matrix.postScale(sx, 1);
        switch (style) {
            case 2:
                bitmap = Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, matrix,
                        false);
                break;
            case 1:
                // The crop starts at the top of the image and needs statusBarHeight to be no
                // larger than the decoded height, because Bitmap.createBitmap rejects a region
                // outside the source.
                bitmap = Bitmap.createBitmap(bmp, 0, 0, bmpW, statusBarHeight,
                        matrix, false);
                break;
        }

        // A style other than 1 or 2 returns whatever bitmap held from the previous call.
        return bitmap;
    }

    /**
     * 电池电量和文字间距离
     */
    public int getSpace(int mWeight, int mHeight) {
        int space = 0;
        // Widths with no matching case, such as 600 giving 6, get 20. Heights that match nothing
        // inside cases 4 and 7 leave 0.
        switch (mWeight / 100) {
            case 3:
                if (mHeight < 480) {
                    space = -25;
                } else {
                    space = -15;
                }

                break;
            case 4:
                switch (mHeight) {
                    case 480:
                        space = 0;
                        break;
                    case 800:
                        space = 10;
                        break;
                    case 854:
                        space = 10;
                        break;
                    case 728:
                        space = 1;
                        break;
                }
                break;
            case 5:
                space = 0;
                break;
            case 7:
                switch (mHeight) {
                    case 1184:
                        space = 0;
                        break;
                    case 1200:
                        space = 0;
                        break;
                    case 1280:
                        space = 0;
                        break;
                }
                break;
            case 10:
                space = 0;
                break;
            default:
                space = 20;
                break;
        }
        return space;
    }

    /**
     * 电池电量文字到屏幕上方距离
     */
    public int getSpaceToTop(int mWeight, int mHeight) {
        int space = 10;
        switch (mWeight / 100) {
            case 4:
                switch (mHeight) {
                    case 480:
                        space = 0;
                        break;
                    case 800:
                        space = 10;
                        break;
                    case 854:
                        space = 10;
                        break;
                    case 728:
                        space = 10;
                        break;
                    default:
                        space = 0;
                        break;
                }
                break;
            case 7:
                switch (mHeight) {
                    case 1184:
                        space = 16;
                        break;
                    case 1200:
                        space = 15;
                        break;
                    case 1280:
                        space = 15;
                        break;
                    default:
                        space = 15;
                        break;
                }
                break;
            case 10:
                space = 15;
                break;
            default:
                space = 10;
                break;
        }
        return space;
    }

    /**
     * 电池电量字体大小
     */
    public int getTextSize(int mWeight, int mHeight) {
        // Up to a height of 960 the size depends on height alone. Above that, 44 needs both sides
        // over 1000: 1080 by 1920 gives 44, while 720 by 1280, any height from 961 to 1000, and a
        // height of 0 or less all fall through to 34.
        if (0 < mHeight && mHeight <= 320) {
            return 7;
        } else if (320 < mHeight && mHeight <= 480) {
            return 14;
        } else if (480 < mHeight && mHeight <= 854) {
            return 22;
        } else if (854 < mHeight && mHeight <= 960) {
            return 26;
        } else if (mHeight > 1000 && mWeight > 1000) {
            return 44;
        }
        return 34;
    }

    /**
     * 绘制显示电池电量的字体
     */
    public void onDrawBatteryStateForDigital(Canvas canvas) {
        // The text starts at half the screen width plus getSpace, and its baseline sits at half
        // the status bar height plus getSpaceToTop. The paint is built on the first draw.
        if (index != -1) {
            if (mPaint == null) {
                initPaint();
            }
            canvas.drawText(context.getString(R.string.tpad_battery) + "  "

                            + UXLock.getLayerId() + "%",
                    screenWidth / 2 + getSpace(screenWidth, screenHeight),
                    statusBarHeight / 2 + getSpaceToTop(screenWidth, screenHeight), mPaint);
        }
    }

    /**
     * 绘制电源下面的透明信息条
     */
    public void onDrawBatteryStateForImage(Canvas canvas) {
        // The strip is decoded again on every draw. A failed decode or crop is swallowed and
        // leaves bmpImg at its previous value, or null before the first success.
        try {
            bmpImg = getNewDrawable((R.drawable.hh), 1.5f,
                    1);
        } catch (Exception e) {
        }
        if (bmpImg != null) {
            canvas.drawBitmap(bmpImg, 0, 0, paint);
            onDrawBatteryStateForDigital(canvas);
            onDrawBatteryImage(canvas);
        }
    }

    /**
     * 绘制电池容量
     */
    public void onDrawBatteryImage(Canvas canvas) {
        // DrawImage runs here, so each icon draw also advances the frame counter.
        bmpBattery = getNewDrawable(DrawImage(), 1f, 2);
        if (bmpBattery != null && canvas != null) {
            int marTopDis = 8;
            // Screens over 1000 pixels on both sides move the icon down from 8 to 12 pixels.
            if (1000 < screenWidth && screenHeight > 1000) {
                marTopDis = 12;
            }
            canvas.drawBitmap(bmpBattery, screenWidth - getBatteryPosition(screenWidth, screenHeight),
                    marTopDis, paint);
        }
    }

    //定义画笔
    private Paint mPaint;

    /**
     * 初始化画笔
     */
    public void initPaint() {
        mPaint = new Paint();
        mPaint.setTextSize(getTextSize(screenWidth, screenHeight));
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * 释放内存
     */
    public void release() {
        try {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            if (bmpImg != null && !bmpImg.isRecycled()) {
                bmpImg.recycle();
                bmpImg = null;
            }
            if (bmpBattery != null && !bmpBattery.isRecycled()) {
                bmpBattery.recycle();
                bmpBattery = null;
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
        // The draw methods need context and the paints, so the object is not drawn again after
        // this.
        paint = null;
        mPaint = null;
        context = null;
        utils = null;
        // With index at 0, the next DrawImage starts the first band at layer.
        index = 0;
        System.gc();
    }
}
