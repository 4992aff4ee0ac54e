package cn.zaldero.ygoa3.Util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 工具
 */
public class JsonUtils {
    /**
     * 是否为合法的 JSON 文本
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
