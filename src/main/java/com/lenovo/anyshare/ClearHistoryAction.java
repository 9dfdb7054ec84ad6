/*
 * Clears all history. It records an analytics event, queues ClearHistoryTask, broadcasts the clear
 * intent, clears the busy flag and sets the clear-all button from whether history exists.
 * Cancelling does nothing.
 */
package com.lenovo.anyshare;

import android.content.Intent;

import com.lenovo.anyshare.history.HistoryActivity;

public class ClearHistoryAction extends BaseAction {

	final HistoryActivity activity;

	public ClearHistoryAction(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		AnalyticsManager.getInstance().onEvent(this.activity, "HistoryClearAll");
		TaskExecutor.execute(new ClearHistoryTask(this));
		Intent intent = new Intent("com.lenovo.anyshare.intent.CLEARHISTORY");
		this.activity.sendBroadcast(intent);
		HistoryActivity.setBusy(this.activity, false);
		// hasHistory is read right after the task is queued, not from the task's result.
		HistoryActivity.getClearAllButton(this.activity).setEnabled(HistoryActivity.hasHistory(this.activity));
	}

	@Override
	public void onCancel() {
	}
}
