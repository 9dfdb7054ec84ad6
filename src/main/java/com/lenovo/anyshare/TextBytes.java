/*
 * Encodes a string as UTF-8, and the result stays null if the encoding name is rejected.
 */
package com.lenovo.anyshare;

import android.util.Xml;

import java.io.UnsupportedEncodingException;

public class TextBytes
{
	public static byte[] toUtf8Bytes(String text)
	{
		byte[] out = null;

		try
		{
			out = text.getBytes(Xml.Encoding.UTF_8.toString());
		}
		catch (UnsupportedEncodingException e)
		{
		}

		return out;
	}
}
