/*
 * Holds one approval node's values as strings (index, status, id, opinion) plus an overall
 * spStatus. Each has a plain getter and setter and no validation.
 */
package cn.zaldero.ygoa3.Entry;

public class CustomSpData {

    /**
     * approveNodeIndex : 序号
     * approveNodeStatus : 状态
     * id : ID
     * approveNodeOpinion : 审批意见
     */

    private String approveNodeIndex;
    private String approveNodeStatus;
    private String id;
    private String approveNodeOpinion;
    /**
     * Nothing here compares this value, so callers must match the exact codes SP or JS themselves.
     * Any other value, including null before it is set, passes through unchanged.
     */
    private String spStatus;	//审批状态：SP：审批中 JS:结束

    public String getSpStatus() {
        return spStatus;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
    }

    public String getApproveNodeStatus() {
        return approveNodeStatus;
    }

    public void setApproveNodeStatus(String approveNodeStatus) {
        this.approveNodeStatus = approveNodeStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApproveNodeOpinion() {
        return approveNodeOpinion;
    }

    public void setApproveNodeOpinion(String approveNodeOpinion) {
        this.approveNodeOpinion = approveNodeOpinion;
    }

    public String getApproveNodeIndex() {
        return approveNodeIndex;
    }

    public void setApproveNodeIndex(String approveNodeIndex) {
        this.approveNodeIndex = approveNodeIndex;
    }
}
