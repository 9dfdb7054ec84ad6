/*
 * Links the native frequency filter and a ToneProcessor into a receiver. Samples pass through feed
 * to the processor, which is handed this decoder as its MessageHandler, and onFrame turns handled
 * frames into DecodeListener callbacks.
 */
package com.lenovo.anyshare;

import com.lenovo.log.Logger;
import com.lenovo.tonecodec.decoder.filter.FreqFilterNative;

import java.util.Arrays;

public class ToneDecoder
	implements MessageHandler
{
	private boolean ready = false;
	private DecodeListener listener;
	private ToneProcessor processor;
	
	public ToneDecoder(DecodeListener listener, int sampleRate)
	{
		this.listener = listener;
		processor = new ToneProcessor(sampleRate, this);
		FreqFilterNative freqFilterNative = FreqFilterNative.getInstance();
		
		// ready is read before init is called; when the filter is not loaded, feed drops all
		// samples.
		this.ready = freqFilterNative.isLoaded();
		freqFilterNative.init(sampleRate, 512, 128, 0, 12000);
	}
	
	private String decodeText(byte[] encoded)
	{
		String out = null;
		
    	ParsedData parsed = DataParser.parse(encoded);
    	out = CharacterDecoder.decode(parsed.payload);
    	if (out == null)
    	{
			Logger.debug("ToneDecoder", "doCharacterDecode(): " + 
					Arrays.toString(parsed.payload) + " do character decoder failed.");
    	}
    	
		return out;
	}
	
	public void reset()
	{
		processor.reset();
	}
	
	@Override
	public void onFrame(int type, byte[] data)
	{
		switch (type)
		{	
			// Type 6 carries text and is reported as type 2, and a failed text decode reports
			// nothing.
			case 6:
				String text = decodeText(data);
				if (text != null)
				{
					listener.onDecoded(2, text);
				}
				break;
				
			// These types are passed on to the listener with no text.
			case 8:
			case 16:
			case 32:
				listener.onDecoded(type, null);
				break;
				
			default:
				break;
		}
	}
	
	public void feed(short[] samples)
	{
		if (ready)
		{
			processor.feed(samples);
		}
	}
}
