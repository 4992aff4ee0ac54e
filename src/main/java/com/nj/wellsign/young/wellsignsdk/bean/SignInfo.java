/*
 * Data holder describing one sign-off: its position as a RectX, the description, date and signer
 * strings, the page number and a type code; the class only stores values and validates nothing.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

public class SignInfo {
    // 签批点位置
    private RectX signPosition;
    // 签批内容描述
    private String Desc;
    // 签批时间
    private String signDate;
    // 签批人id
    private String signerID;
    // 签批人姓名
    private String signerName;
    //签名对应 的页数
    private int pageNum;
    /**
     * Starts at 0, as pageNum does, until its setter is called.
     */
    private int type;


    public String getDesc() {
        return Desc;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getSignDate() {
        return signDate;
    }

    public RectX getSignPosition() {
        return signPosition;
    }

    public String getSignerID() {
        return signerID;
    }

    public String getSignerName() {
        return signerName;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes the capitalized field Desc; the lowercase parameter keeps the two names apart, so no
     * this prefix is needed.
     */
    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignPosition(RectX signPosition) {
        this.signPosition = signPosition;
    }

    public void setSignerID(String signerID) {
        this.signerID = signerID;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
