/*
 * Holds the list of leave, overtime and card-correction buttons the attendance screen may show.
 * Each button is a type code and a label.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 考勤页可用的申请按钮
 */
public class ApplyButtonList {
    private String code;
    private String message;
    /**
     * The buttons in order; an empty list means no application buttons.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 一个按钮：type（qj 请假、jb_tx 调休加班、jb_jb 加班、bk 补卡）与名称
     */
    public static class ResultBean {
        /**
         * Screens branch on this code, not on the label, so the label can change without changing
         * behaviour.
         */
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
