/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview): an option picker of one list; returnData hands the chosen index to the
 * listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private int selected1;

    public OptionsPickerView(Context context, PickerOptions options) {
        super(context, options);
        wheel1 = wheel("options1", "optionspicker");
        setUpLayout();
    }

    public void setPicker(List<T> items) {
        List<String> texts = new ArrayList<String>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
        }
        wheel1.setItems(texts);
        wheel1.setCurrentItem(selected1);
    }

    public void setSelectOptions(int option1) {
        selected1 = option1;
        wheel1.setCurrentItem(option1);
    }

    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), 0, 0, null);
        }
    }
}
