/*
 * Screen that hosts the transfer history. onCreate sets the layout and title and styles the action
 * button. It then marks the HistoryFragment as loaded and posts a HistoryLoadTask 100 ms later.
 * The clear-history dialog opens only while clearEnabled is true. A dialog and the load task read
 * or change that flag, and reach the button and pager adapter, through the static accessors.
 * getActionButton and getClearButton both return the same inherited action button.
 */
package com.lenovo.anyshare.history;

import android.os.Bundle;
import android.widget.Button;

import com.lenovo.log.Logger;
import com.lenovo.anyshare.AppDialogFragment;
import com.lenovo.anyshare.BaseActivity;
import com.lenovo.anyshare.ClearHistoryDialog;
import com.lenovo.anyshare.HistoryLoadTask;
import com.lenovo.anyshare.HistoryPagerAdapter;
import com.lenovo.anyshare.ResourceUtils;
import com.lenovo.anyshare.TaskExecutor;

public class HistoryActivity extends BaseActivity {
	
	/**
	 * Starts true, so the clear dialog can open until setClearEnabled turns it off.
	 */
	private boolean clearEnabled = true;
	
	private static final String TAG = "UI.HistoryActivity";

    // Accessors used by the dialog and the load task.
    public static Button getActionButton(HistoryActivity activity) {
        return activity.getActionButton();
    }

    /**
     * Returns the value just stored so callers can use it inline.
     */
    public static boolean setClearEnabled(HistoryActivity activity, boolean clearEnabled) {
        activity.clearEnabled = clearEnabled;
        return clearEnabled;
    }

    public static HistoryPagerAdapter getPagerAdapter(HistoryActivity activity) {
        return activity.pagerAdapter;
    }

    public static boolean isClearEnabled(HistoryActivity activity) {
        return activity.clearEnabled;
    }

    public static Button getClearButton(HistoryActivity activity) {
        return activity.getActionButton();
    }

    @Override
    public void onContentReady() {
    }

    @Override
    protected void showClearDialog() {
        // When clearing is disabled the request is dropped without any message.
        if (clearEnabled) {
            Bundle bundle = new Bundle();
            // The dialog reads its message from the "msg" argument; the title string is looked up
            // by name.
            bundle.putString("msg", getString(ResourceUtils.getId(this, "string", "anyshare_dialog_clear_history_title")));
            AppDialogFragment dialog = new ClearHistoryDialog(this);
            dialog.setArguments(bundle);
            // "clearhistory" is the fragment tag used when showing the dialog.
            dialog.show(getSupportFragmentManager(), "clearhistory");
        }
    }
    
    @Override
    protected void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
		Logger.debug(TAG, "onCreate()");
        super.onCreate(bundle);
        setContentView(ResourceUtils.getId(this, "layout", "anyshare_activity_history"));
        setTitleText(ResourceUtils.getId(this, "string", "anyshare_history_title_text"));
        
        getActionButton().setBackgroundResource(ResourceUtils.getId(this, "drawable", "anyshare_button_clear_history_bg"));
        // Two spaces replace any inherited label, leaving the background drawable as the button's
        // visible content.
        getActionButton().setText("  ");
        
        ((HistoryFragment) getSupportFragmentManager().findFragmentById(ResourceUtils.getId(this, "id", "historyfragment"))).setDataLoaded(true);
        // The history load is queued 100 ms after creation.
        TaskExecutor.postDelayed(new HistoryLoadTask(this), 100L);
    }
}
