/*
 * Pairs a list of meeting attendee records, typed MeetingDetail.ResultBean.AttendListBean, with
 * one free-text reason string. Both are stored and returned by reference and start as null.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class Reason {
    private List<MeetingDetail.ResultBean.AttendListBean> assignList;
    private String reason;

    public List<MeetingDetail.ResultBean.AttendListBean> getAssignList() {
        return assignList;
    }

    public void setAssignList(List<MeetingDetail.ResultBean.AttendListBean> assignList) {
        this.assignList = assignList;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
