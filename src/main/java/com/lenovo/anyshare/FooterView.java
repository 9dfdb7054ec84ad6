/*
 * A HistoryRowView for the list footer. It wraps a row's root view and finds the child whose id
 * resource is named footer_view, and setFooterVisibility toggles only that child. It stores an int
 * state, but binds no item, ignores handlers and observer updates, and reports a null item and
 * zero offsets.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.view.View;

import java.util.Observable;

public class FooterView
        implements HistoryRowView {
    /**
     * Read by callers through getState. It holds only what setState last stored, and 0 before
     * that.
     */
    private int state;
    private View rootView;
    private View footerView;

    public FooterView(Context context, View view) {
        this.rootView = view;
        this.footerView = this.rootView.findViewById(ResourceHelper.getResourceId(context, "id", "footer_view"));
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void bindItem(HistoryItem item) {
    }

    public void setHandler(boolean editMode, boolean checked, HistoryRowCallback callback) {
    }

    public void setFooterVisibility(int visibility) {
        this.footerView.setVisibility(visibility);
    }

    public float getTranslationY() {
        return 0.0F;
    }

    public float getOffset() {
        return 0.0F;
    }

    public HistoryItem getItem() {
        return null;
    }

    public View getRootView() {
        return this.rootView;
    }

    public void update(Observable observable, Object data) {
    }
}
