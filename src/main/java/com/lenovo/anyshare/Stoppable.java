/*
 * Declares a single stop() method that takes nothing and returns nothing.
 */
package com.lenovo.anyshare;

public interface Stoppable
{
	public void stop()
	;
}
