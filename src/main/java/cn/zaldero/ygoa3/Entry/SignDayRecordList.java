/*
 * Models one day's sign records. The result splits them into two independent lists, check-in and
 * check-out, both of the same SignDayRecordBean type. Besides the list it sits in, each record
 * carries its own isEnter String, and nothing here checks that the two agree. Every field is a
 * String, so flags and times are read and compared as text.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 一天的打卡记录
 */
public class SignDayRecordList {
    private String code;
    private String message;
    private SignDayRecordResult result;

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

    public SignDayRecordResult getResult() {
        return result;
    }

    public void setResult(SignDayRecordResult result) {
        this.result = result;
    }

    /**
     * 一天的打卡：上班（签入）与下班（签出）
     */
    public static class SignDayRecordResult {
        /**
         * The two lists may each be null or empty on their own, so check both before reading sizes
         * or the first element.
         */
        private List<SignDayRecordBean> signRecordIn;
        private List<SignDayRecordBean> signRecordOut;

        public List<SignDayRecordBean> getSignRecordIn() {
            return signRecordIn;
        }

        public void setSignRecordIn(List<SignDayRecordBean> signRecordIn) {
            this.signRecordIn = signRecordIn;
        }

        public List<SignDayRecordBean> getSignRecordOut() {
            return signRecordOut;
        }

        public void setSignRecordOut(List<SignDayRecordBean> signRecordOut) {
            this.signRecordOut = signRecordOut;
        }

        /**
         * 一条打卡记录；signTime 为 yyyy-MM-dd HH:mm:ss，isSyncShr 为 sync/unSync/notExist/duplicate
         */
        public static class SignDayRecordBean {
            private String rowGuid;
            /**
             * Kept as text in a fixed-width, zero-padded pattern, so two values compare correctly
             * as Strings; for example "… 08:05:00" sorts before "… 17:30:00". An unpadded value
             * such as "8:05:00" would break that ordering.
             */
            private String signTime;
            private String address;
            /**
             * isEnter and isComDevice are Strings, not booleans, and their values are not fixed
             * here, so compare them with equals.
             */
            private String isEnter;
            private String isComDevice;
            /**
             * The setter accepts any String, so null or a value outside the four listed states can
             * still arrive and needs its own branch.
             */
            private String isSyncShr;
            private String deviceName;
            private String remark;
            /**
             * signType is free text here, and nothing ties it to which of the two lists holds the
             * record.
             */
            private String signType;
            private String imageUrl;

            public String getRowGuid() {
                return rowGuid;
            }

            public void setRowGuid(String rowGuid) {
                this.rowGuid = rowGuid;
            }

            public String getSignTime() {
                return signTime;
            }

            public void setSignTime(String signTime) {
                this.signTime = signTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIsEnter() {
                return isEnter;
            }

            public void setIsEnter(String isEnter) {
                this.isEnter = isEnter;
            }

            public String getIsComDevice() {
                return isComDevice;
            }

            public void setIsComDevice(String isComDevice) {
                this.isComDevice = isComDevice;
            }

            public String getIsSyncShr() {
                return isSyncShr;
            }

            public void setIsSyncShr(String isSyncShr) {
                this.isSyncShr = isSyncShr;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSignType() {
                return signType;
            }

            public void setSignType(String signType) {
                this.signType = signType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
