/*
 * Input filter that limits a field to integers from min to max inclusive by checking the text an
 * edit would produce.
 */
package cn.zaldero.ygoa3.Util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框只接受 min~max 之间的整数：输入后的结果超出范围时不接受这次输入
 */
public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(String min, String max) {
        // Both bounds are parsed once here, so a non-numeric argument throws NumberFormatException
        // at construction.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the edit into the current text. With "10" in the field and "0" typed at the end,
        // the result is "100", which is accepted for 1~100. Another "0" gives "1000", and
        // returning "" cancels that edit.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // 删成空时允许，便于重新输入
        if (result.isEmpty()) {
            return null;
        }
        try {
            int input = Integer.parseInt(result);
            if (input >= min && input <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // 非数字不接受
        }
        return "";
    }
}
