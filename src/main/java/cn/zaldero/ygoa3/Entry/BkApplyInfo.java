/*
 * Request body for a missed clock-in correction. It holds the reason as a code and name pair, the
 * date and time being corrected, and a submit flag. All fields are strings filled by setters
 * before sending.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 补卡申请（请求体）：补卡原因、补卡日期（yyyy-MM-dd）与时间（HH:mm）
 */
public class BkApplyInfo {
    /**
     * The code is what the server matches; the name is the text shown for that reason.
     */
    private String reasonCode;
    private String reasonName;
    /**
     * For example bkDate "2024-03-05" with bkTime "08:55" asks to record a clock-in at that
     * moment.
     */
    private String bkDate;
    private String bkTime;
    /**
     * Kept as a string and sent as set; it is null when never set.
     */
    private String isSubmit;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getBkDate() {
        return bkDate;
    }

    public void setBkDate(String bkDate) {
        this.bkDate = bkDate;
    }

    public String getBkTime() {
        return bkTime;
    }

    public void setBkTime(String bkTime) {
        this.bkTime = bkTime;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }
}
