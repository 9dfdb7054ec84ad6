/*
 * Shows or hides the owning OAuthActivity's loading dialog on the handler's thread. Message 0
 * dismisses the dialog and clears the field. Message 1 creates and initializes the dialog if there
 * is none, then shows it unless the activity is finishing.
 */
package weibo.qzone;

import android.os.Handler;
import android.os.Message;

import weibo.LoadingDialog;
import weibo.Utils;

/**
 * 等待框 处理
 */
class DialogHandler extends Handler {
    
    private final OAuthActivity activity;

    DialogHandler(OAuthActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            if (null != activity.loadingDialog && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
                // Clearing the field makes the next message 1 build a fresh dialog instead of
                // reusing a dismissed one.
                activity.loadingDialog = null;
            }
            break;
        case 1:
            if (null == activity.loadingDialog) {
                activity.loadingDialog = LoadingDialog.create(activity);
                activity.loadingDialog.init();
            }
            // If show throws, the exception is caught and only logged, so the handler keeps
            // running.
            if (!activity.isFinishing() && !activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.show();
                } catch (Exception e) {
                    Utils.log( activity.logTag, 102, "activity is finished.");
                }
            }
            break;
        }
    }
}
