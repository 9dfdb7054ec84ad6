/*
 * Removes one history row. In the background it hides the row's item in the fragment and asks
 * TransferManager to remove the transfer by id, name and path. On the UI thread it animates the
 * removal. The row runs a 600 ms alpha animation whose end, through AnimationEndListener, removes
 * the item from the adapter, and every child below slides up over the same time.
 */
package com.lenovo.anyshare;

import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.lenovo.anyshare.history.HistoryFragment;

public class AnimateRemoveTask extends BackgroundTask {

	final boolean animate;
	final HistoryFragment fragment;
	final HistoryRowView itemView;

	public AnimateRemoveTask(HistoryFragment fragment, HistoryRowView itemView, boolean animate) {
		this.fragment = fragment;
		this.itemView = itemView;
		this.animate = animate;
	}

	@Override
	public void runInBackground() {
		HistoryItem item = this.itemView.getItem();
		this.fragment.hideItem(item);
		TransferItem transfer = item.getTransfer();
		TransferManager.getInstance().remove(transfer.getId(), transfer.getName(), transfer.getPath(), this.animate);
	}

	@Override
	public void onResult(Exception e) {
		// The row must still be a child of the list view, otherwise checkArgument fails.
		int index = HistoryFragment.getListView(this.fragment).indexOfChild(this.itemView.getRootView());
		Preconditions.checkArgument(index >= 0);
		float offset = this.itemView.getTranslationY();
		// For any row other than the adapter's last item, the row's state is used as an adapter
		// index to find its neighbours. When the item is done and those neighbours share a group,
		// getOffset is taken off the slide. For example, translationY 120 minus offset 40 gives an
		// 80 px slide.
		if (this.itemView.getItem() != HistoryFragment.getAdapter(this.fragment).getItem(HistoryFragment.getAdapter(this.fragment).getCount() - 1)) {
			int state = this.itemView.getState();
			HistoryItem nextItem, preItem;
            nextItem = HistoryFragment.getAdapter(this.fragment).getItem(state + 1);
            // The first row has no item above it, so null is passed as the previous item.
            if(state == 0){
				preItem = null;
			} else {
				preItem = HistoryFragment.getAdapter(this.fragment).getItem(state - 1);
			}
            boolean sameGroup = HistoryAdapter.isSameGroup(nextItem, preItem);
            if((this.itemView.getItem().isDone()) && (sameGroup)){
                offset -= this.itemView.getOffset();
            }
		}
		// Alpha from 0 to 0 keeps the row invisible throughout. The animation mainly acts as the
		// 600 ms timer whose end triggers the adapter removal.
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 0.0F);
		alphaAnim.setDuration(600);
		alphaAnim.setAnimationListener(new AnimationEndListener(this));
		int count = HistoryFragment.getListView(this.fragment).getChildCount();
		TranslateAnimation upAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F - offset);
		upAnim.setDuration(600);
		// Clears animations on every child first, so that only this removal's animations are
		// running.
		for (int i = 0; i < count; i++) {
			HistoryFragment.getListView(this.fragment).getChildAt(i).clearAnimation();
		}
		this.itemView.getRootView().startAnimation(alphaAnim);
		// Only children after the removed row slide up. Rows above it stay in place.
		for (int i = index + 1; i < count; i++) {
			HistoryFragment.getListView(this.fragment).getChildAt(i).startAnimation(upAnim);
		}
	}
}
