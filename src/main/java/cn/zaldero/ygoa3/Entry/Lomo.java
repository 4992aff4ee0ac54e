/*
 * Holds one page of posts and prepares their image lists. After the rows are filled, initImage on
 * the page walks every LomoBean and rebuilds that bean's list_imgs from its comma-separated
 * LOMO_IMG. getList_imgs therefore stays empty until this call is made. The page class itself is
 * not Serializable, but each LomoBean is, so a single post can be serialized on its own, including
 * its parsed image list.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表：total 总条数，rows 当前页；LOMO_CONTENT 为 UTF-8 文本的 Base64，LOMO_IMG 为逗号分隔的图片路径
 */
public class Lomo {
    private int total;
    /**
     * Starts as an empty list so initImage and toString work before any rows arrive; setRows(null)
     * would make both throw NullPointerException.
     */
    private List<LomoBean> rows = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LomoBean> getRows() {
        return rows;
    }

    public void setRows(List<LomoBean> rows) {
        this.rows = rows;
    }

    //把每条的图片路径拆成列表
    public void initImage() {
        // Each bean replaces its own list, so calling this twice gives the same result rather than
        // doubled images.
        for (LomoBean bean : rows) {
            bean.initImage();
        }
    }

    @Override
    public String toString() {
        // Prints only the count of loaded rows, not their contents, e.g. total=57, rows=10 for a
        // page of 10 out of 57.
        return "Lomo{total=" + total + ", rows=" + rows.size() + "}";
    }

    /**
     * 一条圈子；thumb_up 为 "0" 表示未点赞，否则为点赞的 id
     */
    public static class LomoBean implements Serializable {
        private String LOMO_ID;
        private String USER_ID;
        private String USER_NAME;
        private String USER_CODE;
        private String user_photo;
        private String PUBLISH_TIME;
        private String LOMO_CONTENT;
        private String LOMO_IMG;
        private String LOMO_VIDEO;
        private String lomo_type;
        /**
         * IS_ANONYMOUS, th_num and info_num are ints, so each reads 0 when not set.
         */
        private int IS_ANONYMOUS;
        private int th_num;
        private int info_num;
        /**
         * thumb_up is a string, so the "0" check must use equals, not ==.
         */
        private String thumb_up;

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

        public String getUSER_CODE() {
            return USER_CODE;
        }

        public void setUSER_CODE(String USER_CODE) {
            this.USER_CODE = USER_CODE;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getPUBLISH_TIME() {
            return PUBLISH_TIME;
        }

        public void setPUBLISH_TIME(String PUBLISH_TIME) {
            this.PUBLISH_TIME = PUBLISH_TIME;
        }

        public String getLOMO_CONTENT() {
            return LOMO_CONTENT;
        }

        public void setLOMO_CONTENT(String LOMO_CONTENT) {
            this.LOMO_CONTENT = LOMO_CONTENT;
        }

        public String getLOMO_IMG() {
            return LOMO_IMG;
        }

        public void setLOMO_IMG(String LOMO_IMG) {
            this.LOMO_IMG = LOMO_IMG;
        }

        public String getLOMO_VIDEO() {
            return LOMO_VIDEO;
        }

        public void setLOMO_VIDEO(String LOMO_VIDEO) {
            this.LOMO_VIDEO = LOMO_VIDEO;
        }

        public String getLomo_type() {
            return lomo_type;
        }

        public void setLomo_type(String lomo_type) {
            this.lomo_type = lomo_type;
        }

        public int getIS_ANONYMOUS() {
            return IS_ANONYMOUS;
        }

        public void setIS_ANONYMOUS(int IS_ANONYMOUS) {
            this.IS_ANONYMOUS = IS_ANONYMOUS;
        }

        public int getTh_num() {
            return th_num;
        }

        public void setTh_num(int th_num) {
            this.th_num = th_num;
        }

        public int getInfo_num() {
            return info_num;
        }

        public void setInfo_num(int info_num) {
            this.info_num = info_num;
        }

        public String getThumb_up() {
            return thumb_up;
        }

        public void setThumb_up(String thumb_up) {
            this.thumb_up = thumb_up;
        }

        /**
         * Filled only by initImage; setLOMO_IMG does not update it, so set LOMO_IMG first and call
         * initImage after.
         */
        private ArrayList<String> list_imgs = new ArrayList<>();

        public ArrayList<String> getList_imgs() {
            // Returns the live list, so changes made by the caller show in this bean until the
            // next initImage.
            return list_imgs;
        }

        public void initImage() {
            // A fresh list on each call drops any earlier entries.
            list_imgs = new ArrayList<>();
            if (LOMO_IMG != null) {
                // Splits on commas, trims each part and skips blank ones, so " a.jpg, ,b.jpg,"
                // gives [a.jpg, b.jpg], and a null or empty LOMO_IMG gives an empty list.
                for (String img : LOMO_IMG.split(",")) {
                    if (img.trim().length() > 0) {
                        list_imgs.add(img.trim());
                    }
                }
            }
        }
    }
}
