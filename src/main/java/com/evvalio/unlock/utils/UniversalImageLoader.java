package com.evvalio.unlock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载(Universal Image Loader)
 */
public class UniversalImageLoader {

    private static UniversalImageLoader instance;

    public static synchronized UniversalImageLoader getInstance() {
        if (instance == null) {
            instance = new UniversalImageLoader();
        }
        return instance;
    }

    public UniversalImageLoader init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(getDisplayImageOptions(0))
                    .build());
        }
        return this;
    }

    /**
     * @param defaultRes 加载中, 地址为空和加载失败时显示的图片, 0 表示不显示
     */
    public DisplayImageOptions getDisplayImageOptions(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
