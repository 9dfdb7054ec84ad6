/*
 * Builds a themed, centred loading dialog whose image background animates when the window focus
 * changes. createDialog stores the new dialog in a static field, and the instance methods act on
 * that stored dialog rather than on this. So createDialog has to run before setMessage or the
 * focus callback, and they affect the most recently created dialog.
 */
package com.evvalio.unlock.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.utils.ScreenAdapter;

/**
 * 自定义Progressdialog
 *
 */
public class CustomProgressDialog extends Dialog {
    private static CustomProgressDialog customProgressDialog = null;
    private Context context = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static CustomProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // When no dialog has been created through createDialog, focus changes do nothing;
        // otherwise each change starts the frame animation of the stored dialog's image
        // background.
        if (customProgressDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * [Summary] setTitile 标题（不做处理）
     */
    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * [Summary] setMessage 提示内容
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left margin takes the ScreenAdapter header height. If the layout lacks the text
        // view, the margin, colour, size and message are all skipped.
        textParams.leftMargin = ScreenAdapter.getInstance(context).getHeaderHeight();
        textParams.gravity = Gravity.CENTER_VERTICAL;
        if (tvMsg != null) {
            tvMsg.setLayoutParams(textParams);
            tvMsg.setTextColor(ScreenAdapter.getInstance(context).getColorWhite());
            tvMsg.setTextSize(ScreenAdapter.getInstance(context).getTextSizeSmall());
            tvMsg.setText(strMessage);
        }
        return customProgressDialog;
    }
}
