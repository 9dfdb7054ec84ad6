/*
 * Only onResult is supplied. It calls HistoryFragment.reset for its fragment.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.history.HistoryFragment;

public class RefreshEmptyTask extends CallbackTask {

	final HistoryFragment fragment;
	
	public RefreshEmptyTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Exception e) {
		HistoryFragment.reset(this.fragment);
	}
}
