package cn.zaldero.ygoa3.Util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * 是否是一段完整的 JSON（对象或数组）
     */
    public static boolean isGoodJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            JSON.parse(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
