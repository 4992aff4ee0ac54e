/*
 * Holds a success value and a message, both as strings, so success has to be compared as text, for
 * example with equals, rather than as a number.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;

/**
 * 任务处理结果：success "0" 成功，msg 为提示
 */
public class Task implements Serializable {
    private String success;
    private String msg;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
