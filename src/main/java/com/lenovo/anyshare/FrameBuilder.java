/*
 * Lays out bytes as timed frames for ToneSynthesizer. Each byte becomes a silence frame followed
 * by a 79 ms frame carrying its low and high frequencies, and a final zero-length frame marks the
 * end. For example, 3 bytes give 7 frames.
 */
package com.lenovo.anyshare;

public class FrameBuilder
{	
	public static FrameSequence buildFrames(byte[] encoded)
	{
		if (encoded == null)
		{
			return null;
		}
		
		//a closing silence frame after the byte frames
		final int FORMAT_LENGTH = 1;
		
		FrameItem pair;
		FrameItem noise;
		FrameItem[] frames = new FrameItem[encoded.length * 2 + FORMAT_LENGTH];
		FrameSequence out = new FrameSequence(frames);
		
		ToneSymbol first;
		int firstNoiseLength;
		for (int k = 0; k < encoded.length; k++)
		{
			first = ToneSymbol.fromByte(encoded[k]);
			// Only the first byte gets a 150 ms lead-in of silence; later gaps are 1 ms.
			firstNoiseLength = (k == 0 ? 150 : 1);
			noise = silenceFrame(firstNoiseLength);
			pair = symbolFrame(79, first);
			
			out.frames[k * 2] = noise;
			out.frames[k * 2 + 1] = pair;
		}
		
		// Length 0 is the value the synthesizer's loops stop on.
		noise = silenceFrame(0);
		out.frames[FORMAT_LENGTH + encoded.length * 2 - 1] = noise;
		
		return out;
	}
	
	private static FrameItem silenceFrame(int length)
	{
		FrameItem frame = new FrameItem(length, (short)0, (short)0);
		frame.values[0] = 0;

		return frame;
	}

	private static FrameItem symbolFrame(int length, ToneSymbol symbol)
	{
		FrameItem frame = new FrameItem(length, (short)0, (short)0);
		frame.values[0] = (short)symbol.low;
		frame.values[1] = (short)symbol.high;
		frame.values[2] = 0;

		return frame;
	}
}
