/*
 * Holds a task's contract list: an int success flag, a message, and contracts with a name, month,
 * amount and file address. Both levels are Serializable, so the whole result can go into an Intent
 * extra.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 任务的合同列表（success 0 成功）
 */
public class AgreementDetail implements Serializable {
    /**
     * 0 means success, so this flag is the reverse of a boolean-style 1.
     */
    private int success;
    private String msg;
    /**
     * Null until set; each entry is one contract.
     */
    private List<ListBean> list;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一份合同：名称、月份、金额、文件地址
     */
    public static class ListBean implements Serializable {
        private String name;
        private String month;
        /**
         * Kept as a string, so it must be parsed before any arithmetic.
         */
        private String amount;
        /**
         * Address of the contract file to open or download.
         */
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
