/*
 * When the list view moves a row to its scrap heap for reuse, passes that view to the fragment's
 * adapter for recycling.
 */
package com.lenovo.anyshare;

import android.view.View;
import android.widget.AbsListView;

import com.lenovo.anyshare.history.HistoryFragment;

public class HistoryScrapListener implements AbsListView.RecyclerListener {

	final HistoryFragment fragment;

	public HistoryScrapListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMovedToScrapHeap(View itemView) {
		HistoryFragment.getAdapter(this.fragment).recycleView(itemView);
	}
}
