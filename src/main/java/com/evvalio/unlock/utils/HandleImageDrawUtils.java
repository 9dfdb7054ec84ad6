package com.evvalio.unlock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地预览图, 按屏幕宽度缩小, 退出时统一释放
 */
public class HandleImageDrawUtils {

    private static HandleImageDrawUtils instance;
    private Context context;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private HandleImageDrawUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HandleImageDrawUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HandleImageDrawUtils(context);
        }
        return instance;
    }

    /**
     * @return 图片, 文件不能读取时为 null
     */
    public Bitmap getBitmapFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        while (screenWidth > 0 && options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            synchronized (bitmaps) {
                bitmaps.add(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 释放读取过的全部图片
     */
    public void ReleaseBitmapRes() {
        synchronized (bitmaps) {
            for (Bitmap bitmap : bitmaps) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }
}
