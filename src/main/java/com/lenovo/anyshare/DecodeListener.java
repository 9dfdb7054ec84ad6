/*
 * Receives decoded results; ToneDecoder passes null text for types 8, 16 and 32.
 */
package com.lenovo.anyshare;

public interface DecodeListener
{
	public void onDecoded(int type, String text);
}
