package com.evvalio.unlock.obj;

/**
 * 性别选择的一项
 */
public class SexBean {

    private String name;

    public SexBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
