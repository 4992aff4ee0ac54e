/*
 * Holds a salary response made of a status code, a message and a list of monthly pay records, each
 * in a nested bean. Every amount stays a String exactly as set, so nothing here parses, totals or
 * checks that gross minus deductions equals net.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 工资条
 */
public class Salary {
    /**
     * Kept as text, so compare it with equals rather than as a number.
     */
    private String code;
    private String message;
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
     * 一个月的工资
     */
    public static class ResultBean {
        /**
         * All four fields start as null until set, so a missing figure reads as null rather than
         * as zero.
         */
        private String month;
        private String yfgz;//应发
        private String kkhj;//扣款合计
        private String sfgz;//实发

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYfgz() {
            return yfgz;
        }

        public void setYfgz(String yfgz) {
            this.yfgz = yfgz;
        }

        public String getKkhj() {
            return kkhj;
        }

        public void setKkhj(String kkhj) {
            this.kkhj = kkhj;
        }

        public String getSfgz() {
            return sfgz;
        }

        public void setSfgz(String sfgz) {
            this.sfgz = sfgz;
        }
    }
}
