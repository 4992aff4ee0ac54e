/*
 * Models a month's attendance days as a flat list of SignMonthResult entries, each holding one
 * date String. To test whether a day has records, a caller formats that day with the same
 * zero-padded pattern and compares it with equals; for example, day 5 must be written as "05" to
 * match.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 一个月里有考勤的日子
 */
public class SignMonthList {
    private String code;
    private String message;
    private List<SignMonthResult> result;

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

    public List<SignMonthResult> getResult() {
        return result;
    }

    public void setResult(List<SignMonthResult> result) {
        this.result = result;
    }

    /**
     * 有班次或打卡的一天（yyyy-MM-dd）
     */
    public static class SignMonthResult {
        /**
         * The only field, so an entry with a null date carries no information.
         */
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
