/*
 * Like PlaybackControl, but it takes text through setSource and has no callback.
 */
package com.lenovo.anyshare;

public interface TextPlaybackControl
{
	public void setSource(String text);
	
	public void start();
	
	public boolean isActive();
}
