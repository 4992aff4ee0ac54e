/*
 * Plain AppCompatTextView subclass with only the three standard constructors, so its look and
 * click behavior come from attributes, styles and listeners.
 */
package cn.zaldero.ygoa3.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 悬浮的圆形按钮（新建）
 */
public class FloatingDraftButton extends AppCompatTextView {
    public FloatingDraftButton(Context context) {
        super(context);
    }

    public FloatingDraftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingDraftButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
