/*
 * Holds a workflow's approval nodes inside a code/message wrapper, with the node list one level
 * down in ResultBean. Each NodeBean gives a node's index and name, a lineId, an unknowApprove
 * value, and the code and name of its default approver. Every field is a string, nodeIndex
 * included. Ordering nodes by index therefore needs a numeric parse, because text order puts "10"
 * before "2".
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 流程的审批节点（HttpSignUtil.findProcessEnd）：每个节点和它的默认审批人
 */
public class ProcessEnd {
    private String code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Stays null when unset, so reading result.getNodeList() needs a null check on both result
         * and the list.
         */
        private List<NodeBean> nodeList;

        public List<NodeBean> getNodeList() {
            return nodeList;
        }

        public void setNodeList(List<NodeBean> nodeList) {
            this.nodeList = nodeList;
        }

        /**
         * 审批节点
         */
        public static class NodeBean {
            /**
             * Nodes hold no link to each other; their order is the list order unless they are
             * sorted by nodeIndex.
             */
            private String nodeIndex;
            private String nodeName;
            private String lineId;
            private String unknowApprove;
            /**
             * Approver code and name arrive as a pair, but nothing here ties them together, so a
             * node may lack either one.
             */
            private String defaultApproveCode;
            private String defaultApproveName;

            public String getNodeIndex() {
                return nodeIndex;
            }

            public void setNodeIndex(String nodeIndex) {
                this.nodeIndex = nodeIndex;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getLineId() {
                return lineId;
            }

            public void setLineId(String lineId) {
                this.lineId = lineId;
            }

            public String getUnknowApprove() {
                return unknowApprove;
            }

            public void setUnknowApprove(String unknowApprove) {
                this.unknowApprove = unknowApprove;
            }

            public String getDefaultApproveCode() {
                return defaultApproveCode;
            }

            public void setDefaultApproveCode(String defaultApproveCode) {
                this.defaultApproveCode = defaultApproveCode;
            }

            public String getDefaultApproveName() {
                return defaultApproveName;
            }

            public void setDefaultApproveName(String defaultApproveName) {
                this.defaultApproveName = defaultApproveName;
            }
        }
    }
}
