/*
 * Holds a list of meeting rooms inside a code/message wrapper; each room pairs an id with a
 * display name and an integer capacity.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 会议室：名称与可容纳人数
 */
public class MeetRoom {
    private String code;
    private String message;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The room's identifier, kept apart from the display name, so two rooms may share a name
         * and still differ by id.
         */
        private String roomId;
        private String name;
        /**
         * A primitive int, so a room whose capacity was never set reads 0, the same as a room that
         * holds nobody.
         */
        private int capacity;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCapacity() {
            return capacity;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }
    }
}
