/*
 * Holds the values for editing a door-entrance request: processId, isSubmit, rowGuid, a list of
 * entrance door ids, and approvers typed with DoorApplyEntrance's nested ApprovePeopleBean. All
 * fields start null, and setters store the given references directly.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;

public class DoorEditEntrance {
    private String processId;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    private String isSubmit;

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     *  rowGuid : xxx
     *  entranceDoorId : xxx
     *  approvePeopleList : asd ad
     */
    private String rowGuid;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances; the
     * getter returns the stored list itself, not a copy.
     */
    private ArrayList<String> entranceDoorId;
    private ArrayList<DoorApplyEntrance.ApprovePeopleBean> approvePeopleList;
    public String getRowGuid() {
        return rowGuid;
    }

    public void setRowGuid(String rowGuid) {
        this.rowGuid = rowGuid;
    }

    public ArrayList<String> getEntranceDoorId() {
        return entranceDoorId;
    }

    public void setEntranceDoorId(ArrayList<String> entranceDoorId) {
        this.entranceDoorId = entranceDoorId;
    }

    public ArrayList<DoorApplyEntrance.ApprovePeopleBean> getApprovePeopleList() {
        return approvePeopleList;
    }

    public void setApprovePeopleList(ArrayList<DoorApplyEntrance.ApprovePeopleBean> approvePeopleList) {
        this.approvePeopleList = approvePeopleList;
    }
}
