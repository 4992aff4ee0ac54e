/*
 * Holds an int success value, a message and two lists that share the element type
 * Mission.DataBean. The two lists are set separately, so an item can appear in either list, in
 * both, or in neither, depending only on what was stored.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 抄送我的任务：data 已读，dataUn 未读
 */
public class TaskCopy implements Serializable {
    private int success;
    private String msg;
    /**
     * Both lists have the same element type, so one item type can be moved between them without
     * conversion; each list is null until set.
     */
    private List<Mission.DataBean> data;
    private List<Mission.DataBean> dataUn;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Mission.DataBean> getData() {
        return data;
    }

    public void setData(List<Mission.DataBean> data) {
        this.data = data;
    }

    public List<Mission.DataBean> getDataUn() {
        return dataUn;
    }

    public void setDataUn(List<Mission.DataBean> dataUn) {
        this.dataUn = dataUn;
    }
}
