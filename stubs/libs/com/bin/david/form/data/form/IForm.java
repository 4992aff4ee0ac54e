/*
 * Replacement for SmartTable's IForm (not served): a cell of a form table, how many columns and rows
 * it covers and how its text is aligned.
 */
package com.bin.david.form.data.form;

import android.graphics.Paint;

public interface IForm {
    int getSpanWidthSize();

    int getSpanHeightSize();

    Paint.Align getAlign();
}
