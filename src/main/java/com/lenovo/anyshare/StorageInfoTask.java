/*
 * Finds the receive storage location in the background and then shows it in the history activity.
 * runInBackground saves whether TransferManager is enabled and picks a display name. onResult uses
 * both fields: it sets the clear button from the saved flag, fills the receive_storage text and
 * makes the storage_info panel visible.
 */
package com.lenovo.anyshare;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lenovo.anyshare.history.HistoryActivity;

public class StorageInfoTask
  extends BackgroundTask
{
  private String storageName;
  final HistoryActivity activity;
  /**
   * Saved in the background so that onResult can set the button without querying TransferManager
   * again.
   */
  private boolean wasEnabled = false;
  
  public StorageInfoTask(HistoryActivity activity)
  {
    this.activity = activity;
  }
  
  public void runInBackground()
  {
    this.wasEnabled = TransferManager.getInstance().isEnabled();
    StorageInfo info = StorageUtils.getStorageInfo(this.activity);
    // Missing info, an empty name or a volume named sdcard0 all fall back to the default storage
    // label.
    if ((info == null) || (TextUtils.isEmpty(info.name)) || (info.name.equals("sdcard0")))
    {
      this.storageName = this.activity.getString(ResourceHelper.getResourceId(this.activity, "string", "anyshare_util_setting_storage_default"));
      return;
    }
    // sdcard1 gets the SD card label. Any other volume name is shown exactly as reported.
    if (info.name.equals("sdcard1"))
    {
      this.storageName = this.activity.getString(ResourceHelper.getResourceId(this.activity, "string", "anyshare_util_setting_storage_sdcard"));
      return;
    }
    this.storageName = info.name;
  }
  
  public void onResult(Exception e)
  {
    // The display name gets a fixed folder suffix before it is formatted into the storage string,
    // so a volume reported as usb shows as usb followed by that folder.
    HistoryActivity.getClearButton(this.activity).setEnabled(this.wasEnabled);
    ((TextView)this.activity.findViewById(ResourceHelper.getResourceId(this.activity, "id", "receive_storage"))).setText(this.activity.getString(ResourceHelper.getResourceId(this.activity, "string", "anyshare_util_setting_storage"), new Object[] { this.storageName + "/QieZi" }));
    this.activity.findViewById(ResourceHelper.getResourceId(this.activity, "id", "storage_info")).setVisibility(View.VISIBLE);
  }
}
