/*
 * Content selection screen for the AP express send flow that forwards the chosen items to the
 * discovery screen. While it is alive, it listens for send-start and send-finish broadcasts
 * through SendStateReceiver, registered in onCreate and unregistered in onDestroy. onReady asks
 * the presenter to update with the account-modified flag unless the screen was opened to send
 * more. openDiscover serializes the de-duplicated selection into the select_items extra for
 * ApDiscoverActivity.
 */
package com.lenovo.anyshare.apexpress;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lenovo.anyshare.AccountPrefs;
import com.lenovo.anyshare.AppItem;
import com.lenovo.anyshare.BaseSelectActivity;
import com.lenovo.anyshare.ContentItem;
import com.lenovo.anyshare.ContentItem2;
import com.lenovo.anyshare.ListSerializer;
import com.lenovo.anyshare.MediaItem;
import com.lenovo.anyshare.SendStateReceiver;

import java.util.ArrayList;
import java.util.List;

public class ApContentsPickActivity extends BaseSelectActivity {
    
    private BroadcastReceiver sendStateReceiver = new SendStateReceiver(this);

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lenovo.anyshare.intent.SENDSTART");
        filter.addAction("com.lenovo.anyshare.intent.SENDFINISH");
        // Paired with unregisterReceiver in onDestroy; dropping either side would leak the
        // receiver or make the unregister call throw.
        registerReceiver(sendStateReceiver, filter);
    }

    @Override
    public void onReady() {
        super.onReady();
        boolean isSendMore = getIntent().getBooleanExtra("isSendMore", false);
        // No update happens when the isSendMore extra is true or when there is no presenter.
        if(!isSendMore) {
            if(presenter != null) {
                boolean modify = AccountPrefs.isModified(this);
                presenter.update(modify);
                
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(presenter != null) {
            presenter.release();
        }
        unregisterReceiver(sendStateReceiver);
        super.onDestroy();
    }

    @Override
    public void openDiscover() {
        Intent intent = new Intent(this, ApDiscoverActivity.class);
        List<ContentItem2> items = new ArrayList<ContentItem2>();
        // getSelectedItems is called again on every pass, and each element is cast to
        // ContentItem2, so an element of any other type throws ClassCastException.
        for (int index = 0; index < getSelectedItems().size(); index++) {
            ContentItem2 item = (ContentItem2) getSelectedItems().get(index);
            // Only ContentItem, AppItem and MediaItem instances are kept. contains relies on
            // equals, so duplicates are skipped and order of first appearance is kept.
            if(item instanceof ContentItem) {
                if (!items.contains(item)) {
                    items.add(item);
                }
            } else if(item instanceof AppItem) {                    
                if (!items.contains(item)) {
                    items.add(item);
                }
            } else if(item instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem)item;
                if (!items.contains(mediaItem)) {
                    items.add(mediaItem);
                }
            }
        }
        intent.putExtra("select_items", ListSerializer.serialize(items));
        startActivity(intent);
    }
    
    /**
     * Static helper that lets code holding an instance call refresh on it.
     */
    public static void refreshItems(ApContentsPickActivity activity) {
        activity.refresh();
    }
    
}
