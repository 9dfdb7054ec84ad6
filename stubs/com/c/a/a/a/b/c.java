/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is Md5FileNameGenerator.
 */
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c {
	public final Md5FileNameGenerator generator = new Md5FileNameGenerator();
}
