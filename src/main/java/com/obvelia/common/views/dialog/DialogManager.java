package com.obvelia.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelia.common.utils.PhoneUtils;

/**
 * A prompt dialog built in code: a title, a message and a left and a right button. Set it up with
 * the chained setters, then showDialog(); the buttons report to setOnButtonClick.
 */
public class DialogManager {

    public interface setOnButtonClick {
        void onLeftButtonClick(DialogManager dialog);

        void onRightButtonClick(DialogManager dialog);

        void onCenterButtonClick(DialogManager dialog);

        void onImageViewClick(DialogManager dialog);
    }

    private final Context context;
    private final int buttonCount;
    private final setOnButtonClick onButtonClick;
    private Dialog dialog;
    private String title;
    private String message;
    private int leftBackgroundRes;
    private int rightBackgroundRes;
    private String leftText;
    private String rightText;
    private int leftTextColorRes;
    private int rightTextColorRes;

    /**
     * @param buttonCount how many buttons the dialog shows (the two-button form is the one used)
     */
    public DialogManager(Context context, int buttonCount, setOnButtonClick onButtonClick) {
        this.context = context;
        this.buttonCount = buttonCount;
        this.onButtonClick = onButtonClick;
    }

    public DialogManager setTwoButtonRes(int leftBackgroundRes, String leftText, int rightBackgroundRes,
                                         String rightText) {
        this.leftBackgroundRes = leftBackgroundRes;
        this.leftText = leftText;
        this.rightBackgroundRes = rightBackgroundRes;
        this.rightText = rightText;
        return this;
    }

    public DialogManager setToastRes(String title, String message) {
        this.title = title;
        this.message = message;
        return this;
    }

    public DialogManager setLeftTextColor(int colorRes) {
        this.leftTextColorRes = colorRes;
        return this;
    }

    public DialogManager setRightTextColor(int colorRes) {
        this.rightTextColorRes = colorRes;
        return this;
    }

    private Button button(String text, int backgroundRes, int textColorRes, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        }
        if (textColorRes != 0) {
            button.setTextColor(context.getResources().getColor(textColorRes));
        }
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void showDialog() {
        PhoneUtils phoneUtils = PhoneUtils.getInstance(context);
        int padding = phoneUtils.get720WScale(30);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xffffffff);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xff222222);
        titleView.setTextSize(phoneUtils.getScaleTextSize(34));
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xff555555);
        messageView.setTextSize(phoneUtils.getScaleTextSize(28));
        messageView.setPadding(0, padding, 0, padding);
        content.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (buttonCount >= 2) {
            buttons.addView(button(leftText, leftBackgroundRes, leftTextColorRes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick.onLeftButtonClick(DialogManager.this);
                }
            }));
        }
        buttons.addView(button(rightText, rightBackgroundRes, rightTextColorRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick.onRightButtonClick(DialogManager.this);
            }
        }));
        content.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
