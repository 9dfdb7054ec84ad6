/*
 * Wraps a native frequency filter in a lazily created singleton that tries once to load the
 * FreqFilter library. init stores the sample rate, frame size and hop size, and configures the
 * native side. filterSamples scales 16-bit samples to floats, lets the native code fill a buffer
 * of whole frames, and then splits that buffer into per-frame arrays. Without the library, the
 * frames come back zero-filled.
 */
package com.lenovo.tonecodec.decoder.filter;

import com.lenovo.log.Logger;

/**
 * 频率范围过滤的native版本
 */
public final class FreqFilterNative {
	private static FreqFilterNative instance;

	private static native int native_FreqFilterInit(int sampleRate, int frameNum, int overWidth,
			int power_threshold_rate, int snr_threshold_margin);

	private static native int native_FreqFilterRecognizeFrequency(float[] in, int in_n, float[] fftpower_nf,
			int fftpower_nf_n);

	private boolean initialized;

	// 标识native库是否加载成功
	private boolean nativeLoaded;
	// 当前采样率
	private int sampleRate;

	private int frameSize;
	private int hopSize;

	public FreqFilterNative() {
		nativeLoaded = false;
		initialized = false;
		sampleRate = 0;
		frameSize = 0;
		hopSize = 0;
	}

	/**
	 * Example: 1024 samples, frameSize 256 and hopSize 128 give (1024-256)/128+1 = 7 frames; 100
	 * samples give -156/128+1 = 0 under truncating division.
	 */
	private int countFrames(float[] input) {
		return (input.length - frameSize) / hopSize + 1;
	}

	public synchronized static FreqFilterNative getInstance() {
		if (instance == null) {
			instance = new FreqFilterNative();
			instance.nativeLoaded = instance.loadNativeLibrary();
		}
		return instance;
	}

	private float[][] filterFrames(float[] input) {
		float[][] frames = null;

		int frameCount = countFrames(input);

		// A frame count of 0 returns null rather than an empty array.
		if (0 != frameCount) {
			frames = new float[frameCount][];
			for (int i = 0; i < frameCount; i++) {
				frames[i] = new float[frameSize];
			}

			float[] filteredInput = new float[frameSize * frameCount];

			if (nativeLoaded) {
				native_FreqFilterRecognizeFrequency(input, input.length, filteredInput, filteredInput.length);
			}

			for (int i = 0; i < frameCount; i++) {
				System.arraycopy(filteredInput, frameSize * i, frames[i], 0, frameSize);
			}
		}

		return frames;
	}

	private boolean loadNativeLibrary() {
		boolean nativeLoaded = false;
		try {
			System.loadLibrary("FreqFilter");
			Logger.i("FreqFilter", "FreqFilter: load native library success!");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			Logger.e("FreqFilter", "Couldn't load native library: " + e.getMessage());
		} catch (Exception e) {
			Logger.e("FreqFilter", "Couldn't load native library: " + e.getMessage());
		}
		return nativeLoaded;
	}

	public int getBinIndex(int freq) {
		// Needs init first, since sampleRate starts at 0. Example: 1000 Hz with frameSize 1024 at
		// 44100 Hz gives 1024000/44100 = 23 after integer division.
		return freq * frameSize / sampleRate;
	}

	public void init(int sampleRate, int frameSize, int hopSize, int power_threshold_rate, int snr_threshold_margin) {
		// Only the first call takes effect; later calls with other parameters are ignored.
		if (!initialized) {
			this.sampleRate = sampleRate;
			this.frameSize = frameSize;
			this.hopSize = hopSize;

			if (nativeLoaded) {
				native_FreqFilterInit(sampleRate, frameSize, hopSize, power_threshold_rate, snr_threshold_margin);
			}
			initialized = true;
		}
	}

	public float[][] filterSamples(short[] shorts) {
		float[] input = new float[shorts.length];
		for (int i = 0; i < input.length; i++) {
			// Dividing by 32768 maps -32768 to -1.0 and 16384 to 0.5.
			input[i] = ((float) shorts[i]) / (1 << 15);
		}
		return filterFrames(input);
	}

	public boolean isNativeLoaded() {
		return nativeLoaded;
	}
}
