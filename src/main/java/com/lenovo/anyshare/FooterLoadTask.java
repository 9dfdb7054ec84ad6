/*
 * Decides whether a history row was rebound while its task ran, then shows or hides the row's
 * progress bar from the transfer's state. The constructor saves holder.position in lastCount,
 * runInBackground compares it with getState() to set changed, and onResult reads changed on the
 * result callback.
 */
package com.lenovo.anyshare;

import android.view.View;

class FooterLoadTask extends BackgroundTask {
	final ItemView holder;
	final int position;
    int lastCount;
	boolean changed = false;
	HistoryRowView itemView;

	FooterLoadTask(ItemView holder, int position) {
		this.holder = holder;
		this.position = position;
		// The position at creation, kept so a later getState() that differs marks the row as
		// rebound.
		lastCount = holder.position;
		itemView = holder;
	}

	@Override
	public void runInBackground() {
		if (itemView.getState() != lastCount) {
			changed = true;
		}
	}

	@Override
	public void onResult(Exception e) {
		TaskState state = this.itemView.getItem().getTransfer().getTaskState();
		if (changed && state == TaskState.PROCESSING) {
			// the row was rebound while the transfer is still running: leave the indicator as it is
		} else {
		    // A completed transfer hides the bar. Any other state binds the bar to position and
		    // shows it.
		    if(state == TaskState.COMPLETED){
				this.holder.progressBar.setVisibility(View.INVISIBLE);
			} else { 
			    this.holder.progressBar.bindPosition(this.position);
				this.holder.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

}
