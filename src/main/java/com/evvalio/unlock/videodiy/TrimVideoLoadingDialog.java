/*
 * Shows one modal loading dialog at a time, with a message and an image that spins and pulses in a
 * loop. The dialog is kept in a static field so any caller can close it later. Showing a new
 * dialog first closes the old one. Closing it cancels the animation through the dismiss listener
 * and clears the field.
 */
package com.evvalio.unlock.videodiy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;

/**
 * Desc 视频裁剪progress 
 */

public class TrimVideoLoadingDialog {
    /**
     * The one dialog shared by every caller. It is set back to null only when dismissLoadingDialog
     * closes a dialog that is showing.
     */
    private static Dialog mDialog;
    
    public static void showLoadingDialog(Activity mActivity,String msg){
        showLoadingDialog(mActivity, msg, true);
    }
    
    public static void showLoadingDialog(Activity mActivity,String msg,boolean isTouchDismiss){
        // The earlier dialog must be closed before the static field is overwritten, or nothing
        // could reach it to close it later.
        dismissLoadingDialog();
        View v = LayoutInflater.from(mActivity).inflate(R.layout.trim_video_loading_layout,null);
        TextView tipTextView = (TextView) v.findViewById(R.id.trim_text_show);
        tipTextView.setText(msg);
        ImageView trim_loading_img = (ImageView) v.findViewById(R.id.trim_loading_img);
        // Width and height both come from get720WScale(50), so the spinner stays square.
        LinearLayout.LayoutParams img_param = new LinearLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(50),
                TTApplication.getPhoneUtils().get720WScale(50));
        trim_loading_img.setLayoutParams(img_param);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(trim_loading_img, "rotation", 0f, 360f);
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(trim_loading_img, "scaleX", 1f, 0.5f, 1f);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(trim_loading_img, "scaleY", 1f, 0.5f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the three animators run until
        // cancelled. Each cycle lasts the 2000 ms set on the AnimatorSet, turning 0 to 360 degrees
        // while scaling 1 to 0.5 and back to 1.
        rotate.setRepeatCount(-1);
        animatorx.setRepeatCount(-1);
        animatory.setRepeatCount(-1);
        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(rotate).with(animatorx).with(animatory);
        animSet.setDuration(2000);
        animSet.start();
        mDialog = new Dialog(mActivity, R.style.TrimVideoDialog);
        mDialog.setContentView(v);
        // Not cancelable, so the back key cannot close it. It goes away only through dismiss,
        // normally via dismissLoadingDialog.
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without this cancel, the infinite animators would keep running after the dialog
                // is gone.
                animSet.cancel();
            }
        });
        mDialog.show();
    }
    
    public static void dismissLoadingDialog(){
        try {
            // A dialog that exists but is not showing is left in the field. Any exception thrown
            // while dismissing is logged rather than passed to the caller.
            if(mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            Log.e("AnyscHttpLoadingShow", "", e);
        }
    }

    /**
     * May return null when no dialog has been shown, or after dismissLoadingDialog has run.
     */
    public static Dialog getmDialog() {
        return mDialog;
    }
}
