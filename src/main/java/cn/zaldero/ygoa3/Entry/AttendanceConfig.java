/*
 * Holds the user's attendance configuration response. Its result gives the clock-in district, the
 * devices bound to the user and the allowed clock-in points, each a centre and radius. It also
 * carries a Y/N flag for whether a photo is needed. The nested classes are Serializable, so the
 * result can be passed between screens, while the outer wrapper is not. Every coordinate and
 * radius is a string, so code checking whether the user is inside a point must parse them first.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤配置：打卡区域、打卡点、绑定设备、是否拍照（isPhoto Y/N）
 */
public class AttendanceConfig {
    private String code;
    private String message;
    /**
     * The part that is Serializable and handed on once the status has been read.
     */
    private AttendanceResult result;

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

    public AttendanceResult getResult() {
        return result;
    }

    public void setResult(AttendanceResult result) {
        this.result = result;
    }

    /**
     * 本人的考勤配置
     */
    public static class AttendanceResult implements Serializable {
        /**
         * The district id and name describe the clock-in area shown to the user.
         */
        private String districtId;
        private String districtName;
        /**
         * Id of the person this configuration belongs to.
         */
        private String proposerId;
        /**
         * "Y" means a photo is needed when clocking in and "N" means it is not; compare it as a
         * string.
         */
        private String isPhoto;
        /**
         * Devices bound to the user; may be empty when no device is bound.
         */
        private List<DeviceBean> devices;
        /**
         * Allowed clock-in points; a location counts only if it falls within one of their radii.
         */
        private List<PointBean> points;

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getProposerId() {
            return proposerId;
        }

        public void setProposerId(String proposerId) {
            this.proposerId = proposerId;
        }

        public String getIsPhoto() {
            return isPhoto;
        }

        public void setIsPhoto(String isPhoto) {
            this.isPhoto = isPhoto;
        }

        public List<DeviceBean> getDevices() {
            return devices;
        }

        public void setDevices(List<DeviceBean> devices) {
            this.devices = devices;
        }

        public List<PointBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointBean> points) {
            this.points = points;
        }

        /**
         * 绑定的打卡设备
         */
        public static class DeviceBean implements Serializable {
            /**
             * The id, number and name of one bound device; deviceNo is the value compared with the
             * device in use.
             */
            private String deviceId;
            private String deviceNo;
            private String deviceName;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceNo() {
                return deviceNo;
            }

            public void setDeviceNo(String deviceNo) {
                this.deviceNo = deviceNo;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }
        }

        /**
         * 打卡点：圆心经纬度、半径（米）
         */
        public static class PointBean implements Serializable {
            /**
             * The row id and code identify the point; the name and address are what the user sees.
             */
            private String rowGuid;
            private String code;
            private String name;
            private String address;
            /**
             * Decimal degrees as text. For example "31.23" and "121.47" parse to the centre of the
             * circle.
             */
            private String latitude;
            private String longitude;
            /**
             * Radius in metres as text; "200" means anywhere within 200 m of the centre counts.
             */
            private String radius;

            public String getRowGuid() {
                return rowGuid;
            }

            public void setRowGuid(String rowGuid) {
                this.rowGuid = rowGuid;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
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

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getRadius() {
                return radius;
            }

            public void setRadius(String radius) {
                this.radius = radius;
            }
        }
    }
}
