/*
 * Replacement for CalendarView (haibin, com.haibin.calendarview; not served): a month calendar. Only the
 * members the app calls. A title row ("‹ 2026年12月 ›": the arrows, or a horizontal swipe, turn the month),
 * the week days, and six rows of day cells. A day shows its mark (scheme text in the scheme colour) when
 * setSchemeDate holds it; today is bold, the selected day has a background. A tap selects a day
 * (OnCalendarSelectListener), a long press reports it (OnCalendarLongClickListener), turning the month
 * reports OnMonthChangeListener (and OnYearChangeListener when the year changes); the selection stays.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_BG = 0xFFBBDEFB;

    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final GestureDetector gestures;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private Calendar selected;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);

        // MPAndroidChart's companion library draws no title row or arrows, only the week bar and
        // the month pages, so this header belongs to this stub only.
        LinearLayout head = row(context);
        TextView pre = cell(context, "‹");
        pre.setOnClickListener(v -> scrollToPre());
        title = cell(context, "");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView next = cell(context, "›");
        next.setOnClickListener(v -> scrollToNext());
        head.addView(pre, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        head.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        head.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(head);

        LinearLayout week = row(context);
        for (String w : WEEK) {
            TextView t = cell(context, w);
            t.setTextColor(Color.GRAY);
            week.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);

        int minHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row(context);
            for (int c = 0; c < 7; c++) {
                TextView t = cell(context, "");
                t.setMinHeight(minHeight);
                t.setOnClickListener(this::onCellClick);
                t.setOnLongClickListener(this::onCellLongClick);
                cells[r * 7 + c] = t;
                line.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }

        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (e2.getX() < e1.getX()) {
                    scrollToNext();
                } else {
                    scrollToPre();
                }
                return true;
            }
        });
        render();
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static TextView cell(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.BLACK);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        return t;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** The day of the cell, with its marks when setSchemeDate holds it. */
    private Calendar calendarOf(View cell) {
        Object tag = cell.getTag();
        if (!(tag instanceof Calendar)) {
            return null;
        }
        Calendar c = (Calendar) tag;
        Calendar marked = schemes.get(c.toString());
        return marked != null ? marked : c;
    }

    private void onCellClick(View v) {
        Calendar c = calendarOf(v);
        if (c == null) {
            return;
        }
        select(c, true);
    }

    private boolean onCellLongClick(View v) {
        Calendar c = calendarOf(v);
        if (c == null || longClickListener == null) {
            return false;
        }
        longClickListener.onCalendarLongClick(c);
        if (!preventLongPressedSelected) {
            select(c, true);
        }
        return true;
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
    }

    private void render() {
        title.setText(shownYear + "年" + shownMonth + "月");
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView t = cells[i];
            int d = i - offset + 1;
            // Days of the previous and next month stay blank and can't be tapped, because their
            // tag is null. The library by default shows them greyed, and selecting one moves to
            // that month.
            if (d < 1 || d > days) {
                t.setTag(null);
                t.setText("");
                t.setContentDescription(null);
                t.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar c = day(shownYear, shownMonth, d);
            t.setTag(c);
            t.setContentDescription(String.format("%04d-%02d-%02d", shownYear, shownMonth, d));
            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(d));
            Calendar marked = schemes.get(c.toString());
            if (marked != null && marked.getScheme() != null && marked.getScheme().length() > 0) {
                int start = text.length();
                text.append('\n').append(marked.getScheme());
                int color = marked.getSchemeColor() != 0 ? marked.getSchemeColor() : 0xFFFF8800;
                text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.75f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            t.setText(text);
            t.setTypeface(c.isSameDay(curYear, curMonth, curDay) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            t.setBackgroundColor(selected != null && selected.equals(c) ? SELECTED_BG : Color.TRANSPARENT);
        }
    }

    /**
     * Turning the month here fires no onCalendarSelect. In its default select mode the library
     * selects a day of the new month and reports it with isClick false.
     */
    private void showMonth(int year, int month) {
        int oldYear = shownYear;
        shownYear = year;
        shownMonth = month;
        render();
        if (oldYear != year && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Shows the next month. */
    public void scrollToNext() {
        if (shownMonth == 12) {
            showMonth(shownYear + 1, 1);
        } else {
            showMonth(shownYear, shownMonth + 1);
        }
    }

    /** Shows the previous month. */
    public void scrollToPre() {
        if (shownMonth == 1) {
            showMonth(shownYear - 1, 12);
        } else {
            showMonth(shownYear, shownMonth - 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flung = gestures.onTouchEvent(ev);
        if (flung) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Replaces every mark: the keys are the days' toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            // The map's keys are ignored and each day is re-keyed by its toString(). The library
            // keeps the given map and looks days up by toString() in it, so there a wrongly keyed
            // entry shows no mark.
            for (Calendar c : schemeDates.values()) {
                schemes.put(c.toString(), c);
            }
        }
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        this.longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public interface OnCalendarSelectListener {
        /** A day outside the allowed range was tapped (this calendar has no range: never). */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        /** month is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }
}
