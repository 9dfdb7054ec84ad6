/*
 * A history list entry that carries only a HistoryItemType and no transfer data. Every accessor
 * returns null, false or zero and every setter does nothing, so it never fires observer events.
 * LoadHistoryTask adds one with HISTORY_MORE at the end of the list when more records exist.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.graphics.drawable.Drawable;

class HistoryPlaceholderItem extends HistoryItem {

	private HistoryItemType type;

	public HistoryPlaceholderItem(TransferItem transfer, HistoryItemType type) {
		super(transfer);
		this.type = type;
	}

	public HistoryItemType getType() {
		return this.type;
	}

	public Drawable getDrawable2(Context context) {
		return null;
	}

	public void setProgress(long size, long speed) {
	}

	public void setThumbnail(Drawable drawable) {
	}

	public void setChecked(boolean isChecked) {
	}

	public void setError(boolean isDone, TransferError error) {
	}

	/**
	 * Returns null even when the constructor was given a transfer, so callers that reach rows
	 * through getTransfer must allow for null here.
	 */
	public TransferItem getTransfer() {
		return null;
	}

	public void setDone(boolean done) {
	}

	public String getName() {
		return null;
	}

	public void notifyFinished(boolean isReceiver) {
	}

	public String getPath() {
		return null;
	}

	public long getSize() {
		return 0;
	}

	public ContentType getCategory() {
		return null;
	}

	public boolean isChecked() {
		return false;
	}

	public boolean isDone() {
		return false;
	}

	public Drawable getThumbnail() {
		return null;
	}

	public TransferError getError() {
		return null;
	}

	public boolean isPreviewable() {
		return false;
	}
}
