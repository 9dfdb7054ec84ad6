/*
 * Turns one frame of PCM samples into a ToneSymbol for each spectrum from the native filter. Each
 * spectrum's strongest bin is taken in a low band (52–115) and a high band (116–230). Peaks of at
 * least 8e-3 always become tones, while peaks from 2e-3 up count only when the frames around them
 * are not mostly quiet. The static recentFlags list keeps strong-tone flags from the end of
 * earlier calls, so windows near the start of a frame can look back across calls, and clearHistory
 * empties it.
 */
package com.lenovo.anyshare;

import com.lenovo.tonecodec.decoder.filter.FreqFilterNative;

import java.util.ArrayList;
import java.util.List;

public class ToneFrameDecoder
{
	/**
	 * Each entry is true where a frame's peak reached 8e-3. Entries are added for the last 40
	 * spectra of each call and cut to the newest 40 at the start of the next call.
	 */
	private static List recentFlags = new ArrayList();

	public static double indexToFrequency(int sampleRate, int term)
	{
		int frequency = term * sampleRate / 1000;
		return ((1000d * (double)frequency - 512d) / 128d + 1d) / 1000d;
	}
	
	private static int toBlockIndex(int sampleCount)
	{
		return (sampleCount - 512) / 128 + 1;
	}
	
    /**
     * Ties keep the first index, and if nothing in the range is above 0 the result is 0, which is
     * outside the range.
     */
    private static int peakIndex(float[] spectrum, int min, int max)
    {
    	int peak = 0;
    	float peakValue = 0f;

    	for (int k = min; k <= max; k++)
    	{
    		if (peakValue < spectrum[k])
    		{
    			peakValue = spectrum[k];
    			peak = k;
    		}
    	}

    	return peak;
    }
    
    public static void clearHistory()
    {
    	recentFlags.clear();
    }
    
    /**
     * Returns true when no more than 80% of the window is quiet. The window spans 41 frames, from
     * cur - 20 to cur + 20, and at the end of the array it slides back instead of shrinking.
     */
    private static boolean isQuietWindow(float[][] spectrums, int[] lowPeaks, int[] highPeaks, int cur)
    {
    	int minSpan = 40;
    	int maxBack = minSpan / 2;
    	double minQuietRatio = 0.8d;
    	
    	int span;
    	int quietCount = 0;
    	
		int end = cur + maxBack;
		if (end >= lowPeaks.length)
		{
			end = lowPeaks.length - 1;
		}
		int start = end - minSpan;

		span = end - start + 1;
		
		// Example: cur 5 gives end 25 and start -15, so the 15 newest history flags stand in for
		// the missing frames, with false counting as quiet. With only 10 flags, start becomes -10
		// and span 36.
		if (start < 0)
		{
			if (Math.abs(start) > recentFlags.size())
			{
				start = -recentFlags.size();
				span = end - start + 1;
			}
			
			//check flags...
			for (int k = recentFlags.size() - 1; 
					k >= recentFlags.size() - Math.abs(start); k--)
			{
				boolean hasTone = ((Boolean)recentFlags.get(k)).booleanValue();
				if (!hasTone)
				{
					quietCount++;
				}
			}
			
			start = 0;
		}
		
		//check frequencies...
		for (int k = start; k <= end; k++)
		{
			int lowIndex = lowPeaks[k];
			int highIndex = highPeaks[k];
			
			//check quiet level
			if (spectrums[k][lowIndex] < 8e-3d &&
					spectrums[k][highIndex] < 8e-3d)
			{
				quietCount++;
			}
		}

		double quietRatio = (double)quietCount / (double)span;
		return (quietRatio > minQuietRatio ? false : true);
    }
    
	public static ToneSymbol[] decodeFrames(int sampleRate, short[] frameSamples)
	{
		ToneSymbol[] out = null;
		
		//keep the history at its limit
		trimHistory();
		
		float[][] spectrums = FreqFilterNative.getInstance().analyze(frameSamples);
		
		out = new ToneSymbol[spectrums.length];
    	int[] lowIndexes = new int[spectrums.length];
    	int[] highIndexes = new int[spectrums.length];
    	// All peaks are found before any frame is classified, because isQuietWindow reads the
    	// peaks of frames after the current one.
    	for (int k = 0; k < spectrums.length; k++)
    	{
    		lowIndexes[k] = peakIndex(spectrums[k], 52, 115);
    		highIndexes[k] = peakIndex(spectrums[k], 116, 230);
    	}
    	
		for (int k = 0; k < spectrums.length; k++)
		{
			int lowIndex = lowIndexes[k];
			int highIndex = highIndexes[k];
			
			short lowFrequency = (short)FreqFilterNative.getInstance().binToFrequency(lowIndex);
			short highFrequency = (short)FreqFilterNative.getInstance().binToFrequency(highIndex);
			
			if (spectrums[k][lowIndex] >= 8e-3d || 
					spectrums[k][highIndex] >= 8e-3d)
			{
				out[k] = ToneSymbol.ofFrequencies(lowFrequency, highFrequency);
			}
			else if (spectrums[k][lowIndex] >= 2e-3d || 
					spectrums[k][highIndex] >= 2e-3d)
			{
				if (isQuietWindow(spectrums, lowIndexes, highIndexes, k))
				{
					out[k] = ToneSymbol.ofFrequencies(lowFrequency, highFrequency);
				}
				else
				{
					out[k] = ToneSymbol.ofValue((byte)0, false);
				}
			}
			else
			{
				out[k] = ToneSymbol.ofValue((byte)0, false);
			}
			
			if (k >= (spectrums.length - 40))
			{
				recentFlags.add(Boolean.valueOf(spectrums[k][lowIndex] >= 8e-3d || 
						spectrums[k][highIndex] >= 8e-3d));
			}
		}
		
		return out;
	}
    
    /**
     * Copies the samples from where the first window that did not fit would start. For example,
     * 1000 samples hold windows at 0, 128, 256 and 384, so samples 512 to 999 (488 of them) are
     * returned. The result is null when that position is not below the length.
     */
    public static short[] remainderAfterBlocks(short[] frameSamples)
    {
		short[] pcmFrame = null;
    	int blocks = toBlockIndex(frameSamples.length);
    	int pos = Math.max(0, blocks) * 128;
    	if (pos < frameSamples.length)
    	{
    		int remainderLength = frameSamples.length - pos;
    		pcmFrame = new short[remainderLength];
    		System.arraycopy(frameSamples, pos, pcmFrame, 0, remainderLength);
    	}
    	
    	return pcmFrame;
    }

    public static void trimHistory()
    {
    	int historyLimit = 40;
    	
    	if (recentFlags.size() > historyLimit)
    	{
    		// Counting down removes from the oldest end: 45 flags lose indexes 4 to 0, leaving the
    		// newest 40.
    		for (int k = recentFlags.size() - historyLimit - 1; k >= 0; k--)
    		{
    			recentFlags.remove(k);
    		}
    	}
    }
}
