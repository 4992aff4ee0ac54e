/*
 * Holds a server response listing fund amounts per person: a result code and message plus a list
 * of FundInfo rows. Each row carries an account id, name, employee number and three amounts, all
 * stored as strings. Any arithmetic on the amounts needs parsing by the caller, and nothing here
 * checks that they agree with one another.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class AmountTotal {

    /**
     * resultCode : 1
     * resultMessage : 候选人展示成功！
     */

    private String resultCode;
    private String resultMessage;
    /**
     * Stays null until setList is called; getList returns the stored list itself rather than a
     * copy, so changes made through it show up here.
     */
    private List<FundInfo> list;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<FundInfo> getList() {
        return list;
    }

    public void setList(List<FundInfo> list) {
        this.list = list;
    }

    /**
     * Static, so rows can be created without an AmountTotal instance.
     */
    public static class FundInfo {
        private String account_id;
        private String name_;
        private String EMPLOYEE_NUM;
        /**
         * The amount fields take any string with no format check, and a null or empty value is
         * stored as given.
         */
        private String totalAmt;
        private String hisAmt;
        private String currentAmt;

        public String getEMPLOYEE_NUM() {
            return EMPLOYEE_NUM;
        }

        public void setEMPLOYEE_NUM(String EMPLOYEE_NUM) {
            this.EMPLOYEE_NUM = EMPLOYEE_NUM;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getCurrentAmt() {
            return currentAmt;
        }

        public void setCurrentAmt(String currentAmt) {
            this.currentAmt = currentAmt;
        }

        public String getHisAmt() {
            return hisAmt;
        }

        public void setHisAmt(String hisAmt) {
            this.hisAmt = hisAmt;
        }

        public String getName_() {
            return name_;
        }

        public void setName_(String name_) {
            this.name_ = name_;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }
    }
}
