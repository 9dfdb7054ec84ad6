/*
 * Stand-in for the unknown helper package com.imageloader (not in the sources, not served): loads
 * the picture at one URL and hands it to an ImageLoadedListener on the UI thread, through
 * Universal-Image-Loader 1.9.5.
 */
package com.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Settings2 {
	private String url;
	private boolean cacheEnabled = true;

	public Settings2(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void load(final ImageLoadedListener listener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(cacheEnabled)
				.cacheOnDisk(cacheEnabled).build();
		ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.imageLoaded(loadedImage);
			}
		});
	}
}
