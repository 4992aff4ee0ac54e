/*
 * Holds the staff list of one department, with each person's code, name and job title, for a
 * manager browsing staff records.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 部门的人员
 */
public class BossEmp {
    private String code;
    private String message;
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
     * 一名人员：empCode 为查看档案用的编号
     */
    public static class ResultBean {
        /**
         * Passed on to open this person's record, so it must be kept exactly as received.
         */
        private String empCode;
        private String empName;
        /**
         * Job title shown next to the name.
         */
        private String empJob;

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getEmpJob() {
            return empJob;
        }

        public void setEmpJob(String empJob) {
            this.empJob = empJob;
        }
    }
}
