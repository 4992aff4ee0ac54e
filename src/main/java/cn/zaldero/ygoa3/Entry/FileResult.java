/*
 * Carries only a code and a message for signing actions that return no payload; toString prints
 * both, each in quotes, for logging.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 电子签章：操作结果（催办、上传、签批意见）
 */
public class FileResult {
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

    @Override
    public String toString() {
        return "FileResult{code='" + code + "', message='" + message + "'}";
    }
}
