/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is ImageLoaderConfiguration.Builder.
 */
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class i {
	final ImageLoaderConfiguration.Builder builder;

	public i(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** threadPoolSize */
	public i a(int size) {
		builder.threadPoolSize(size);
		return this;
	}

	/** tasksProcessingOrder */
	public i a(com.c.a.b.a.e type) {
		builder.tasksProcessingOrder(type.type);
		return this;
	}

	/** defaultDisplayImageOptions */
	public i a(c options) {
		builder.defaultDisplayImageOptions(options.options);
		return this;
	}

	/** denyCacheImageMultipleSizesInMemory */
	public i a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** memoryCache */
	public i a(com.c.a.a.b.a.c cache) {
		builder.memoryCache(cache.cache);
		return this;
	}

	/** memoryCacheSize */
	public i b(int size) {
		builder.memoryCacheSize(size);
		return this;
	}

	/** diskCacheFileNameGenerator */
	public i a(com.c.a.a.a.b.c generator) {
		builder.diskCacheFileNameGenerator(generator.generator);
		return this;
	}

	/** diskCacheSize */
	public i c(int size) {
		builder.diskCacheSize(size);
		return this;
	}

	/** diskCacheFileCount */
	public i d(int count) {
		builder.diskCacheFileCount(count);
		return this;
	}

	/** build */
	public g b() {
		return new g(builder.build());
	}
}
