/*
 * Handles the remove-file menu entry, which is visible only on received rows. It logs a Remove
 * event, reports the row with isDelete true, then collapses the menu and unchecks the item.
 */
package com.lenovo.anyshare;

import android.view.View;

class RemoveFileListener implements View.OnClickListener {

    final ItemView itemView;
    
    RemoveFileListener(final ItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEventWithValue(itemView.context, "HistoryAction", "Remove");
        this.itemView.notifyItemAction(this.itemView.item,true);
        this.itemView.menuLayout.setVisibility(View.GONE);
        this.itemView.item.setChecked(false);
    }       
}
