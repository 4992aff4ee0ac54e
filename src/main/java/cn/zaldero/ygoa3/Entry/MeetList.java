/*
 * Carries one page of meetings plus the total across all pages. Each entry reuses
 * MeetingDetail.ResultBean, so any field added there also appears in list items.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 会议列表（分页）：total 为总条数
 */
public class MeetList {
    private String code;
    private String message;
    /**
     * The total over all pages, not the size of result; it reads 0 when unset.
     */
    private int total;
    private List<MeetingDetail.ResultBean> result;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MeetingDetail.ResultBean> getResult() {
        return result;
    }

    public void setResult(List<MeetingDetail.ResultBean> result) {
        this.result = result;
    }
}
