/*
 * Holds one string, signStr, which is null until setSignStr stores a value.
 */
package cn.zaldero.ygoa3.Entry;

public class SignModel {
    private String signStr;

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
