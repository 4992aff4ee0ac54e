/*
 * Modal loading dialog built in code with no layout file. It is a vertical, centred stack of an
 * indeterminate spinner above a text line, and the text is read and set through messageView.
 */
package cn.zaldero.ygoa3;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的进度框：转圈和一行文字
 */
public class LTProgressHUD extends Dialog {
    /**
     * Created once in the constructor; getMessage and setMessage both go through it.
     */
    private final TextView messageView;

    public LTProgressHUD(Context context) {
        super(context);
        // Android needs window features requested before setContentView, so this must stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels. At density 2.0 it gives 48 px on every side, and the cast
        // truncates fractions.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
    }

    public String getMessage() {
        // Returns the text as shown; before any setMessage this is the empty string.
        return messageView.getText().toString();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
