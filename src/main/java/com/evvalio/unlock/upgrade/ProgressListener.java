package com.evvalio.unlock.upgrade;

/**
 * A callback interface for progress changes.
 *
 */
public interface ProgressListener {

	/**
	 * This method is invoked when the progress has changed.
	 * 
	 * @param progress
	 *            The new progress.
	 */
	public void onProgress(int progress);
}
