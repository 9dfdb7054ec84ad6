/*
 * Replacement for the WheelView library (com.contrarywind): the type of an item that names its
 * own text in a picker; other items show their toString().
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
