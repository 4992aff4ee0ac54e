/*
 * A title-less dialog built from an input layout. Its constructor binds the views and attaches the
 * button handlers once. showInput fills in the title, an optional message, the button labels and
 * colors, stores both callbacks in fields and then shows the dialog. Because the handlers read
 * those fields at click time, each showInput call replaces the callbacks of the previous one. The
 * input field is never cleared, so text from an earlier showing remains.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.callback.MessageListener;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;

/**
 * iOS 风格的输入对话框
 */
public class IosInputDialog extends Dialog {

    private TextView titleText;
    private TextView messageText;

    private TextView okButton;
    private TextView cancelButton;
    private EditText inputField;

    private View.OnClickListener cancelListener;
    private MessageListener inputListener;


    /**
     * The window feature has to be requested before setContentView, and findViewById in bindViews
     * only works after the content view is set.
     */
    public IosInputDialog(Context context) {
        super(context, R.style.load_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_ios);
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        okButton = findViewById(R.id.tv_ok);
        cancelButton = findViewById(R.id.tv_cancel);
        messageText = findViewById(R.id.tv_message);
        titleText = findViewById(R.id.tv_title);
        inputField = findViewById(R.id.et_content);
    }

    private void setClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, but the EditText still holds
                // its text, so the read on the next line still gets what was typed.
                dismiss();
                if (inputListener != null) {
                    // The raw text is passed on untrimmed. It can be an empty string, but it is
                    // never null.
                    inputListener.setMessage(inputField.getText().toString());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });

    }

    /**
     * 显示输入框，内容为空时隐藏内容
     *
     * @param title           标题
     * @param titleColor      标题颜色
     * @param message         内容
     * @param messageColor    内容颜色
     * @param cancelContent   取消按钮文本
     * @param cancelTextColor 取消按钮文本颜色
     * @param okContent       确认按钮文本
     * @param okColor         确认按钮文本颜色
     * @param inputListener   确认点击时接收输入内容的监听
     * @param cancelListener  取消的监听
     */
    public void showInput(String title, int titleColor, String message, int messageColor, String cancelContent, int cancelTextColor,
                          String okContent, int okColor, MessageListener inputListener, View.OnClickListener cancelListener) {
        // The color parameters are color values passed straight to setTextColor, not resource ids.
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        // Hidden for a blank message, shown again by later calls with a non-blank message.
        if (StringUtils.isBlank(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
            messageText.setTextColor(messageColor);
        }

        cancelButton.setText(cancelContent);
        cancelButton.setTextColor(cancelTextColor);
        okButton.setText(okContent);
        okButton.setTextColor(okColor);
        // Either listener may be null; in that case the button only dismisses the dialog.
        this.inputListener = inputListener;
        this.cancelListener = cancelListener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
