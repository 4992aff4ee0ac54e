/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview, not served): only the members the app calls.
 * The settings a builder collects for its picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;

    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textSizeContent = 18;
    public int dividerColor = Color.LTGRAY;
    public int option1, option2, option3;
    public boolean restoreItem;
    public boolean centerLabel = true;
    public String label1 = "", label2 = "", label3 = "";

    /** 年 月 日 时 分 秒: which wheels the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public String labelYear = "", labelMonth = "", labelDay = "", labelHours = "", labelMinutes = "", labelSeconds = "";
    public boolean isDialog = true;
    public int itemsVisibleCount = 3;
    public float lineSpacingMultiplier = 1.6f;
    public boolean alphaGradient;
    /** The colour around the picker (0 = none set). */
    public int outSideColor;
}
