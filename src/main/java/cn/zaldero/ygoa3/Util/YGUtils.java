package cn.zaldero.ygoa3.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 常用判断、设备信息
 */
public class YGUtils {

    /**
     * 按扩展名判断是否图片
     */
    public static boolean is_img(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    /**
     * 本机标识：ANDROID_ID 与厂商、型号合起来的 MD5（打卡设备绑定用）
     */
    public String getPhoneSign(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5.Companion.GetMD5Code(androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL);
    }

    /**
     * 手机型号
     */
    public String getSystemModel() {
        return Build.MODEL;
    }
}
