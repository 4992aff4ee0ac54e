/*
 * Reply listing welfare payments. It has a string status code and message, then one ResultBean per
 * payment with date, name and amount. Every value is a string, and nothing here sums or sorts
 * them.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 福利发放记录
 */
public class Welfare {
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
     * 一次发放
     */
    public static class ResultBean {
        /**
         * Date kept as text exactly as the reply gives it; no parsing happens here.
         */
        private String ffrq;//发放日期
        private String name;//福利名称
        /**
         * Held as a string, so any arithmetic or formatting means parsing it first.
         */
        private String amount;//金额

        public String getFfrq() {
            return ffrq;
        }

        public void setFfrq(String ffrq) {
            this.ffrq = ffrq;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
