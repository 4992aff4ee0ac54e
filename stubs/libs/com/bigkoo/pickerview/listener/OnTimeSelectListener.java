/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview, not served): only the members the app calls.
 * Told the chosen date when the time picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
