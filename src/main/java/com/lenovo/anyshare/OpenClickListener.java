/*
 * Opens the row's current item directly when its thumbnail area is tapped, skipping the action
 * menu.
 */
package com.lenovo.anyshare;

import android.view.View;

class OpenClickListener implements View.OnClickListener {

    final ItemView itemView;
    
    OpenClickListener(final ItemView itemView) {
        super();
        
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        this.itemView.openItem(this.itemView.item);
    }       
}
