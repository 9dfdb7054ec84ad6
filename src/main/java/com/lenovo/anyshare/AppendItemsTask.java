/*
 * Adds transfers reported as new to the history list on the UI thread and then scrolls to the end.
 */
package com.lenovo.anyshare;

import android.view.View;

import com.lenovo.anyshare.history.HistoryFragment;

import java.util.Collection;

public class AppendItemsTask extends CallbackTask {

	final Collection<TransferItem> items;
	final HistoryFragment fragment;

	public AppendItemsTask(HistoryFragment fragment, Collection<TransferItem> items) {
		this.fragment = fragment;
		this.items = items;
	}

	public void onResult(Exception e) {
		// If the adapter has no rows yet, the empty view and tip are hidden and the loading view
		// is shown before rows are added.
		if (HistoryFragment.getAdapter(this.fragment).isEmpty()) {
			HistoryFragment.getEmptyView(this.fragment).setVisibility(View.GONE);
			HistoryFragment.getEmptyTip(this.fragment).setVisibility(View.GONE);
			HistoryFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
		}
		for (TransferItem item : this.items) {
			// findItem skips transfers that are already listed, so a repeated notification adds no
			// duplicate rows.
			if (HistoryFragment.getAdapter(this.fragment).findItem(item) == null) {
				HistoryFragment.getAdapter(this.fragment).addItem(new HistoryItem(item));
			}
		}
		// The selection target is the count, which is one past the last index, so the list moves
		// to its bottom.
		HistoryFragment.getListView(this.fragment).setSelection(HistoryFragment.getAdapter(this.fragment).getCount());
	}
}
