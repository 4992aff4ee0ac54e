/*
 * Uses fastjson to check whether a string parses to a JSON object or array.
 */
package cn.zaldero.ygoa3.Util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * 是否是能解析的 JSON 对象或数组
     */
    public static boolean isGoodJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            Object parsed = JSON.parse(json);
            // Text that parses to a scalar, such as "123" or "true", gives false here. Parse
            // errors give false in the catch.
            return parsed instanceof com.alibaba.fastjson.JSONObject || parsed instanceof com.alibaba.fastjson.JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
