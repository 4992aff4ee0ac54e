/*
 * Carries the chosen door list and a mainType value as the input for looking up a door workflow.
 * Both stay null until set, and nothing checks that any door is chosen.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 门禁流程查询（HttpSignUtil.mjgetProcessId 的请求体）：所选门禁和去向
 */
public class DoorProcess {
    private List<String> door;
    private String mainType;

    public List<String> getDoor() {
        return door;
    }

    public void setDoor(List<String> door) {
        this.door = door;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }
}
