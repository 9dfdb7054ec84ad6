/*
 * Receives a reused sample array, its filled length, and a timestamp based on elapsedRealtime.
 */
package com.lenovo.anyshare;

public interface SamplesListener
{
	void onSamples(short[] samples, int size, long timestamp);
}
