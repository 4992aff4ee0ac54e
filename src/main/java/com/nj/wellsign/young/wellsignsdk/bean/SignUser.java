/*
 * An immutable holder for the signing user's id, name and phone, with getDesc composing a display
 * label from the name and phone.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * 签名的用户：编号、姓名、电话
 */
public class SignUser {
    private String userId;
    private String userName;
    private String phone;

    public SignUser(String userId, String userName, String phone) {
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    /** 签名说明：姓名（电话） */
    public String getDesc() {
        // Example: name A with phone 123 gives A（123）. A null or empty phone gives just the name.
        return phone == null || phone.length() == 0 ? userName : userName + "（" + phone + "）";
    }
}
