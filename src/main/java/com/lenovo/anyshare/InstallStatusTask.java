/*
 * Follows up an app install started from openItem. onPrepare asks AppUtils for the install status
 * of the received package file, and a status of 0 sets the cancelled flag. onFailure then resets
 * the action label and reports to TransferLauncher, passing that flag.
 */
package com.lenovo.anyshare;

class InstallStatusTask extends BackgroundTask {

    final ItemView itemView;
    final AppContentInfo content;
    private boolean cancelled;
    
    InstallStatusTask(ItemView itemView, AppContentInfo content) {
        super();
        
        this.cancelled = false;
        this.itemView = itemView;
        this.content = content;
    }

    @Override
    public void onPrepare() {
        int status = AppUtils.checkInstallStatus(itemView.context, content.getFilePath());
        if (status == 0) {
            cancelled = true;
        }
    }


    @Override
    public void onFailure(Exception ex) {
        // When cancelled, the label becomes run. Otherwise it becomes update if the received
        // version is newer than the installed one, and install if not.
        if (cancelled) {
            itemView.openText.setText(ResourceHelper.getResourceId(itemView.context, "string", "anyshare_share_operate_run"));
        } else {
            final boolean isUpdate = AppUtils.hasNewerVersion(itemView.context, content.getPackageName(), content.getVersionCode());
            if (isUpdate) {
                itemView.openText.setText(ResourceHelper.getResourceId(itemView.context, "string", "anyshare_share_operate_update"));
            } else {
                itemView.openText.setText(ResourceHelper.getResourceId(itemView.context, "string", "anyshare_share_operate_install"));
            }
        }
        TransferLauncher.launch(itemView.context, content.getSenderId(), content.getPackageName(), false, cancelled);
    }
}
