/*
 * Holds one page of portal announcements: an int status flag, a message and the announcement rows,
 * with toString methods for logging.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 门户公告列表：flag 为 1 时成功，data 为本页的公告
 */
public class AfficheList {
    /**
     * An int flag here, unlike the string "0000" codes used by the other result classes.
     */
    private int flag;
    private String msg;
    /**
     * Null until set; only the rows of the current page.
     */
    private List<AfficheBean> data;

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

    public List<AfficheBean> getData() {
        return data;
    }

    public void setData(List<AfficheBean> data) {
        this.data = data;
    }

    /**
     * Nests each bean's own toString, so the log shows the id and title of every row.
     */
    @Override
    public String toString() {
        return "AfficheList{flag=" + flag + ", msg='" + msg + "', data=" + data + '}';
    }

    /**
     * 一条公告
     */
    public static class AfficheBean {
        private String id;
        private String post_title;//标题
        private String post_date;//发布时间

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

        public String getPost_date() {
            return post_date;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        @Override
        public String toString() {
            // Leaves out post_date to keep log lines short.
            return "AfficheBean{id='" + id + "', post_title='" + post_title + "'}";
        }
    }
}
