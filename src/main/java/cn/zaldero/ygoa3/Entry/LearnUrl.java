/*
 * Holds the login-address reply: a text status code, a message and the url, all null until set.
 * code is a string, so test it with equals, e.g. "0000".equals(getCode()).
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 学习平台的登录地址：code "0000" 成功，url 地址，message 提示
 */
public class LearnUrl {
    private String code;
    private String message;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
