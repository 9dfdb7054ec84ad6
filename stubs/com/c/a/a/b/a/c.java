/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is LruMemoryCache.
 */
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c {
	public final LruMemoryCache cache;

	public c(int maxSize) {
		cache = new LruMemoryCache(maxSize);
	}
}
