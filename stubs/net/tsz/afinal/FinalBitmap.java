/*
 * Stand-in for afinal's FinalBitmap (afinal is not served by Maven): loads an image from a URL or a
 * local file path into an ImageView, handing the work on to Universal-Image-Loader 1.9.5.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class FinalBitmap {
	private static FinalBitmap instance;

	private FinalBitmap(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	/** Shows uri (http address or file path) in imageView, decoded to at most width x height. */
	public void display(ImageView imageView, String uri, int width, int height) {
		if (uri != null && uri.startsWith("/")) {
			uri = "file://" + uri;
		}
		ImageLoader.getInstance().displayImage(uri, imageView, new ImageSize(width, height));
	}
}
