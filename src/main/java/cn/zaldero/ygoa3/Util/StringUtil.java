package cn.zaldero.ygoa3.Util;

public class StringUtil {
    /**
     * 字符串不为空
     *
     * @param str  字符串
     * @param trim 是否先去掉首尾空格
     */
    public static boolean isNotEmpty(String str, boolean trim) {
        if (str == null) {
            return false;
        }
        return !(trim ? str.trim() : str).isEmpty();
    }

    /**
     * 字符串 str 中 sub 出现的次数
     */
    public static int countStr(String str, String sub) {
        int count = 0;
        int index = str.indexOf(sub);
        while (index != -1) {
            count++;
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }
}
