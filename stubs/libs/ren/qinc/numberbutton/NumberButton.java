/*
 * Stands in for NumberButton (ren.qinc.numberbutton, not served): a "−  n  +" counter. The buttons
 * step the number between 1 and the upper bound; the number can also be typed.
 */
package ren.qinc.numberbutton;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberButton extends LinearLayout {
    private final TextView subButton;
    private final TextView addButton;
    private final EditText count;
    private int buyMax = Integer.MAX_VALUE;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subButton = button(context, "−");
        count = new EditText(context);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setGravity(Gravity.CENTER);
        count.setMinEms(2);
        count.setText("1");
        addButton = button(context, "+");
        addView(subButton);
        addView(count);
        addView(addButton);
        subButton.setOnClickListener(v -> setCurrentNumber(getNumber() - 1));
        addButton.setOnClickListener(v -> setCurrentNumber(getNumber() + 1));
    }

    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setMinWidth((int) (36 * context.getResources().getDisplayMetrics().density));
        b.setClickable(true);
        return b;
    }

    /** The number shown, kept between 1 and the upper bound. */
    public int getNumber() {
        try {
            // Here the parsed number is clamped to between 1 and buyMax, and text that cannot be
            // parsed gives 1 but stays in the box as typed; the library returns the parsed number
            // unclamped and writes 1 back into the box when parsing fails.
            return Math.max(1, Math.min(buyMax, Integer.parseInt(count.getText().toString().trim())));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public NumberButton setCurrentNumber(int number) {
        count.setText(String.valueOf(Math.max(1, Math.min(buyMax, number))));
        return this;
    }

    /** The upper bound; a number above it comes down to it. */
    public NumberButton setBuyMax(int max) {
        buyMax = Math.max(1, max);
        setCurrentNumber(getNumberUnbounded());
        return this;
    }

    private int getNumberUnbounded() {
        try {
            return Integer.parseInt(count.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
