/*
 * Wraps a cc list of MailAddress.AddressBean entries; the constructor and the setter both store
 * the list by reference.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class MailCC {

    private List<MailAddress.AddressBean> cc;

    public List<MailAddress.AddressBean> getCc() {
        return cc;
    }

    public void setCc(List<MailAddress.AddressBean> cc) {
        this.cc = cc;
    }

    public MailCC(List<MailAddress.AddressBean> cc) {
        this.cc = cc;
    }
}
