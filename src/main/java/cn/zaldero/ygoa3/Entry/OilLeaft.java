/*
 * Holds a card balance reply: a success status, a message, a card number and a balance, all as
 * strings.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 油卡余额：success 为 "0" 时有油卡
 */
public class OilLeaft {
    /**
     * A string, so compare it with "0" by value using equals, not with ==.
     */
    private String success;
    private String msg;
    private String kh;//卡号
    /**
     * The balance is text; turning it into a number needs parsing and a check for null or
     * non-numeric input.
     */
    private String ye;//余额

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKh() {
        return kh;
    }

    public void setKh(String kh) {
        this.kh = kh;
    }

    public String getYe() {
        return ye;
    }

    public void setYe(String ye) {
        this.ye = ye;
    }
}
