/*
 * Picks a list position in the background: the adapter's first position when the fragment is
 * sorted, its last position otherwise. On the UI thread it restores scroll, applies that position,
 * updates the has-items flag and hides the progress view.
 */
package com.lenovo.anyshare;

import android.view.View;

import com.lenovo.anyshare.history.HistoryFragment;

public class RefreshSelectionTask extends BackgroundTask {

	final HistoryFragment fragment;
	int selection = 0;

	public RefreshSelectionTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void runInBackground() {
		if (HistoryFragment.isSorted(fragment)) {
			selection = HistoryFragment.getAdapter(fragment)
					.getFirstPosition();
		} else {
			selection = HistoryFragment.getAdapter(fragment)
					.getLastPosition();
		}
	}

	@Override
	public void onResult(Exception e) {
		// Scroll is restored only for a positive position. A position of 0 leaves the scroll as it
		// is.
		if (selection > 0) {
			this.fragment.restoreScroll();
		}
		// Sorted lists skip setSelection, even though a position was computed for them.
		if (!HistoryFragment.isSorted(fragment)) {
			HistoryFragment.getListView(fragment).setSelection(
					selection);
		}
		long sendSize = TransferManager.getInstance().getTotalSize(Direction.SEND);
		long receiveSize = TransferManager.getInstance().getTotalSize(Direction.RECEIVE);
		// The flag comes from TransferManager totals, not from the adapter. For example, 0 bytes
		// sent and 2048 received still counts as having items.
		this.fragment.setHasItems(sendSize + receiveSize > 0);
		HistoryFragment.getProgressView(fragment).setVisibility(View.GONE);
	}
}
