/*
 * Contract to start, attach a PlaybackCallback, and report whether it is active.
 */
package com.lenovo.anyshare;

public interface PlaybackControl
{
	public void start();
	
	public void setCallback(PlaybackCallback listener);
	
	public boolean isActive();
}
