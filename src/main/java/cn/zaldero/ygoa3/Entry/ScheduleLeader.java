/*
 * Models a response that lists leaders by group, as a chain from the top object to its ResultBean,
 * then to GroupBeans, each with a name and a list of LeadPersonBeans. A caller walks result, then
 * oaLeaderGroupDetailList, then leadPersonList, and any level stays null if it was never set. Only
 * LeadPersonBean implements Serializable, so a person or a list of people can be handed on with
 * its check flag, while the group and result wrappers cannot go through standard Java
 * serialization.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 公司的领导，按组
 */
public class ScheduleLeader {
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

    /**
     * 分组
     */
    public static class ResultBean {
        /**
         * This list is the result's only content, so a null here means there are no groups to
         * walk.
         */
        private List<GroupBean> oaLeaderGroupDetailList;

        public List<GroupBean> getOaLeaderGroupDetailList() {
            return oaLeaderGroupDetailList;
        }

        public void setOaLeaderGroupDetailList(List<GroupBean> oaLeaderGroupDetailList) {
            this.oaLeaderGroupDetailList = oaLeaderGroupDetailList;
        }
    }

    /**
     * 一组领导
     */
    public static class GroupBean {
        private String groupName;
        /**
         * May be null or empty for a group, so check it before iterating.
         */
        private List<LeadPersonBean> leadPersonList;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<LeadPersonBean> getLeadPersonList() {
            return leadPersonList;
        }

        public void setLeadPersonList(List<LeadPersonBean> leadPersonList) {
            this.leadPersonList = leadPersonList;
        }

        /**
         * 一位领导；check 为是否选中
         */
        public static class LeadPersonBean implements Serializable {
            private String userCode;
            private String userName;
            /**
             * Primitive boolean, so it starts false and a person whose flag was never set counts
             * as unselected.
             */
            private boolean check;

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
