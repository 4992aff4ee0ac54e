package cn.zaldero.ygoa3.Util;

/**
 * 常用判断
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
}
