/*
 * Collects the values for one new supervised item: title, content, two time strings, one
 * department id, a proposer name, a list of cooperating department ids, an lb value and a list of
 * file ids. It has no nested types and no logic; every setter just stores its argument, so all
 * fields stay null until set. Nothing checks that required values are present or that the times
 * are well formed.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 新建督办事项提交的内容
 */
public class SupervisionPostData {
    private String title;
    private String content;
    /**
     * endTime and proposeTime are strings, so whatever format the receiver expects has to be
     * produced before they are set.
     */
    private String endTime;
    private String proposeTime;
    /**
     * A single id for the main department, while cooperateDept below holds a list; these two are
     * set independently and nothing stops the same id from appearing in both.
     */
    private String supervisionDeptId;
    private String proposalName;
    private List<String> cooperateDept;
    private String lb;
    /**
     * A list of id strings rather than file objects, so files have to be identified before this
     * object is filled.
     */
    private List<String> editFileIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProposeTime() {
        return proposeTime;
    }

    public void setProposeTime(String proposeTime) {
        this.proposeTime = proposeTime;
    }

    public String getSupervisionDeptId() {
        return supervisionDeptId;
    }

    public void setSupervisionDeptId(String supervisionDeptId) {
        this.supervisionDeptId = supervisionDeptId;
    }

    public String getProposalName() {
        return proposalName;
    }

    public void setProposalName(String proposalName) {
        this.proposalName = proposalName;
    }

    public List<String> getCooperateDept() {
        return cooperateDept;
    }

    public void setCooperateDept(List<String> cooperateDept) {
        this.cooperateDept = cooperateDept;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public List<String> getEditFileIds() {
        return editFileIds;
    }

    public void setEditFileIds(List<String> editFileIds) {
        this.editFileIds = editFileIds;
    }
}
