/*
 * Stands in for wheelview (com.contrarywind, Android-PickerView's wheel, not served): an item that
 * tells the picker the text to show for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
