/*
 * Unlike the other envelopes here, result is a single String rather than a nested bean, so one
 * class serves any reply whose payload is one value. Reading that value as a number needs parsing.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 通用结果：code "0000" 成功，result 为一个值（地址、数量），message 提示
 */
public class EcologyData {
    private String code;
    private String message;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
