/*
 * Loads the next page of up to 500 transfer records from the adapter's source in the background,
 * then adds them to its item list and refreshes the list on the UI thread.
 */
package com.lenovo.anyshare;

import java.util.List;

class LoadHistoryTask extends BackgroundTask {

	final HistoryAdapter adapter;

	private List<TransferItem> loaded;
	private boolean loadedMore;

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
			loaded = items;
			// A full page plus a one-record probe at the new offset decide whether the placeholder
			// returns. For example, exactly 500 remaining records give an empty probe, so hasMore
			// becomes false.
			if ((count >= 500)
					&& (!adapter.source.query(null, adapter.offset, 1, false).isEmpty())) {
				loadedMore = true;
				adapter.hasMore = true;
			} else {
				adapter.hasMore = false;
			}
		}
	}

	@Override
	public void onResult(Exception e) {
		if (loaded != null) {
			// Drops the last row, the existing load-more placeholder, before appending. The list
			// must therefore end with one when a page is returned.
			adapter.items.remove(adapter.items.size() - 1);
			for (int i = 0; i < loaded.size(); i++) {
				adapter.items.add(new HistoryItem((TransferItem) loaded.get(i)));
			}
			if (loadedMore) {
				adapter.items.add(new HistoryPlaceholderItem(
						null, HistoryItemType.HISTORY_MORE));
			}
		}
		adapter.notifyDataSetChanged();
	}
}
