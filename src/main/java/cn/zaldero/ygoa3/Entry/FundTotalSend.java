/*
 * Pairs a user_account_id with a merchant_account_id, both plain strings; neither is checked, and
 * each stays null until its setter runs.
 */
package cn.zaldero.ygoa3.Entry;

public class FundTotalSend {

    private String user_account_id;
    private String merchant_account_id;

    public String getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(String user_account_id) {
        this.user_account_id = user_account_id;
    }

    public String getMerchant_account_id() {
        return merchant_account_id;
    }

    public void setMerchant_account_id(String merchant_account_id) {
        this.merchant_account_id = merchant_account_id;
    }
}
