/*
 * Stands in for the vehicle plate keyboard's InputView (com.parkingwang.keyboard, not served): a
 * row of plate cells (7, or 8 for a new-energy plate), filled by the PopupKeyboard attached to it.
 */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputView extends LinearLayout {
    private final StringBuilder number = new StringBuilder();
    private int size = 7;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        layoutCells();
    }

    private void layoutCells() {
        removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < size; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(16);
            cell.setTextColor(0xFF333333);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) d, i == number.length() ? 0xFF1E6FD9 : 0xFFBBBBBB);
            bg.setColor(0xFFFFFFFF);
            cell.setBackground(bg);
            cell.setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            LayoutParams lp = new LayoutParams(0, (int) (40 * d), 1);
            lp.setMargins((int) (2 * d), 0, (int) (2 * d), 0);
            addView(cell, lp);
        }
    }

    public String getNumber() {
        return number.toString();
    }

    /** Index of the cell the next key fills. */
    public int getSelectedIndex() {
        return Math.min(number.length(), size - 1);
    }

    public boolean isCompleted() {
        return number.length() == size;
    }

    public void append(String key) {
        if (number.length() < size) {
            number.append(key);
        } else {
            number.replace(size - 1, size, key);
        }
        layoutCells();
    }

    public void removeLast() {
        if (number.length() > 0) {
            number.deleteCharAt(number.length() - 1);
        }
        layoutCells();
    }

    public boolean isNewEnergy() {
        return size == 8;
    }

    public void setNewEnergy(boolean newEnergy) {
        size = newEnergy ? 8 : 7;
        if (number.length() > size) {
            number.setLength(size);
        }
        layoutCells();
    }
}
