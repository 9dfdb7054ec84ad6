/*
 * Switches the fragment between its empty state and its loading state on the UI thread, based on
 * the empty flag.
 */
package com.lenovo.anyshare;

import android.view.View;

import com.lenovo.anyshare.history.HistoryFragment;

public class UpdateEmptyViewTask extends CallbackTask {

	final boolean empty;
	final HistoryFragment fragment;
	
	public UpdateEmptyViewTask(HistoryFragment fragment, boolean empty) {
		this.fragment = fragment;
		this.empty = empty;
	}

	@Override
	public void onResult(Exception e) {
		// When empty is false, the empty view is shown and the loading view and tip are hidden.
		// When it is true, the fragment is reset and the loading view is shown.
		if (!this.empty) {
			HistoryFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
			HistoryFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
			HistoryFragment.getEmptyTip(this.fragment).setVisibility(View.GONE);
		} else {
			HistoryFragment.reset(this.fragment);
			HistoryFragment.getEmptyView(this.fragment).setVisibility(View.GONE);
			// The more view is shown only while loading more. This method never hides it.
			if (HistoryFragment.isLoadingMore(this.fragment)) {
				HistoryFragment.getMoreView(this.fragment).setVisibility(View.VISIBLE);
			}
			HistoryFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
			// The tip appears only when the adapter has no rows.
			if (HistoryFragment.getAdapter(this.fragment).isEmpty()) {
				HistoryFragment.getEmptyTip(this.fragment).setVisibility(View.VISIBLE);
			} else {
				HistoryFragment.getEmptyTip(this.fragment).setVisibility(View.GONE);
			}
		}
	}
}
