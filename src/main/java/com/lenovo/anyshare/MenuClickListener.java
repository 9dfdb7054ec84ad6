/*
 * Toggles the action menu when the row body is tapped. Opening it first refreshes the execute
 * entry and its label through updateState, then marks the item checked and reports the selection.
 * In both cases the callback then receives onRowsChanged, and any exception is logged.
 */
package com.lenovo.anyshare;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final ItemView itemView;
    
    MenuClickListener(final ItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.itemView.item.isChecked()) {
                itemView.menuLayout.setVisibility(View.GONE);
                this.itemView.item.setChecked(false);
            } else {
                this.itemView.updateState(this.itemView.item);
                this.itemView.menuLayout.setVisibility(View.VISIBLE);
                this.itemView.item.setChecked(true);
                this.itemView.callback.onRowSelected(itemView);
            }
            this.itemView.callback.onRowsChanged();
        } catch (Exception ex) {
        	com.lenovo.log.Logger.e(ItemView.class.getSimpleName(), ex.getMessage());
        }
    }
}
