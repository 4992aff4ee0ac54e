/*
 * Replacement for Android-PickerView's wheelview (com.contrarywind, not served): only the members the app
 * calls. An item that tells the picker the text to show for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
