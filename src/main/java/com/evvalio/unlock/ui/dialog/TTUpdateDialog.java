/*
 * Update dialog with a message, an action button and a close icon, all sized through PhoneUtils
 * from design values. onCreate runs initView, which finds and sizes the views, then initData,
 * which puts the stored message into the description once. For that reason setMessage must be
 * called before the dialog is first shown; a later call has no effect on the text. The close icon
 * dismisses the dialog. The button gets no listener here: callers reach it through
 * getTtupdate_btn, which is null until onCreate has run.
 */
package com.evvalio.unlock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.obvelia.common.utils.PhoneUtils;

/**
 * app更新 弹出dialog
 */
public class TTUpdateDialog extends Dialog {

    /**
     * Source of the scaling helper, colors and drawables.
     */
    private Context context;
    /**
     * Read only once, by initData during onCreate.
     */
    private String messagedesc;

    private RelativeLayout ttupdate_outter_bg_rl;
    private LinearLayout ttupdate_outter_bg_ll;
    private ImageView ttupdate_bg_top;
    private ImageView ttupdate_bg_bottom;
    private LinearLayout ttupdate_inner_bg_ll;
    private TextView ttupdate_desc;
    private Button ttupdate_btn;

    private ImageView ttupdate_close;

    public TTUpdateDialog(Context context) {
        super(context, R.style.Guide_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttupdate_dialog_layout);
        // Must come after initView, because initData writes into ttupdate_desc, which initView
        // looks up.
        initView();
        initData();
    }

    /**
     * initView
     */
    private void initView() {
        ttupdate_outter_bg_rl = (RelativeLayout) findViewById(R.id.ttupdate_outter_bg_rl);
        ttupdate_outter_bg_ll = (LinearLayout) findViewById(R.id.ttupdate_outter_bg_ll);
        ttupdate_bg_top = (ImageView) findViewById(R.id.ttupdate_bg_top);
        ttupdate_bg_bottom = (ImageView) findViewById(R.id.ttupdate_bg_bottom);
        ttupdate_inner_bg_ll = (LinearLayout) findViewById(R.id.ttupdate_inner_bg_ll);
        ttupdate_desc = (TextView) findViewById(R.id.ttupdate_desc);
        ttupdate_btn = (Button) findViewById(R.id.ttupdate_btn);
        ttupdate_close = (ImageView) findViewById(R.id.ttupdate_close);

        //init
        RelativeLayout.LayoutParams outterbg_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(620), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Outer box width is a scaled 620, and its height follows its content.
        ttupdate_outter_bg_rl.setLayoutParams(outterbg_param);
        RelativeLayout.LayoutParams outter_bg_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ttupdate_outter_bg_ll.setLayoutParams(outter_bg_param);
        // The top image has a fixed scaled height of 326, and the bottom image below has 39; only
        // the middle section grows with the text.
        LinearLayout.LayoutParams bg_top_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(326));
        ttupdate_bg_top.setLayoutParams(bg_top_param);
        LinearLayout.LayoutParams inner_bg_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ttupdate_inner_bg_ll.setLayoutParams(inner_bg_param);
        // The center background sits on a wrap-content section, so it stretches with the message
        // length.
        ttupdate_inner_bg_ll.setBackground(context.getResources().getDrawable(R.drawable.ttupdate_bg_center));
        // Text keeps scaled margins of 60 on each side and 5 on top.
        LinearLayout.LayoutParams desc_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        desc_param.leftMargin = PhoneUtils.getInstance(context).get720WScale(60);
        desc_param.rightMargin = PhoneUtils.getInstance(context).get720WScale(60);
        desc_param.topMargin = PhoneUtils.getInstance(context).get720WScale(5);
        ttupdate_desc.setLayoutParams(desc_param);
        ttupdate_desc.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(32));
        ttupdate_desc.setTextColor(context.getResources().getColor(R.color.update_text));
        // Button is a scaled 294 by 66, centered horizontally, with a scaled top margin of 40.
        LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(294), PhoneUtils.getInstance(context).get720WScale(66));
        btn_param.gravity = Gravity.CENTER_HORIZONTAL;
        btn_param.topMargin = PhoneUtils.getInstance(context).get720WScale(40);
        ttupdate_btn.setLayoutParams(btn_param);
        ttupdate_btn.setTextSize(PhoneUtils.getInstance(context).getScaleTextSize(35));
        ttupdate_btn.setTextColor(context.getResources().getColor(R.color.ttupdate_btn));
        LinearLayout.LayoutParams bg_bottom_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(context).get720WScale(39));
        ttupdate_bg_bottom.setLayoutParams(bg_bottom_param);

        // Close icon is a scaled 55 by 54 and is pinned to the right edge of the outer
        // RelativeLayout.
        RelativeLayout.LayoutParams close_param = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(55), PhoneUtils.getInstance(context).get720WScale(54));
        close_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ttupdate_close.setLayoutParams(close_param);

        ttupdate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * initData
     */
    private void initData() {
        if (!TextUtils.isEmpty(messagedesc)) {
            ttupdate_desc.setText(messagedesc);
        } else {
            // Null or empty messages set an empty string, so any default text from the layout is
            // cleared.
            ttupdate_desc.setText("");
        }
    }

    public void setMessage(String mes) {
        this.messagedesc = mes;
    }

    /**
     * Returns null before the dialog's onCreate has run, so a click listener can only be attached
     * after show.
     */
    public Button getTtupdate_btn() {
        return ttupdate_btn;
    }
}
