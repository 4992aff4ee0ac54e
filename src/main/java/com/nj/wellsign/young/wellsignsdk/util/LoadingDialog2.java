package com.nj.wellsign.young.wellsignsdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局的加载提示框：同一时间只显示一个
 */
public class LoadingDialog2 {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Context context, String message) {
        dismissLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoadingDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在界面已关闭
            }
            dialog = null;
        }
    }
}
