/*
 * Builds a bar of two tappable tabs, "服务协议" and "隐私政策", each with an underline and split by a
 * vertical app_blue divider, with sizes taken from PhoneUtils.get1080WScale. The constructor
 * inflates protocol_view into this view, binds the children, sizes and styles them, then wires the
 * clicks. Each tap shows a toast and opens SpecialWebview. The left tab adds a "type" extra and
 * the right tab adds none, and SpecialWebview picks its page only by whether that extra is
 * present.
 */
package com.evvalio.unlock.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 功  能：协议类
 */
public class ProtocolView extends RelativeLayout {
    /**
     * Used for colour lookup and for starting activities; the click handlers cast it to Activity,
     * so the view must be built with an Activity context.
     */
    private Context context;
    private PhoneUtils phoneUtils;
    private RelativeLayout pro_bg,pro_left_bg;
    private ImageView pro_left_line,
            pro_center_line,
                pro_right_line;
    private TextView pro_left_text,pro_right_text;
    private RelativeLayout pro_right_bg;

    public ProtocolView(Context context) {
        super(context);
        this.context = context;
        phoneUtils = PhoneUtils.getInstance(context);
        // With attachToRoot true the layout's children are added to this view, and the returned
        // view is this view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.protocol_view, this, true);
        // initView must run first, because initLayout and initData dereference the fields it sets
        // and would throw NullPointerException otherwise.
        initView(v);
        initLayout();
        initData();
    }

    private void initView(View v) {
        pro_bg = v.findViewById(R.id.pro_bg);
        pro_left_bg = v.findViewById(R.id.pro_left_bg);
        pro_left_text = v.findViewById(R.id.pro_left_text);
        pro_left_line = v.findViewById(R.id.pro_left_line);
        pro_center_line = v.findViewById(R.id.pro_center_line);
        pro_right_bg = v.findViewById(R.id.pro_right_bg);
        pro_right_text = v.findViewById(R.id.pro_right_text);
        pro_right_line = v.findViewById(R.id.pro_right_line);
    }

    private void initLayout() {
        RelativeLayout.LayoutParams bg = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, phoneUtils.get1080WScale(50));
        pro_bg.setLayoutParams(bg);

        // LinearLayout params here mean pro_left_bg's parent in protocol_view must be a
        // LinearLayout, since Android expects params to match the parent's type.
        LinearLayout.LayoutParams left_bg = new LinearLayout.LayoutParams(phoneUtils.get1080WScale(200), phoneUtils.get1080WScale(50));
        pro_left_bg.setLayoutParams(left_bg);

        // Unqualified LayoutParams resolves to RelativeLayout.LayoutParams through inheritance, so
        // the label fills its whole RelativeLayout tab.
        LayoutParams left_text = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pro_left_text.setLayoutParams(left_text);
        pro_left_text.setText("服务协议");
        pro_left_text.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
        // setTextSize(float) reads the value as sp.
        pro_left_text.setTextSize(phoneUtils.get1080ScaleTextSize(35));
        pro_left_text.setGravity(Gravity.CENTER);

        // The underline is 2 units tall, pinned to the tab's bottom, inset 15 on each side and
        // lifted 3.
        LayoutParams left_line = new LayoutParams(LayoutParams.MATCH_PARENT, phoneUtils.get1080WScale(2));
        left_line.addRule(ALIGN_PARENT_BOTTOM);
        left_line.leftMargin = phoneUtils.get1080WScale(15);
        left_line.rightMargin = phoneUtils.get1080WScale(15);
        left_line.bottomMargin = phoneUtils.get1080WScale(3);
        pro_left_line.setLayoutParams(left_line);

        // The divider is 2 units wide and spans the bar's height less 5 at the top and bottom.
        LinearLayout.LayoutParams center_line = new LinearLayout.LayoutParams(phoneUtils.get1080WScale(2), LayoutParams.MATCH_PARENT);
        center_line.topMargin = phoneUtils.get1080WScale(5);
        center_line.bottomMargin = phoneUtils.get1080WScale(5);
        center_line.leftMargin = phoneUtils.get1080WScale(0);
        center_line.rightMargin = phoneUtils.get1080WScale(0);
        pro_center_line.setLayoutParams(center_line);
        // A colour resource used as the background fills the divider with app_blue; the underlines
        // get no colour in this code.
        pro_center_line.setBackgroundResource(R.color.app_blue);

        LinearLayout.LayoutParams right_bg = new LinearLayout.LayoutParams(phoneUtils.get1080WScale(200), phoneUtils.get1080WScale(50));
        pro_right_bg.setLayoutParams(right_bg);

        LayoutParams right_text = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pro_right_text.setLayoutParams(right_text);
        pro_right_text.setText("隐私政策");
        pro_right_text.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
        pro_right_text.setTextSize(phoneUtils.get1080ScaleTextSize(35));
        pro_right_text.setGravity(Gravity.CENTER);

        LayoutParams right_line = new LayoutParams(LayoutParams.MATCH_PARENT, phoneUtils.get1080WScale(2));
        right_line.addRule(ALIGN_PARENT_BOTTOM);
        right_line.leftMargin = phoneUtils.get1080WScale(15);
        right_line.rightMargin = phoneUtils.get1080WScale(15);
        right_line.bottomMargin = phoneUtils.get1080WScale(3);
        pro_right_line.setLayoutParams(right_line);
    }

    private void initData() {
        // The listener sits on the whole tab, so a tap anywhere in the 200×50 area counts, not
        // only on the text.
        pro_left_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TTApplication.showToast("服务协议");
                Intent intent = new Intent(context, SpecialWebview.class);
                // SpecialWebview checks only that "type" exists; the value is never read.
                intent.putExtra("type","服务协议");
                // The context is cast to Activity right after this to set the slide transition,
                // which throws ClassCastException for a non-Activity context.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        pro_right_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TTApplication.showToast("隐私政策");
                // With no "type" extra, SpecialWebview falls back to its other page and the title
                // "隐私政策".
                Intent intent = new Intent(context, SpecialWebview.class);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }
}
