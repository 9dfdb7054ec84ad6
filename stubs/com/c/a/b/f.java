/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is ImageLoader.
 */
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class f {
	private static final f instance = new f();

	/** getInstance */
	public static f a() {
		return instance;
	}

	/** init */
	public void a(g config) {
		ImageLoader.getInstance().init(config.configuration);
	}
}
