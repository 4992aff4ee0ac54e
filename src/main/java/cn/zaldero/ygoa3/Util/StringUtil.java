/*
 * Small string helpers: an emptiness check with optional trimming, counting a substring, and
 * joining a list with a separator.
 */
package cn.zaldero.ygoa3.Util;

import java.util.List;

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
            // The search resumes after the end of each match, so matches don't overlap: "aaaa"
            // with "aa" counts 2, not 3.
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }

    /**
     * 列表用分隔符连成一个字符串
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // The separator goes before every item except the first. An empty list gives "", and
        // ["a","b"] with "," gives "a,b".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
