/*
 * Holds msg and success strings plus a dataList of HistoryBean rows, each made of five strings.
 * success is a String rather than a boolean, so callers must compare its text. dataList stays null
 * until setDataList runs.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class OilHistory {
    private String msg,success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private List<HistoryBean> dataList;

    public List<HistoryBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HistoryBean> dataList) {
        this.dataList = dataList;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static class HistoryBean{
        /**
         * All five values are plain strings, stored and returned as given, with no parsing or
         * checks.
         */
        private String jysj,jyss,je,ypmc,jyd;

        public String getJysj() {
            return jysj;
        }

        public void setJysj(String jysj) {
            this.jysj = jysj;
        }

        public String getJyss() {
            return jyss;
        }

        public void setJyss(String jyss) {
            this.jyss = jyss;
        }

        public String getJe() {
            return je;
        }

        public void setJe(String je) {
            this.je = je;
        }

        public String getYpmc() {
            return ypmc;
        }

        public void setYpmc(String ypmc) {
            this.ypmc = ypmc;
        }

        public String getJyd() {
            return jyd;
        }

        public void setJyd(String jyd) {
            this.jyd = jyd;
        }
    }
}
