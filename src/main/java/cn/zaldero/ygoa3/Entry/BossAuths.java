/*
 * Status-only result: a code, where "0000" means the check or action succeeded, and a message to
 * show otherwise.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 权限/操作结果：code 0000 成功
 */
public class BossAuths {
    private String code;
    private String message;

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
}
