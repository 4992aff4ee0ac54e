/*
 * Holds the number of car trips waiting for the user's rating. The count is read only when the
 * code is "0000".
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 待我评价的用车任务数：code 为 "0000" 时成功
 */
public class CarAssessCount {
    private String code;
    private String message;
    /**
     * An int, so it is 0 when the response leaves it out; 0 means nothing to rate.
     */
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
