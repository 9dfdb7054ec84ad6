/*
 * Works like ClearHistoryTask but on the fragment. In the background it disables TransferManager
 * and runs the fragment's first action item. On the UI thread it then reloads the adapter and sets
 * has-items from the send plus receive totals.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.history.HistoryFragment;

class ReloadTask extends BackgroundTask {
	final HistoryFragmentHost host;

	ReloadTask(HistoryFragmentHost host) {
		this.host = host;
	}

	@Override
	public void runInBackground() {
		ActionItem item = ((ActionItem) HistoryFragment
				.getActions(this.host.fragment).getItem(0));
		TransferManager.getInstance().setEnabled(false);
		item.execute();
	}

	@Override
	public void onResult(Exception e) {
		HistoryFragment.getAdapter(this.host.fragment).reload();
		long sendSize = TransferManager.getInstance().getTotalSize(
				Direction.SEND);
		long receiveSize = TransferManager.getInstance().getTotalSize(
				Direction.RECEIVE);
		this.host.fragment.setHasItems(sendSize + receiveSize > 0);
	}
}
