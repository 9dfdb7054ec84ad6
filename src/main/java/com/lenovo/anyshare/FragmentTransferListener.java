/*
 * Adapts TransferListener callbacks to the history fragment. Finish, added-items and progress
 * events each go unchanged to the matching static HistoryFragment method. The finish event also
 * passes on the isNew flag.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.history.HistoryFragment;

import java.util.Collection;

public class FragmentTransferListener implements TransferListener {

	final HistoryFragment fragment;

	public FragmentTransferListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished(TransferItem item, boolean isReceiver,
			TransferError error, boolean isNew) {
		// isNew comes from the transfer layer and reaches updateFinished unchanged.
		HistoryFragment.updateFinished(this.fragment, item, isReceiver, error, isNew);
	}

	@Override
	public void onItemsAdded(Collection<TransferItem> transfers) {
		HistoryFragment.onItemsAdded(this.fragment, transfers);
	}

	@Override
	public void onProgress(TransferItem transfer, long bps, long eta) {
		HistoryFragment.updateProgress(this.fragment, transfer, bps, eta);
	}
}
