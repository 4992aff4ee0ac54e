/*
 * Describes one meeting inside a code/message wrapper. The nested ResultBean holds the meeting
 * itself: times, place, type, head count and creator. It also holds three lists: attached files,
 * attendees and people to be notified. ResultBean and both of its nested types implement
 * Serializable, so a whole meeting, lists included, can be written out as one object graph,
 * provided the list implementations are serializable too. MeetList reuses the same ResultBean for
 * its entries.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 会议详情：code "0000" 成功，result 为会议（新建会议、添加参会人员也返回它）
 */
public class MeetingDetail {
    private String code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Serializable so a meeting can be passed as one object. It declares no serialVersionUID, so
     * changing its fields changes the computed UID, and copies serialized before the change will
     * fail to read back.
     */
    public static class ResultBean implements Serializable {
        private String meetId;
        private String title;
        private String startTime;//yyyy-MM-dd HH:mm
        /**
         * Start and end times are kept as text, so comparing them or working out a duration needs
         * parsing first.
         */
        private String endTime;
        private String address;//会议地点，视频会议为空
        private String type;//会议类型
        /**
         * A primitive int, so a meeting with no head count set reads 0.
         */
        private int number;//会议人数
        /**
         * Paired with createName below; both are plain strings that nothing here checks or ties
         * together.
         */
        private String createUser;
        private String createName;
        /**
         * These lists stay null when never set; nothing here replaces them with empty lists, so
         * code that iterates them must check for null first.
         */
        private List<MeetFile> fileList;//附件
        /**
         * Attendees and notified people share AttendListBean, so one record shape serves both
         * lists.
         */
        private List<AttendListBean> attendList;//参会人员
        private List<AttendListBean> noticeList;//通知人员

        public String getMeetId() {
            return meetId;
        }

        public void setMeetId(String meetId) {
            this.meetId = meetId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public List<MeetFile> getFileList() {
            return fileList;
        }

        public void setFileList(List<MeetFile> fileList) {
            this.fileList = fileList;
        }

        public List<AttendListBean> getAttendList() {
            return attendList;
        }

        public void setAttendList(List<AttendListBean> attendList) {
            this.attendList = attendList;
        }

        public List<AttendListBean> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<AttendListBean> noticeList) {
            this.noticeList = noticeList;
        }

        /**
         * One attachment. Size is a long in the unit noted on the field, so 2048 means 2048 KB,
         * which is 2 MB.
         */
        public static class MeetFile implements Serializable {
            private String fileName;
            private long size;//KB
            private String fileURL;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public long getSize() {
                return size;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public String getFileURL() {
                return fileURL;
            }

            public void setFileURL(String fileURL) {
                this.fileURL = fileURL;
            }
        }

        /**
         * One person, given by display name and user code; the same type fills both attendList and
         * noticeList.
         */
        public static class AttendListBean implements Serializable {
            private String userName;
            private String userCode;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }
        }
    }
}
