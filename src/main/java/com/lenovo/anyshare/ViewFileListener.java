/*
 * Handles the execute menu entry. It logs a View analytics event and opens the item through
 * openItem, then collapses the menu and unchecks the item.
 */
package com.lenovo.anyshare;

import android.view.View;

class ViewFileListener implements View.OnClickListener {

    final ItemView itemView;
    
    ViewFileListener(final ItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEventWithValue(itemView.context, "HistoryAction", "View");
        this.itemView.openItem(this.itemView.item);
        this.itemView.menuLayout.setVisibility(View.GONE);
        this.itemView.item.setChecked(false);
    }       
}
