/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview, not served): only the members the app calls.
 * A date and time picker: one wheel (NumberPicker) for each of year, month, day, hour, minute and second
 * that the type asks for, each value followed by its label; days follow the month and year chosen.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        String[] labels = {options.labelYear, options.labelMonth, options.labelDay,
                options.labelHours, options.labelMinutes, options.labelSeconds};
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (options.type.length <= i || !options.type[i]) continue;
            final String label = labels[i] == null ? "" : labels[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setTag(new String[]{"year", "month", "day", "hour", "minute", "second"}[i]);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setFormatter(value -> (value < 10 ? "0" : "") + value + label);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> changed());
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setDate(Calendar.getInstance());
    }

    /** Shows this date on the wheels. */
    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 2) pickers[i].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            pickers[i].setValue(value);
        }
    }

    private void changed() {
        if (pickers[2] != null) {
            // the day wheel holds the days of the month chosen
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(pickers[0] != null ? pickers[0].getValue() : calendar.get(Calendar.YEAR),
                    pickers[1] != null ? pickers[1].getValue() - 1 : calendar.get(Calendar.MONTH), 1);
            pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /** The date the wheels show (fields without a wheel keep the date the picker started with). */
    public Date getTime() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.MILLISECOND, 0);
        if (pickers[0] != null) c.set(Calendar.YEAR, pickers[0].getValue());
        if (pickers[1] != null || pickers[2] != null) {
            int month = pickers[1] != null ? pickers[1].getValue() - 1 : c.get(Calendar.MONTH);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, month);
            int day = pickers[2] != null ? pickers[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue());
        }
        return c.getTime();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), v);
        }
    }
}
