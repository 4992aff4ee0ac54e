/*
 * Holds a page of news items with an integer flag and a message. Each item is a NewsBean with an
 * id, title, author, date and image address. Both classes override toString, and the item version
 * prints only the id and title.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 新闻列表（也是轮播图列表）：flag 为 1 时成功，data 为本页的新闻
 */
public class News {
    /**
     * A primitive int, so a response with no flag reads 0, which is not the success value 1.
     */
    private int flag;
    private String msg;
    private List<NewsBean> data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Printing data calls each NewsBean's toString, so a page prints as a list of id/title
        // pairs; a null list prints as null.
        return "News{flag=" + flag + ", msg='" + msg + "', data=" + data + '}';
    }

    /**
     * 一条新闻
     */
    public static class NewsBean {
        /**
         * The id is a string, not a number, so compare it with equals.
         */
        private String id;
        private String post_title;//标题
        private String display_name;//作者
        private String post_date;//发布时间
        /**
         * The image address is passed on exactly as received.
         */
        private String image;//图片地址

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPost_title() {
            return post_title;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getPost_date() {
            return post_date;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public String toString() {
            // Leaves out the author, date and image.
            return "NewsBean{id='" + id + "', post_title='" + post_title + "'}";
        }
    }
}
