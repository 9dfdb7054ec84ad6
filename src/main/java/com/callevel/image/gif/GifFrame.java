/*
 * Pairs one decoded bitmap with its delay in milliseconds and the decoder that produced it.
 */
package com.callevel.image.gif;

import android.graphics.Bitmap;

class GifFrame {
	public GifFrame(GifDecoder decoder, Bitmap im, int del) {
		this.decoder = decoder;
		image = im;
		delay = del;
	}

	final GifDecoder decoder;
	public Bitmap image;
	public int delay;
}
