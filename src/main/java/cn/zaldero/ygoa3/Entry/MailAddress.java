/*
 * Wraps the recipient list under the key to, built from name and address pairs. The constructor
 * keeps the caller's list object itself, so later changes to that list show through getTo. The
 * outer class has no no-argument constructor, while AddressBean has both an empty constructor and
 * a two-value one and is Serializable.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 邮件的收件人：以 to 为键的地址列表（抄送见 MailCC）
 */
public class MailAddress {

    private List<AddressBean> to;

    public MailAddress(List<AddressBean> to) {
        this.to = to;
    }

    public List<AddressBean> getTo() {
        return to;
    }

    public void setTo(List<AddressBean> to) {
        this.to = to;
    }

    /**
     * 一个地址：姓名和邮箱
     */
    public static class AddressBean implements Serializable {
        private String name;
        private String address;

        public AddressBean() {
        }

        public AddressBean(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
