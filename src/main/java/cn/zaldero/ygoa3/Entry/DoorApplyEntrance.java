package cn.zaldero.ygoa3.Entry;

/**
 * HttpSignUtil 提交的申请（请求体）；字段由使用它的页面补上
 */
public class DoorApplyEntrance {

    /**
     * 流程节点的审批人
     */
    public static class ApprovePeopleBean {
    }
}
