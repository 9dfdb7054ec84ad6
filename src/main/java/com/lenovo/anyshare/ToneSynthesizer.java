/*
 * Renders a FrameSequence to 16-bit PCM. It builds one ToneOscillator per distinct frequency and
 * sizes the buffer from the summed frame lengths in milliseconds. It then mixes each sounding
 * frame's oscillators into that frame's slice. Every loop stops at the first frame of length 0, so
 * a sequence needs that terminator.
 */
package com.lenovo.anyshare;

import java.util.HashMap;
import java.util.Map;

public class ToneSynthesizer
{
	/**
	 * Counts the frequencies before the 0 and adds one, so a two-tone frame gives 3 and an
	 * amplitude of 0.9 / 3 = 0.3 for each tone. A zero-length frame gives 0.
	 */
	private static int countSymbols(FrameSequence frames, int k)
	{
		int out = 0;
		
		if (frames.frames[k].length != 0)
		{
			while (frames.frames[k].values[out] > 0)
			{
				out++;
			}
			
			out++;
		}
		
		return out;
	}
	
	private static boolean fillOscillators(int sampleRate,
			FrameSequence frames, Map oscillators)
	{
		boolean out = false;
		
		if (frames != null && oscillators != null)
		{
			oscillators.clear();
			int count = 0;
			short frequency = 0;
			
			for (int k = 0; frames.frames[k].length != 0; k++)
			{
				count = countSymbols(frames, k);

				int i = 0;
				for (frequency = frames.frames[k].values[i++]; 
				frequency > 0; frequency = frames.frames[k].values[i++])
				{
					// An oscillator is built only once per frequency and keeps the amplitude from
					// the first frame it appears in.
					if (!oscillators.containsKey(Short.valueOf(frequency)))
					{
						ToneOscillator oscillator = new ToneOscillator(sampleRate, frequency, 
								0.9f / (float)count);
						oscillators.put(Short.valueOf(frequency), oscillator);
					}
				}
			}
			
			out = true;
		}
	
		return out;
	}

	public static short[] synthesize(int sampleRate, FrameSequence frames)
	{
		short[] pcmFrame = null;

		if (frames != null)
		{
			Map oscillators = new HashMap();
			if (fillOscillators(sampleRate, frames, oscillators))
			{
				int k;
				int totalLength = 0;
				int length;
				for (k = 0; k < frames.frames.length; k++)
				{
					if (frames.frames[k].length > 0)
					{
						totalLength += frames.frames[k].length;
					}
					else
					{
						break;
					}
				}

				//create pcm samples
				pcmFrame = new short[totalLength * sampleRate / 1000];

				int startPosition = 0;
				for (k = 0; k < frames.frames.length; k++)
				{
					if (frames.frames[k].length <= 0)
					{
						break;
					}
					
					// Each frame's sample count is truncated on its own. At 44100 Hz a 79 ms frame
					// gets 3483 samples, so the buffer can end with a few zeros that nothing
					// writes.
					length = frames.frames[k].length * sampleRate / 1000;

					boolean mute = false;
					if (frames.frames[k].values[0] == 0)
					{
						mute = true;
					}
					else
					{
						mute = false;
					}

					//fill data into array
					if (!mute)
					{
						int i = 0;
						short frequency;
						for (frequency = frames.frames[k].values[i++];
							frequency != 0; frequency = frames.frames[k].values[i++])
						{
							ToneOscillator oscillator = (ToneOscillator)oscillators.get(Short.valueOf(frequency));
							oscillator.mixInto(pcmFrame, startPosition, length, 0);
						}
					}
					
					startPosition += length;
				}
			}
		}
		
		return pcmFrame;
	}
}
