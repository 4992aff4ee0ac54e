/*
 * Holds the car trips waiting for the user's rating: a status code and message, plus each trip's
 * id, plate, driver, start and end places, time of use and reason.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 待我评价的用车任务
 */
public class CarTask {
    private String code;
    private String message;
    /**
     * Null until set; an empty list means nothing to rate.
     */
    private List<TaskBean> result;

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

    public List<TaskBean> getResult() {
        return result;
    }

    public void setResult(List<TaskBean> result) {
        this.result = result;
    }

    /**
     * 一次用车
     */
    public static class TaskBean {
        /**
         * Id of the trip, sent back with the rating.
         */
        private String id;
        private String carNo;//车牌
        /**
         * The driver's name, and the start and end places, are free text to show.
         */
        private String driverName;
        private String startPlace;
        private String endPlace;
        /**
         * Text as the server sends it; it is shown and not parsed.
         */
        private String useTime;
        private String reason;//事由

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(String startPlace) {
            this.startPlace = startPlace;
        }

        public String getEndPlace() {
            return endPlace;
        }

        public void setEndPlace(String endPlace) {
            this.endPlace = endPlace;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
