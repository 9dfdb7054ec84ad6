/*
 * Places the encoded bytes between two start markers and two end markers.
 */
package com.lenovo.anyshare;

public class FramePacker
{
	/**
	 * add marks(start flags,..., end flags) to the data frame
	 * @param encoded data to be marked
	 * @return marked data
	 */
	public static byte[] wrapWithMarkers(byte[] encoded)
	{
		// There are four extra slots: two START codes before the data and two END codes after it,
		// so 5 bytes become 9.
		byte[] marked = new byte[encoded.length + 4];
		
		marked[0] = FrameMarker.START_1.code;
		marked[1] = FrameMarker.START_2.code;
		System.arraycopy(encoded, 0, marked, 2, encoded.length);
		marked[marked.length - 2] = FrameMarker.END_1.code;
		marked[marked.length - 1] = FrameMarker.END_2.code;
		
		return marked;
	}
}
