package com.evvalio.unlock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 两个按钮的提示框, 点击时回调按钮序号(左边 1, 右边 2), 由回调决定是否关闭
 */
public class DialogManager {

    public interface setOnButtonClick {
        void onButtonClick(AlertDialog dialog, int which);
    }

    private Activity activity;
    private boolean cancelable;
    private setOnButtonClick onButtonClick;
    private String title;
    private String message;
    private String leftText;
    private String rightText;

    public DialogManager(Activity activity, boolean cancelable, setOnButtonClick onButtonClick) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.onButtonClick = onButtonClick;
    }

    public DialogManager setToastRes(String title, String message) {
        this.title = title;
        this.message = message;
        return this;
    }

    public DialogManager setButtonRes(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
        return this;
    }

    public AlertDialog showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftText, (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, (DialogInterface.OnClickListener) null);
        dialog.show();
        // 按钮点击不自动关闭对话框
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onButtonClick != null) {
                    onButtonClick.onButtonClick(dialog, 1);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onButtonClick != null) {
                    onButtonClick.onButtonClick(dialog, 2);
                }
            }
        });
        return dialog;
    }
}
