/*
 * Every call shares one ErrorCorrector created with parameter 3.
 */
package com.lenovo.anyshare;

public final class CorrectionEncoder
{
	private static final ErrorCorrector encoder = ErrorCorrector.create(3);
	
	public static byte[] encode(byte[] encoded)
	{
		return encoder.encode(encoded);
	}
}
