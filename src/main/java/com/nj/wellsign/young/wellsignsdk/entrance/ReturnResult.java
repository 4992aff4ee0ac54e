/*
 * The immutable result of an SDK call: a code, where only 0 counts as success, and a message. Two
 * pairs of getters return the same two fields.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

/**
 * SDK 调用的结果：code 为 0 表示成功，负数为各类错误；message 为说明（成功时为有效期）
 */
public class ReturnResult {
    private int code;
    private String message;

    public ReturnResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** getCode / getMessage 的另外两个名字 */
    public int getReturnCode() {
        return code;
    }

    public String getReturnMsg() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        // Example: code -1 with message x prints as -1:x.
        return code + ":" + message;
    }
}
