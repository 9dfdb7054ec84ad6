/*
 * Forwards TransferStateListener events to HistoryFragment like FragmentTransferListener does. Its
 * finish callback has no isNew flag, so false is always passed.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.history.HistoryFragment;
import com.lenovo.log.Logger;

import java.util.Collection;

public class FragmentTransferStateListener implements TransferStateListener {

	final HistoryFragment fragment;

	public FragmentTransferStateListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished(TransferItem item, boolean isReceiver,
			TransferError error) {
		HistoryFragment.updateFinished(this.fragment, item, isReceiver, error, false);
	}

	@Override
	public void onItemsAdded(Collection<TransferItem> transfers) {
		HistoryFragment.onItemsAdded(this.fragment, transfers);
	}

	@Override
	public void onProgress(TransferItem item, long bps, long eta) {
		HistoryFragment.updateProgress(this.fragment, item, bps, eta);
	}

	@Override
	public void onStarted(TransferItem transfer, long counter) {
		// A start event changes no UI. It is only written to the debug log with the transfer's
		// string form.
		Logger.debug("HistoryFragment", "send listener on started:" + transfer);
	}
}
