/*
 * Renders drawables into fixed-size bitmaps and keeps shortcut state in the private SHORTCUT
 * preferences file: the last end-memory value and the time and position of the last kill. The
 * record methods write with commit and the get methods read back with defaults when nothing has
 * been stored.
 */
package com.lenovo.safespeed.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class Utils {
    public static final String SP_SHORTCUT = "SHORTCUT";
    public static final String SP_SHORTCUT_LASTCLICK = "SHORTCUT_LASTCLICK";
    public static final String SP_SHORTCUT_CLICKPOSTION = "SHORTCUT_CLICKPOSTION";
    public static final String SP_SHORTCUT_ENDMEMORY = "SHORTCUT_ENDMEMORY";
    public static final int POSITION_CLEANVIEW_SHORTCUT = 3;
    /**
     * Every bitmap from drawableToBitmap is this many pixels square, whatever the drawable's own
     * size.
     */
    private static int iconSize = 100;
    public static final long CLICK_INTERVAL = 15000;

 
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // Non-opaque drawables need ARGB_8888 to keep alpha; opaque ones use RGB_565, which has no
        // alpha and takes two bytes per pixel instead of four.
        bitmap = Bitmap.createBitmap(
                iconSize,
                iconSize,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        return bitmap;
    }
    
    public static int getEndMemory(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_SHORTCUT, Context.MODE_PRIVATE);
        // Returns 1 until recordEndMemory has stored a value.
        return sp.getInt(SP_SHORTCUT_ENDMEMORY, 1);
    }

    public static int getLastClickPosition(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_SHORTCUT, Context.MODE_PRIVATE);
        return sp.getInt(SP_SHORTCUT_CLICKPOSTION, 0);

    }

    public static void recordEndMemory(Context mContext, int memory) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_SHORTCUT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_SHORTCUT_ENDMEMORY, memory);
        editor.commit();
    }

    public static void recordKillTimeAndPosition(Context mContext, long time, int position) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_SHORTCUT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Time and position go in one commit, so they are stored together in a single synchronous
        // write.
        editor.putLong(SP_SHORTCUT_LASTCLICK, time);
        editor.putInt(SP_SHORTCUT_CLICKPOSTION, position);
        editor.commit();
    }

    public static long getLastKillTime(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_SHORTCUT, Context.MODE_PRIVATE);
        // 0 when no kill has been recorded.
        long lastKillTime = sp.getLong(SP_SHORTCUT_LASTCLICK, 0);
        return lastKillTime;
    }

}
