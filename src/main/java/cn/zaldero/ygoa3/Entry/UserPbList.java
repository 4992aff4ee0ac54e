package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 排班：每人一组班次
 */
public class UserPbList {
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
     * 一个人的排班
     */
    public static class ResultBean {
        private String userCode;
        private List<PbResultBean> pbResult;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public List<PbResultBean> getPbResult() {
            return pbResult;
        }

        public void setPbResult(List<PbResultBean> pbResult) {
            this.pbResult = pbResult;
        }

        /**
         * 一个班次
         */
        public static class PbResultBean {
            private String pbDate;
            private String shiftName;

            public String getPbDate() {
                return pbDate;
            }

            public void setPbDate(String pbDate) {
                this.pbDate = pbDate;
            }

            public String getShiftName() {
                return shiftName;
            }

            public void setShiftName(String shiftName) {
                this.shiftName = shiftName;
            }
        }
    }
}
