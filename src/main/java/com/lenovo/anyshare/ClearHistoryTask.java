/*
 * Disables TransferManager in the background and then runs the first ActionItem in the activity's
 * action list. Nothing is done on completion.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.history.HistoryActivity;

class ClearHistoryTask extends BackgroundTask {

	final ClearHistoryAction action;

	ClearHistoryTask(ClearHistoryAction clearAllAction) {
		this.action = clearAllAction;
	}

	@Override
	public void runInBackground() {
		ActionItem item = ((ActionItem) HistoryActivity.getActions(this.action.activity).getItem(0));
		// Transfers are switched off before the action runs. StorageInfoTask reads this same flag
		// to decide whether the clear button is enabled.
		TransferManager.getInstance().setEnabled(false);
		item.execute();
	}

	@Override
	public void onResult(Exception e) {
	}
}
