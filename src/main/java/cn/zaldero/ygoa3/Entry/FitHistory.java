/*
 * Holds the booking-history response: success and msg describe the outcome, and data lists the
 * bookings. Each HistoryBean carries the booking code, device, place, date, time span, party size,
 * booker and state, all as strings, so none of them is parsed or validated here.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 预约记录：success 为 "0" 时成功，9 为登录失效
 */
public class FitHistory {
    /**
     * A String, so test it with "0".equals(success); the session-expired value 9 must likewise be
     * compared as "9", and a null success matches neither.
     */
    private String success;
    private String msg;
    private List<HistoryBean> data;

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

    public List<HistoryBean> getData() {
        return data;
    }

    public void setData(List<HistoryBean> data) {
        this.data = data;
    }

    /**
     * 一条预约：state 0 已预约，1 已取消，2 已结束
     */
    public static class HistoryBean {
        private String id;
        private String orderNo;//预约码
        private String name;//器材名称
        private String place;//地点
        private String orderDate;
        /**
         * Start and end share one string that this class does not split, so a caller needing the
         * two ends must parse it.
         */
        private String startEndTime;
        /**
         * A count held as text; parse it before doing arithmetic, and expect Integer.parseInt to
         * throw if it is empty or null.
         */
        private String sprotNo;//携带人数
        private String remark;//预约人
        /**
         * Compare with equals against "0", "1" or "2"; any other value matches no listed state.
         */
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getStartEndTime() {
            return startEndTime;
        }

        public void setStartEndTime(String startEndTime) {
            this.startEndTime = startEndTime;
        }

        public String getSprotNo() {
            return sprotNo;
        }

        public void setSprotNo(String sprotNo) {
            this.sprotNo = sprotNo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
