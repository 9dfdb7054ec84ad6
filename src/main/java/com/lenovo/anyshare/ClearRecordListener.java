/*
 * Handles the clear-record menu entry. It logs a Clear analytics event, reports the row with
 * isDelete false, then collapses the menu and unchecks the item.
 */
package com.lenovo.anyshare;

import android.view.View;

class ClearRecordListener implements View.OnClickListener {

    final ItemView itemView;
    
    ClearRecordListener(final ItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEventWithValue(itemView.context, "HistoryAction", "Clear");
        this.itemView.notifyItemAction(this.itemView.item, false);
        this.itemView.menuLayout.setVisibility(View.GONE);
        this.itemView.item.setChecked(false);
    }       
}
