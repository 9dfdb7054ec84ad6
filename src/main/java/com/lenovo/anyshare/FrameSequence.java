/*
 * Holds the FrameItem array that FrameBuilder fills and ToneSynthesizer walks.
 */
package com.lenovo.anyshare;

public class FrameSequence
{
	public FrameItem[] frames;

	public FrameSequence(FrameItem[] frames)
	{
		this.frames = frames;
	}
}
