/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is DisplayImageOptions.Builder.
 */
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e {
	final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** cacheInMemory(true) */
	public e a() {
		builder.cacheInMemory(true);
		return this;
	}

	/** cacheOnDisk(true) */
	public e b() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** showImageOnLoading */
	public e b(int resId) {
		builder.showImageOnLoading(resId);
		return this;
	}

	/** showImageForEmptyUri and showImageOnFail */
	public e a(int resId) {
		builder.showImageForEmptyUri(resId).showImageOnFail(resId);
		return this;
	}

	/** build */
	public c c() {
		return new c(builder.build());
	}
}
