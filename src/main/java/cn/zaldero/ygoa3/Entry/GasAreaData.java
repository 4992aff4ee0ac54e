/*
 * Wraps a flat list of area entries with a flag and a message, and the entries form a two-level
 * tree only through parent_id. parent_id is a string, so an area is found by comparing it with "0"
 * as text, not as a number.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 燃气报警的区域和点位（parent_id 为 0 的是区域）
 */
public class GasAreaData {
    private String flag;
    private String msg;
    private List<GasAreaBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GasAreaBean> getData() {
        return data;
    }

    public void setData(List<GasAreaBean> data) {
        this.data = data;
    }

    /**
     * Neither this entry nor its wrapper implements Serializable, unlike the alarm record types.
     */
    public static class GasAreaBean {
        private String id;
        private String name;
        private String parent_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        //选择器中显示的文字
        public String getPickerViewText() {
            // Returns name unchanged, so an entry with no name yields null.
            return name;
        }
    }
}
