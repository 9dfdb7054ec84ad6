/*
 * Scrolls the history list so that a selected row becomes fully visible. The run method compares
 * the row's height with its visible global rectangle and scrolls by the hidden part.
 */
package com.lenovo.anyshare;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.lenovo.anyshare.history.HistoryFragment;

public class ScrollToViewRunnable implements Runnable {

	final HistoryFragment fragment;
	final HistoryRowView item;

	public ScrollToViewRunnable(HistoryFragment historyFragment, HistoryRowView selectedItem) {
		this.fragment = historyFragment;
		this.item = selectedItem;
	}

	@Override
	public void run() {
		Rect rect = new Rect();
		View rootView = this.item.getRootView();
		rootView.getGlobalVisibleRect(rect);
		// diff is the number of pixels of the row that are off screen. For example, a 200 px row
		// with 150 px visible gives 50.
		int diff = rootView.getHeight() - (rect.bottom - rect.top);
		if (diff > 0) {
			int index = HistoryFragment.getListView(this.fragment).indexOfChild(rootView);
			ListView listView =  HistoryFragment.getListView(this.fragment);
			int offset;
			// The first child scrolls back up by diff. Any other child scrolls down by diff plus a
			// 10 px margin, so 50 becomes 60. The scroll takes 5 ms.
			if (index != 0) {
				offset = diff + 10;
			} else {
				offset = 0 - diff;
			}
			listView.smoothScrollBy(offset, 5);
		}
	}
}
