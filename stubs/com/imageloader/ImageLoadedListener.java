/*
 * Stand-in for the unknown helper package com.imageloader (not in the sources, not served): told
 * the loaded picture, on the UI thread.
 */
package com.imageloader;

import android.graphics.Bitmap;

public interface ImageLoadedListener {
	void imageLoaded(Bitmap bitmap);
}
