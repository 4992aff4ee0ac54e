/*
 * Models the response that supplies the remind-time choices as a list of RemindTimeBean pairs.
 * Both halves of a pair are plain Strings, and the list keeps whatever order it was set in.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 日程提醒时间的选项
 */
public class ScheduleRemindTimeList {
    private String code;
    private String message;
    private List<RemindTimeBean> result;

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

    public List<RemindTimeBean> getResult() {
        return result;
    }

    public void setResult(List<RemindTimeBean> result) {
        this.result = result;
    }

    /**
     * 提前提醒的时间：subKey 为取值，subName 为显示的文字
     */
    public static class RemindTimeBean {
        /**
         * Stays text even if it holds digits, so a caller that needs a number must parse it, and a
         * null key cannot be parsed.
         */
        private String subKey;
        private String subName;

        public String getSubKey() {
            return subKey;
        }

        public void setSubKey(String subKey) {
            this.subKey = subKey;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }
    }
}
