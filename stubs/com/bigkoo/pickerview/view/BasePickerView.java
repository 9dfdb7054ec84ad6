/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview): the base of a picker: its layout (the app's, by setLayoutRes, else a plain
 * column) in a dialog at the bottom of the screen, and its wheels, found in that layout by id
 * name or added to it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {

    protected final Context context;
    protected final PickerOptions options;
    protected final View contentView;
    private Dialog dialog;

    protected BasePickerView(Context context, PickerOptions options) {
        this.context = context;
        this.options = options;
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(options.layoutRes, null);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.HORIZONTAL);
            contentView = column;
        }
    }

    /** The view with the given id name in the layout, or null. */
    protected View findByName(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : contentView.findViewById(id);
    }

    /** The wheel with the given id name, else a new wheel added to the named container. */
    protected WheelView wheel(String name, String containerName) {
        View view = findByName(name);
        WheelView wheel;
        if (view instanceof WheelView) {
            wheel = (WheelView) view;
        } else {
            wheel = new WheelView(context);
            View container = findByName(containerName);
            ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container
                    : contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
            if (parent != null) {
                parent.addView(wheel, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        wheel.setTextSize(options.textSizeContent);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setTextColorOut(options.textColorOut);
        wheel.setDividerColor(options.dividerColor);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setCyclic(options.cyclic);
        return wheel;
    }

    protected void setUpLayout() {
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
