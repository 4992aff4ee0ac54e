/*
 * Static helpers that classify files by name or suffix, plus instance methods that read device
 * details from Build and Settings.Secure.
 */
package cn.zaldero.ygoa3.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import cn.zaldero.ygoa3.R;

/**
 * 文件类型工具、设备信息
 */
public class YGUtils {
    /**
     * 文件名（或路径）是否为图片
     */
    public static boolean is_img(String name) {
        if (name == null) {
            return false;
        }
        // Matching is on the whole suffix after lowercasing with Locale.ROOT, so "scan.JPG" is an
        // image while a bare "jpg" without a dot is not.
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif") || n.endsWith(".bmp");
    }

    /**
     * 按文件后缀取文件类型图标
     */
    public static int getString(String suffix) {
        // Takes the suffix without its dot. Null or unknown suffixes map to the generic icon. This
        // table has "7z" but, unlike FileImageUtil, no "psd" entry.
        switch (suffix == null ? "" : suffix.toLowerCase(Locale.ROOT)) {
            case "doc":
            case "docx":
                return R.mipmap.filetype_word_h32;
            case "xls":
            case "xlsx":
                return R.mipmap.filetype_excel_h32;
            case "ppt":
            case "pptx":
                return R.mipmap.filetype_ppt_h32;
            case "pdf":
                return R.mipmap.filetype_pdf_h32;
            case "txt":
                return R.mipmap.filetype_txt_h32;
            case "zip":
            case "rar":
            case "7z":
                return R.mipmap.filetype_compress_h32;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.mipmap.filetype_image_h32;
            default:
                return R.mipmap.filetype_others_h32;
        }
    }

    /**
     * 本机标识：ANDROID_ID 与厂商、型号合起来的 MD5（打卡设备绑定用）
     */
    public String getPhoneSign(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The three values are joined with "|" before hashing. The result is the 32-character hex
        // string from MD5.GetMD5Code and stays the same as long as none of them change.
        return MD5.Companion.GetMD5Code(androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL);
    }

    /**
     * 手机型号
     */
    public String getSystemModel() {
        return Build.MODEL;
    }
}
