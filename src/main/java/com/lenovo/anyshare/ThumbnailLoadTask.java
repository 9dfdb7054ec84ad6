/*
 * Loads a row's thumbnail in two steps. onPrepare picks the loader by transfer direction and keeps
 * the result, and onFailure stores it on the item and draws it together with the footnote badge.
 * The position copied at construction guards against reuse: if the row was bound to another
 * position before onPrepare, the task is cancelled and draws nothing.
 */
package com.lenovo.anyshare;

import android.graphics.drawable.Drawable;

class ThumbnailLoadTask extends BackgroundTask {

    final ItemView owner;
    int position;
    HistoryRowView view;
    boolean cancelled;
    Drawable thumbnail = null;

    ThumbnailLoadTask(ItemView owner) {
        super();

        this.cancelled = false;
        this.owner = owner;
        // Example: a task is created at position 3; if setState(7) runs before onPrepare, getState
        // returns 7 and the task cancels.
        this.position = owner.position;
        this.view = owner;
    }

    @Override
    public void onPrepare() {
        // The row was rebound to another position while the task was queued
        if (this.view.getState() != this.position) {
            this.cancelled = true;
        } else {

            // Received items may decode a thumbnail file from disk; sent items use the cache only.
            if (owner.item.getTransfer().getDirection() == Direction.RECEIVE) {
                this.thumbnail = this.owner.loadThumbnail(this.owner.context, this.owner.item, this.owner.thumbnailWidth, this.owner.thumbnailWidth);
            } else {
                this.thumbnail = this.owner.loadThumbnailFallback(this.owner.context, this.owner.item, this.owner.thumbnailWidth, this.owner.thumbnailWidth);
            }            
        }
    }

    @Override
    public void onFailure(Exception ex) {
        if (!this.cancelled) {
            // A null result keeps whatever thumbnail the item already had, and that thumbnail is
            // what gets drawn.
            if (this.thumbnail != null) {
                this.owner.item.setThumbnail(this.thumbnail);
            }
            this.owner.thumbnailView.setImageDrawable(this.owner.item.getThumbnail());
            this.owner.bindThumbnail(this.owner.context, this.owner.thumbnailFootnoteView, this.owner.item);
        }
    }

}
