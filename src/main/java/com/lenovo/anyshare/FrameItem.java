/*
 * One timed step: length is in milliseconds, with 0 ending a sequence, and values holds the
 * frequencies to sound.
 */
package com.lenovo.anyshare;

public class FrameItem
{	
	public int length;
	public short[] values = new short[5];//5 frequencies at most, set to 0 as end
	
	public short low;
	public short high;
	
	public FrameItem()
	{
		super();
	}
	
	public FrameItem(int length, short low, short high)
	{
		this.length = length;
		values = new short[5];
		
		this.low = low;
		this.high = high;
	}
}
