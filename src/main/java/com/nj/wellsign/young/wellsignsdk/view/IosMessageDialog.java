/*
 * A title-less prompt dialog that picks a tablet or phone layout and offers three show variants
 * over the same set of views. Each variant sets the shared views, stores the ok and cancel
 * callbacks and then shows the dialog. The click handlers attached once in the constructor dismiss
 * first and then call whichever callback is stored. Every variant sets the visibility of the close
 * image and the child message, so a reused instance does not carry those over from an earlier
 * call. showDialog and showTipDialog only forward to two of the variants.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;

/**
 * iOS 风格的提示对话框
 */
public class IosMessageDialog extends Dialog {

    private TextView titleText;
    private TextView messageText;

    private TextView okButton;
    private TextView cancelButton;
    private ImageView confirmImage;
    private TextView confirmText;
    private ImageView closeImage;
    private LinearLayout confirmLayout;
    private TextView childMessageText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private boolean dismissing = false;


    public IosMessageDialog(Context context) {
        super(context, R.style.load_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The bound views are used without null checks, so both layouts must contain every id that
        // bindViews looks up.
        int layoutId = DeviceUtils2.isPad(context) ? R.layout.dialog_ios_pad_hq : R.layout.dialog_ios_hq;
        setContentView(layoutId);
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        okButton = findViewById(R.id.tv_ok);
        cancelButton = findViewById(R.id.tv_cancel);
        messageText = findViewById(R.id.tv_message);
        titleText = findViewById(R.id.tv_title);
        confirmText = findViewById(R.id.tv_comfirm);
        confirmImage = findViewById(R.id.img_confirm);
        confirmLayout = findViewById(R.id.ll_confirm);
        closeImage = findViewById(R.id.img_close);
        childMessageText = findViewById(R.id.tv_child_message);
    }

    private void setClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (okListener != null) {
                    okListener.onClick(view);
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

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close image only dismisses the dialog and calls neither stored callback.
                dismiss();
            }
        });
    }

    /**
     * 显示一个简单的提示框
     *
     * @param title          标题
     * @param titleColor     标题颜色
     * @param message        内容
     * @param cancelContent  取消按钮文本
     * @param cancelColor    取消按钮文本颜色
     * @param okContent      确认按钮文本
     * @param okColor        确认按钮文本颜色
     * @param okListener     确认点击监听
     * @param cancelListener 取消点击监听
     */
    public void showSimple(String title, int titleColor, String message, String cancelContent, int cancelColor,
                           String okContent, int okColor, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        closeImage.setVisibility(View.GONE);
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        // The message is shown even when it is null or blank, unlike in showWithOptionalMessage.
        // Its color is not set here, so it keeps the layout color or the one from an earlier call.
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        childMessageText.setVisibility(View.GONE);
        // showSimple leaves confirmLayout as it is, so its visibility depends on the layout or on
        // an earlier showWithOptionalMessage or showWithChildMessage call.
        cancelButton.setText(cancelContent);
        cancelButton.setTextColor(cancelColor);
        okButton.setText(okContent);
        okButton.setTextColor(okColor);
        // Null listeners are allowed; the button then only dismisses the dialog.
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        show();
    }

    /**
     * 显示一个内容可以为空的提示框，内容为空时隐藏内容
     *
     * @param title          标题
     * @param titleColor     标题颜色
     * @param message        内容
     * @param messageColor   内容颜色
     * @param cancelContent  取消按钮文本
     * @param cancelColor    取消按钮文本颜色
     * @param okContent      确认按钮文本
     * @param okColor        确认按钮文本颜色
     * @param okListener     确认点击监听
     * @param cancelListener 取消点击监听
     */
    public void showWithOptionalMessage(String title, int titleColor, String message, int messageColor, String cancelContent, int cancelColor,
                                        String okContent, int okColor, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        closeImage.setVisibility(View.GONE);
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        childMessageText.setVisibility(View.GONE);
        // A blank message hides the view; a message with text makes it visible again.
        if (StringUtils.isBlank(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
            messageText.setTextColor(messageColor);
        }
        cancelButton.setText(cancelContent);
        cancelButton.setTextColor(cancelColor);
        okButton.setText(okContent);
        okButton.setTextColor(okColor);
        // confirmLayout is made visible here in case the dialog is reused.
        confirmLayout.setVisibility(View.VISIBLE);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        show();
    }


    /**
     * 显示一个带子消息和关闭按钮的提示框
     *
     * @param title          标题
     * @param titleColor     标题颜色
     * @param message        内容
     * @param messageColor   内容颜色
     * @param childMessage   子消息
     * @param childColor     子消息颜色
     * @param cancelContent  取消按钮文本
     * @param cancelColor    取消按钮文本颜色
     * @param okContent      确认按钮文本
     * @param okColor        确认按钮文本颜色
     * @param okListener     确认点击监听
     * @param cancelListener 取消点击监听
     */
    public void showWithChildMessage(String title, int titleColor, String message, int messageColor, String childMessage, int childColor, String cancelContent, int cancelColor,
                                     String okContent, int okColor, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // The close image is made visible only by this variant; the other two hide it.
        closeImage.setVisibility(View.VISIBLE);
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        // There is no blank check here, so an empty message still leaves the message view visible.
        messageText.setText(message);
        messageText.setTextColor(messageColor);
        messageText.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelContent);
        cancelButton.setTextColor(cancelColor);
        okButton.setText(okContent);
        okButton.setTextColor(okColor);
        confirmLayout.setVisibility(View.VISIBLE);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        // This is the only method that shows the child message; the other show methods hide it.
        childMessageText.setVisibility(View.VISIBLE);
        childMessageText.setText(childMessage);
        childMessageText.setTextColor(childColor);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** showSimple / showWithChildMessage 的另外两个名字 */
    public void showDialog(String title, int titleColor, String message, String cancelContent, int cancelColor,
                           String okContent, int okColor, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // This overload forwards to showSimple, so the message view is always visible and the
        // child message and close image are hidden.
        showSimple(title, titleColor, message, cancelContent, cancelColor, okContent, okColor, okListener, cancelListener);
    }

    public void showTipDialog(String title, int titleColor, String message, int messageColor, String childMessage, int childColor,
                              String cancelContent, int cancelColor, String okContent, int okColor,
                              View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // This overload forwards to showWithChildMessage with the same arguments in the same
        // order.
        showWithChildMessage(title, titleColor, message, messageColor, childMessage, childColor, cancelContent, cancelColor,
                okContent, okColor, okListener, cancelListener);
    }
}
