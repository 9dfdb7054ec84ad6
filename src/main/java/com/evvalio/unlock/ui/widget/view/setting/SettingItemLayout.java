package com.evvalio.unlock.ui.widget.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;

/**
 * 设置页的一行：标题，flag 为 1 时带开关（checkbox1），开关状态由设置页读写
 */
public class SettingItemLayout extends LinearLayout {

    private final ImageView checkbox1;
    private boolean checked;

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.setting_item_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Setting);
        ((TextView) findViewById(R.id.setting_item_title)).setText(a.getString(R.styleable.Setting_title));
        int flag = a.getInt(R.styleable.Setting_flag, -1);
        a.recycle();
        checkbox1 = (ImageView) findViewById(R.id.checkbox1);
        checkbox1.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
        checkbox1.setImageResource(isChecked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
    }
}
