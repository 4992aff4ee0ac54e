/*
 * Wraps one card record, a number and a status, in the code, message and result envelope.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 员工卡状态：code 0000 成功
 */
public class EmpCardInfo {
    private String code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 卡的信息
     */
    public static class ResultBean {
        /**
         * Kept as text, so leading zeros in a card number survive.
         */
        private String cardNo;
        /**
         * A free-text String, so a status check compares strings with equals; no enum limits the
         * values it can take.
         */
        private String cardStatus;//正常 / 冻结

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }
    }
}
