/*
 * Holds one page of comments on a post: a total count and the CommentBean rows. rows starts as an
 * empty list, and total is set on its own, so nothing here keeps total equal to rows.size().
 * Unlike Lomo.LomoBean, a comment is not Serializable and has no derived fields, so every value
 * stays as set.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条圈子的评论；REPLY_USER_ID 不为空时是对该人的回复
 */
public class LomoComment {
    private int total;
    /**
     * The empty default means a page with no rows iterates zero times instead of failing.
     */
    private List<CommentBean> rows = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CommentBean> getRows() {
        return rows;
    }

    public void setRows(List<CommentBean> rows) {
        this.rows = rows;
    }

    /**
     * Each comment carries a LOMO_ID, with the same name as the field in Lomo.LomoBean, and its
     * own INFO_ID.
     */
    public static class CommentBean {
        private String INFO_ID;
        private String LOMO_ID;
        private String USER_ID;
        private String USER_NAME;
        private String user_photo;
        private String INFO_CONTENT;
        /**
         * INFO_TIME is kept as text; no date parsing or ordering happens here.
         */
        private String INFO_TIME;
        private String REPLY_USER_ID;
        /**
         * REPLY_USER_NAME is a separate string from REPLY_USER_ID, so set both when building a
         * reply, or the name stays null.
         */
        private String REPLY_USER_NAME;

        public String getINFO_ID() {
            return INFO_ID;
        }

        public void setINFO_ID(String INFO_ID) {
            this.INFO_ID = INFO_ID;
        }

        public String getLOMO_ID() {
            return LOMO_ID;
        }

        public void setLOMO_ID(String LOMO_ID) {
            this.LOMO_ID = LOMO_ID;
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

        public String getINFO_CONTENT() {
            return INFO_CONTENT;
        }

        public void setINFO_CONTENT(String INFO_CONTENT) {
            this.INFO_CONTENT = INFO_CONTENT;
        }

        public String getINFO_TIME() {
            return INFO_TIME;
        }

        public void setINFO_TIME(String INFO_TIME) {
            this.INFO_TIME = INFO_TIME;
        }

        public String getREPLY_USER_ID() {
            return REPLY_USER_ID;
        }

        public void setREPLY_USER_ID(String REPLY_USER_ID) {
            this.REPLY_USER_ID = REPLY_USER_ID;
        }

        public String getREPLY_USER_NAME() {
            return REPLY_USER_NAME;
        }

        public void setREPLY_USER_NAME(String REPLY_USER_NAME) {
            this.REPLY_USER_NAME = REPLY_USER_NAME;
        }

    }
}
