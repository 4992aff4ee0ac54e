/*
 * Holds one mail reply as a code, a message and a single MailList.MailBean, so a mail that has
 * been read and a list entry share one type. result is null until it is set.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 一封邮件（读信、发信的结果）：code "0000" 成功，否则 message 为原因
 */
public class MailDetail {
    private String code;
    private String message;
    private MailList.MailBean result;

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

    public MailList.MailBean getResult() {
        return result;
    }

    public void setResult(MailList.MailBean result) {
        this.result = result;
    }
}
