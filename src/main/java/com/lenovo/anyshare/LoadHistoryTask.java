/*
 * Loads the next page of up to 500 transfer records from the adapter's source into its item list
 * in the background, then refreshes the list on the UI thread.
 */
package com.lenovo.anyshare;

import java.util.List;

class LoadHistoryTask extends BackgroundTask {

	final HistoryAdapter adapter;

	LoadHistoryTask(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void runInBackground() {
		List<TransferItem> items = adapter.source.query(null, adapter.offset, 500, false);
		Preconditions.checkNotNull(items);
		int count = items.size();
		if (count > 0) {
			adapter.offset += count;
			// Drops the last row, the existing load-more placeholder, before appending. The list
			// must therefore end with one when a page is returned.
			adapter.items.remove(adapter.items.size() - 1);
			for (int i = 0; i < count; i++) {
				adapter.items.add(new HistoryItem((TransferItem) items.get(i)));
			}
			// A full page plus a one-record probe at the new offset decide whether the placeholder
			// returns. For example, exactly 500 remaining records give an empty probe, so hasMore
			// becomes false.
			if ((count >= 500)
					&& (!adapter.source.query(null, adapter.offset, 1, false).isEmpty())) {
				adapter.items.add(new HistoryPlaceholderItem(
						null, HistoryItemType.HISTORY_MORE));
				adapter.hasMore = true;
			} else {
				adapter.hasMore = false;
			}
		}
	}

	@Override
	public void onResult(Exception e) {
		adapter.notifyDataSetChanged();
	}
}
