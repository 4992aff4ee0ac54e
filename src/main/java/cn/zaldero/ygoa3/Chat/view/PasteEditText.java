/*
 * Text field that empties itself whenever its content starts with a fixed marker prefix and
 * otherwise behaves as an ordinary AppCompat edit text.
 */
package cn.zaldero.ygoa3.Chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 粘贴复制EditText
 *
 */

public class PasteEditText extends AppCompatEditText {


	private Context context;

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		}
		return super.onTextContextMenuItem(id);
	}


	/**
	 * Runs on every change, including paste and programmatic setText, so text carrying the prefix
	 * is cleared whatever its source.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// 以 EASEMOBIMG 开头的内容直接清空
		if (!TextUtils.isEmpty(text) && text.toString().startsWith("EASEMOBIMG")) {
			// setText re-enters onTextChanged with empty text, which the isEmpty guard skips, so
			// clearing cannot loop; after that the outer call still passes the old text to super.
			setText("");
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
}
