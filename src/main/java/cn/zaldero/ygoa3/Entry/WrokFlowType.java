/*
 * Serializable reply carrying the OA workflow types as a flat list of strings, next to a status
 * code and message.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * OA 的流程类型（code 0000 成功）
 */
public class WrokFlowType implements Serializable {
    private String code;
    private String message;
    /**
     * Bare type names as strings; nothing here checks them against a known set.
     */
    private List<String> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
