package com.evvalio.unlock.mob.shareSdk;

import android.graphics.Bitmap;

import com.evvalio.unlock.Constant;
import com.obvelia.common.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享图片的本地缓存：图片存为 Constant.FILE_TTSP_SHARE + MD5(名字)，TpShareScheduling.getlist 从那里读。
 */
public class BitmapUtils {

    public interface BimapCallBack {
        void bitmapCallback(Bitmap bitmap);

        void StringCallback(String bitmap);
    }

    public static void saveBitmap(Bitmap bitmap, String name, BimapCallBack callBack) {
        File file = new File(Constant.FILE_TTSP_SHARE + Md5Utils.getMD5String(name));
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            callBack.bitmapCallback(bitmap);
            callBack.StringCallback(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
