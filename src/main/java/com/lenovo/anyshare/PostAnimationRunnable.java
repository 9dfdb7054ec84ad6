/*
 * Finishes a row removal after its animation. It removes the row's item from the adapter and then
 * tells the fragment whether any items remain.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.history.HistoryFragment;

class PostAnimationRunnable implements Runnable {

	final AnimationEndListener listener;

	PostAnimationRunnable(AnimationEndListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		HistoryFragment.getAdapter(this.listener.task.fragment).removeItem(this.listener.task.itemView.getItem());
		// Runs after removeItem so that isEmpty sees the list without the removed row.
		this.listener.task.fragment.setHasItems(!HistoryFragment.getAdapter(this.listener.task.fragment).isEmpty());
	}
}
