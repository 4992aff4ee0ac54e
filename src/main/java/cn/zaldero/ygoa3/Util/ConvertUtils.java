/*
 * Turns a byte count into a short size string, changing unit at each factor of 1024 and keeping
 * two decimals.
 */
package cn.zaldero.ygoa3.Util;

import java.text.DecimalFormat;

/**
 * 单位换算
 */
public class ConvertUtils {

    /**
     * 字节数转为可读的大小，如 1536 → 1.50KB
     */
    public static String toFileSizeString(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            // A value just under a limit can round up without changing unit: 1048575 bytes is
            // 1023.999 KB, printed as "1024.00KB".
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1024L * 1024 * 1024) {
            return df.format(fileSize / 1024.0 / 1024) + "MB";
        }
        return df.format(fileSize / 1024.0 / 1024 / 1024) + "GB";
    }
}
