/*
 * Carries one observer notification for ItemView. onFailure passes the stored observable and event
 * to onElementChanged and logs any exception that call throws, so a bad event does not escape the
 * task.
 */
package com.lenovo.anyshare;

import java.util.Observable;

class ObservableUpdateTask extends CallbackTask {

    final ItemView itemView;
    final Observable observable;
    final Object param;
    
    ObservableUpdateTask(final ItemView itemView, final Observable observable, final Object param) {
        super();
        
        this.itemView = itemView;
        this.observable = observable;
        this.param = param;
    }

    @Override
    public void onFailure(Exception ex) {
        try {
            this.itemView.onElementChanged(this.observable, this.param);            
        } catch (Exception itemEx) {
            com.lenovo.log.Logger.e("ItemView", itemEx.getMessage());
        }
    }
}
