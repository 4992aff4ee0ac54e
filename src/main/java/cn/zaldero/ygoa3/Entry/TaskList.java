/*
 * Serializable holder for one row of a grouped list, or for a group's header row. It has three
 * display strings in value, an untyped options map, and the int seaction.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 分组列表的一行（或一组的表头）：三列文字、打开任务的参数、所在组
 */
public class TaskList implements Serializable {
    private List<String> value;
    /**
     * This is a raw Map, so its keys and values are unchecked. The object serialises only if
     * whatever the map holds is itself Serializable.
     */
    private Map options;
    private int seaction;

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public Map getOptions() {
        return options;
    }

    public void setOptions(Map options) {
        this.options = options;
    }

    public int getSeaction() {
        return seaction;
    }

    public void setSeaction(int seaction) {
        this.seaction = seaction;
    }
}
