/*
 * A single address-book person: ids, name, phone numbers, mail, photo file, department and name
 * pinyin. Contact pickers return a list of these, which is why it is Serializable. Identity
 * depends only on user_code: equals and hashCode both use it, so sets and list searches treat two
 * objects with the same code as the same person. sortLetter turns the pinyin into the group letter
 * used to sort and index the list.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;

/**
 * 通讯录联系人：选择人员的界面以 list（ArrayList<Contacts>）传回
 */
public class Contacts implements Serializable {
    private String user_id;
    private String user_code;//工号/账号
    private String user_name;//姓名
    private String user_sex;//性别
    private String user_phone;//手机
    private String user_tel;//办公电话
    private String user_mail;//邮箱
    /**
     * Starts as "" so photo checks can test for an empty string without a null check.
     */
    private String user_photo = "";//头像文件名，没有时为空串
    private String department_id;//部门
    private String department_name;//部门名称
    /**
     * Only its first letter is used, through sortLetter.
     */
    private String pinyin;//姓名拼音，用于排序

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * 排序用的首字母：拼音首字母大写，不是字母时为 #
     */
    public String sortLetter() {
        // Missing or empty pinyin gives "#"; "zhang" gives "Z".
        String s = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
        // Anything outside A to Z, such as "1", becomes "#", so all such names share one group.
        return s.matches("[A-Z]") ? s : "#";
    }

    @Override
    public String toString() {
        // Returns the name, so adapters that call toString show the person's name.
        return user_name;
    }

    @Override
    public boolean equals(Object o) {
        // Two contacts whose user_code is null are never equal, even to each other.
        return o instanceof Contacts && user_code != null && user_code.equals(((Contacts) o).user_code);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same user_code always gives the same hash, and a null code
        // gives 0.
        return user_code == null ? 0 : user_code.hashCode();
    }
}
