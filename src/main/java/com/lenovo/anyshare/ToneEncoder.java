/*
 * Turns text or bytes into PCM samples in a fixed order: UTF-8 bytes, error-correction encoding,
 * start and end markers, timed frames, then synthesis at the stored sample rate. If any step
 * returns null, it is logged and the whole result is null.
 */
package com.lenovo.anyshare;

import com.lenovo.log.Logger;

import java.util.Arrays;

public class ToneEncoder
{
	private int sampleRate;
	
	public ToneEncoder(int sampleRate)
	{
		this.sampleRate = sampleRate;
	}
	
	public short[] encodeText(String text)
	{
		short[] out = null;
		
		byte[] characterized = TextBytes.toUtf8Bytes(text);
		if (characterized == null)
		{
			Logger.debug("ToneEncoder", "doEncode(): " + text + 
					" do character encode failed.");
		}
		else
		{
			out = encodeBytes(characterized);
		}
		
		return out;
	}
	
	public short[] encodeBytes(byte[] data)
	{
		short[] out = null;
		
		// Markers are added after correction, so the correction encoding does not cover them.
		byte[] corrected = CorrectionEncoder.encode(data);
		if (corrected == null)
		{
			Logger.debug("ToneEncoder", "doEncode(): " + 
					Arrays.toString(data) + " do correcting encode failed.");
		}
		else
		{
			byte[] wrapped = FramePacker.wrapWithMarkers(corrected);
			FrameSequence frames = FrameBuilder.buildFrames(wrapped);
			if (frames == null)
			{
				Logger.debug("ToneEncoder", "doEncode(): " + 
						Arrays.toString(wrapped) + " do frequency encode failed.");
			}
			else
			{
				out = ToneSynthesizer.synthesize(sampleRate, frames);
				if (out == null)
				{
					Logger.debug("ToneEncoder", "doEncode(): " + 
						Arrays.toString(data) + " do sample encode failed.");
				}
			}
		}
		
		return out;
	}
}
