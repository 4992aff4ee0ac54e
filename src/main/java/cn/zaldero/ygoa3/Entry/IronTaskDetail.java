/*
 * Holds a task detail reply as a code, a message, a title and a list of IronTaskData rows. It
 * implements Serializable, so serializing an instance also serializes the list and each element in
 * it.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 铁前任务详情（code 0000 成功）：标题、计划明细
 */
public class IronTaskDetail implements Serializable {
    private String code;
    private String message;
    private String title;
    /**
     * Declared as ArrayList rather than List, so setResult accepts only that class.
     */
    private ArrayList<IronTaskData> result;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<IronTaskData> getResult() {
        return result;
    }

    public void setResult(ArrayList<IronTaskData> result) {
        this.result = result;
    }
}
