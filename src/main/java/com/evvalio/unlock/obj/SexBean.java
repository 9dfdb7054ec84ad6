package com.evvalio.unlock.obj;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 性别选择的一项
 */
public class SexBean implements IPickerViewData {

    private String name;

    public SexBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
