/*
 * Reply holding the option lists used when filing attendance requests. It has a status code, a
 * message, and a flat list of ResultBean choices, each with code, name and an optional process id.
 * The same shape serves every option kind.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 考勤申请的选项（加班类型、原因、补偿方式、补卡原因、请假类型）
 */
public class WorkTimeList {
    private String code;
    private String message;
    /**
     * Flat list of options in reply order; null if the reply has none.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 一个选项：编码、名称、对应的流程 id（补偿方式才有）
     */
    public static class ResultBean {
        private String code;
        private String name;
        /**
         * Empty or null for option kinds other than compensation method, as the class comment
         * says.
         */
        private String processId;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }
    }
}
