/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is DisplayImageOptions.
 */
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c {
	final DisplayImageOptions options;

	c(DisplayImageOptions options) {
		this.options = options;
	}
}
