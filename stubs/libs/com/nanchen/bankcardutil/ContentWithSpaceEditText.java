/*
 * Stands in for BankCardUtil's ContentWithSpaceEditText (com.nanchen.bankcardutil, not served): an
 * EditText that shows its content in groups split by spaces (a phone number 3 4 4 when its
 * inputType is phone, otherwise an id number 6 8 4) and gives it back without them.
 */
package com.nanchen.bankcardutil;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ContentWithSpaceEditText extends AppCompatEditText {
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString().replace(" ", ""));
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    private String format(String raw) {
        boolean phone = (getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE;
        int[] groups = phone ? new int[]{3, 4, 4} : new int[]{6, 8, 4};
        StringBuilder sb = new StringBuilder();
        int at = 0;
        for (int g = 0; g < groups.length && at < raw.length(); g++) {
            int end = g == groups.length - 1 ? raw.length() : Math.min(raw.length(), at + groups[g]);
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(raw, at, end);
            at = end;
        }
        return sb.toString();
    }

    public String getTextWithoutSpace() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
