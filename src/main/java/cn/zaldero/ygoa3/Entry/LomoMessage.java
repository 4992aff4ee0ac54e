/*
 * Holds one page of notices about the user's posts, with a total count and rows of MessageBean.
 * The type code in MSG_TYPE is a string, so the three kinds are told apart by comparing text such
 * as "2", not numbers. A value outside those three has no case here.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子消息：别人对我的圈子的评论（1）、点赞（2）、对我的评论的回复（3）
 */
public class LomoMessage {
    private int total;
    /**
     * Starts empty, so looping over rows works even when no rows were set.
     */
    private List<MessageBean> rows = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MessageBean> getRows() {
        return rows;
    }

    public void setRows(List<MessageBean> rows) {
        this.rows = rows;
    }

    public static class MessageBean {
        /**
         * Stored as text, so compare it with equals or parse it before any numeric comparison.
         */
        private String MSG_TYPE;
        private String USER_ID;
        private String USER_NAME;
        private String user_photo;
        private String MSG_CONTENT;
        private String MSG_TIME;
        private String LOMO_ID;
        /**
         * Shares its name with LomoBean's LOMO_CONTENT, which is documented there as Base64 of
         * UTF-8 text; nothing here decodes it.
         */
        private String LOMO_CONTENT;

        public String getMSG_TYPE() {
            return MSG_TYPE;
        }

        public void setMSG_TYPE(String MSG_TYPE) {
            this.MSG_TYPE = MSG_TYPE;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getMSG_CONTENT() {
            return MSG_CONTENT;
        }

        public void setMSG_CONTENT(String MSG_CONTENT) {
            this.MSG_CONTENT = MSG_CONTENT;
        }

        public String getMSG_TIME() {
            return MSG_TIME;
        }

        public void setMSG_TIME(String MSG_TIME) {
            this.MSG_TIME = MSG_TIME;
        }

        public String getLOMO_ID() {
            return LOMO_ID;
        }

        public void setLOMO_ID(String LOMO_ID) {
            this.LOMO_ID = LOMO_ID;
        }

        public String getLOMO_CONTENT() {
            return LOMO_CONTENT;
        }

        public void setLOMO_CONTENT(String LOMO_CONTENT) {
            this.LOMO_CONTENT = LOMO_CONTENT;
        }

    }
}
