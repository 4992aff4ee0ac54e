/*
 * Shows and hides an LTProgressHUD in response to messages handled on the main looper, so callers
 * on any thread can drive the dialog by sending messages. A SHOW message creates the dialog on
 * first use and updates its text. A DISMISS message closes it and drops the reference, so the next
 * SHOW builds a new one. When cancelable, a user cancel is forwarded to the
 * ProgressCancelListener.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zaldero.ygoa3.LTProgressHUD;

/**
 * 进度框：what 1 显示（data 中 msg 为文字），2 关闭；可取消时取消会通知 ProgressCancelListener
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private LTProgressHUD pd;
    private final Context context;
    private final boolean cancelable;
    private final ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // Bound to the main looper so handleMessage, and with it all dialog work, runs on the UI
        // thread whichever thread sent the message.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog(String msg) {
        // Repeated SHOW messages reuse the open dialog and only replace its text; cancelability
        // and the cancel listener are set once, when it is created.
        if (pd == null) {
            pd = new LTProgressHUD(context);
            pd.setCancelable(cancelable);
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Only attached when cancelable is true, so this runs only for a dialog
                        // the user is allowed to cancel.
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
        pd.setMessage(msg);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            // Clearing the reference makes the next SHOW create a new dialog; a DISMISS with no
            // dialog open does nothing.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // The text comes from the "msg" key of the message's data Bundle, and is null if
                // that key is absent; what values other than 1 and 2 match no case and are
                // ignored.
                initProgressDialog(msg.getData().getString("msg"));
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
