/*
 * Holds one page of wallet records: resultCode and resultMessage report the outcome, list carries
 * this page's FundBean entries, and total counts every matching record.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 钱包流水：一页记录和记录总数
 */
public class Fund {
    private String resultCode;
    private String resultMessage;
    /**
     * Can exceed list.size(); with total 45 and pages of 20, three requests return 20, 20 and 5
     * records.
     */
    private int total;//符合条件的记录数
    private List<FundBean> list;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FundBean> getList() {
        return list;
    }

    public void setList(List<FundBean> list) {
        this.list = list;
    }

    /**
     * 一条流水：opt_type 0充值 1/2食堂消费 3冻结 4解冻 5食堂就餐 6食堂退款 8提现 C伙食补助
     */
    public static class FundBean {
        private String description;
        private String appid;
        private String operate_time;
        /**
         * A String, and type C is a letter, so parsing it as a number would fail there; compare
         * with equals, for example "C".equals(opt_type).
         */
        private String opt_type;
        /**
         * The amount is kept as text, and this class sets no rule for sign or unit; parse it as a
         * decimal before summing, since adding Strings only concatenates them.
         */
        private String account_amt;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getOperate_time() {
            return operate_time;
        }

        public void setOperate_time(String operate_time) {
            this.operate_time = operate_time;
        }

        public String getOpt_type() {
            return opt_type;
        }

        public void setOpt_type(String opt_type) {
            this.opt_type = opt_type;
        }

        public String getAccount_amt() {
            return account_amt;
        }

        public void setAccount_amt(String account_amt) {
            this.account_amt = account_amt;
        }
    }
}
