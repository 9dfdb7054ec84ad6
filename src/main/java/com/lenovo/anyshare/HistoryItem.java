/*
 * Wraps one TransferItem as an observable history entry, and row views observe it for ItemEvent
 * notices about progress, errors and completion. Name, path, size and category come from the
 * transfer's collection when its kind is COLLECTION and from its file otherwise. It also keeps UI
 * state (checked, done, hidden, latest progress) and a thumbnail held through a soft reference.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.Observable;

public class HistoryItem extends Observable {

	private TransferItem transfer;
	/**
	 * Only the latest progress value is stored. The total passed to setProgress is not kept.
	 */
	protected long progress = 0;
	private boolean checked = false;
	private boolean done = false;
	private TransferError error = null;
	public boolean hidden = false;
	/**
	 * A soft reference lets the garbage collector free the thumbnail under memory pressure.
	 * getThumbnail then returns null.
	 */
	private SoftReference<Drawable> thumbnailRef = null;

	public HistoryItem(TransferItem transfer) {
		this.transfer = transfer;
	}

	/**
	 * Chooses a footnote icon by content category and sends any other category to
	 * Preconditions.fail. The category must be valid even for collections, because the switch runs
	 * before the collection check.
	 */
	public Drawable getDrawable2(Context context) {
		Preconditions.checkNotNull(getTransfer());
		ContentType category = getCategory();
		Drawable drawable = null;
		switch (category) {
		case APP:
			drawable = context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_apk"));
			break;
		case FILE:
			drawable = context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_file"));
			break;
		case MUSIC:
			drawable = context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_music"));
			break;
		case PHOTO:
			drawable = context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_photo"));
			break;
		case VIDEO:
			drawable = context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_video"));
			break;
		case CONTACT:
			drawable = context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_contact"));
			break;
		default:
			Preconditions.fail("unknown type of item");
			break;
		}
		// The collection kind overrides the category icon. For example, a collection of photos
		// still shows the file footnote.
		if (getTransfer().getKind() == ItemKind.COLLECTION) {
			return context.getResources().getDrawable(ResourceHelper.getResourceId(context, "drawable", "anyshare_history_footnote_file"));
		}
		return drawable;
	}

	public void setProgress(long total, long progress) {
		this.progress = progress;
		// setChanged must come before notifyObservers, otherwise Observable sends nothing to the
		// rows.
		setChanged();
		notifyObservers(ItemEvent.PROGRESS);
	}

	public void setThumbnail(Drawable drawable) {
		Preconditions.checkNotNull(drawable);
		this.thumbnailRef = new SoftReference<Drawable>(drawable);
	}

	/**
	 * Checked and done changes notify no observers, unlike progress and error changes.
	 */
	public void setChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	/**
	 * The error is stored and announced only when isDone is false. A done item keeps its previous
	 * error.
	 */
	public void setError(boolean isDone, TransferError error) {
		if (!isDone) {
			this.error = error;
			setChanged();
			notifyObservers(ItemEvent.ERROR);
		}
	}

	public TransferItem getTransfer() {
		return this.transfer;
	}

	public void setDone(boolean isDone) {
		this.done = isDone;
	}

	public String getName() {
		return this.transfer.getKind() == ItemKind.COLLECTION ? this.transfer
				.getCollection().getName() : this.transfer.getFile().getName();
	}

	public void notifyFinished(boolean isReceiver) {
		setChanged();
		// Receivers get a THUMBNAIL event and senders get COMPLETE.
		notifyObservers(isReceiver ? ItemEvent.THUMBNAIL : ItemEvent.COMPLETE);
	}

	public String getPath() {
		return this.transfer.getKind() == ItemKind.COLLECTION ? this.transfer
				.getCollection().getPath() : this.transfer.getFile().getPath();
	}

	public long getSize() {
		return this.transfer.getKind() == ItemKind.COLLECTION ? this.transfer
				.getCollection().getSize() : this.transfer.getFile().getSize();
	}

	public ContentType getCategory() {
		return this.transfer.getKind() == ItemKind.COLLECTION ? this.transfer
				.getCollection().getCategory() : this.transfer.getFile()
				.getCategory();
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isDone() {
		return done;
	}

	public Drawable getThumbnail() {
		return thumbnailRef == null ? null : this.thumbnailRef.get();
	}

	public TransferError getError() {
		return this.error;
	}

	/**
	 * An item is previewable when the transfer has chat info or its MIME type is the chat image
	 * type. The MIME type is checked for null before equals is called.
	 */
	public boolean isPreviewable() {
		boolean isChatImage = this.transfer.getChatInfo() != null;
		boolean isChatPhoto = this.transfer.getMimeType() != null
				&& transfer.getMimeType().equals("image/x-anyshare-chat");
		return isChatPhoto || isChatImage;
	}
}
