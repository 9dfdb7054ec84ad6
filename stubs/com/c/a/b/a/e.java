/*
 * Thin stand-in for Universal-Image-Loader under the names the code imports as com.c.a.* (a
 * renamed copy that is not served): it hands everything on to the served universal-image-loader
 * 1.9.5. This is QueueProcessingType.
 */
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum e {
	FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

	public final QueueProcessingType type;

	e(QueueProcessingType type) {
		this.type = type;
	}
}
