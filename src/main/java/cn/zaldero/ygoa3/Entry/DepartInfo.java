/*
 * Holds one department's headcount breakdown inside a code and message envelope. DepartInfo
 * carries the status fields and a single ResultBean whose int fields count staff in fixed buckets
 * for four separate groupings. The class only stores values through getter and setter pairs. It
 * computes, checks and converts nothing, so every total or percentage is left to the caller.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 部门人员构成（学历、性别、年龄、职级的人数）
 */
public class DepartInfo {
    private String code;
    private String message;
    /**
     * Stays null until setResult is called, so reading a count through getResult() without a null
     * check throws NullPointerException.
     */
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
     * 各项人数
     */
    public static class ResultBean {
        /**
         * Name of the department the counts below belong to; it is the only text field in the
         * bean.
         */
        private String depName;
        /**
         * The education, sex, age and level fields are four independent splits of the same staff.
         * No field holds the total, so a headcount comes from summing one group, e.g. empSex1 3
         * plus empSex2 2 gives 5.
         */
        private int education1;//小学及以下
        private int education2;//初中/技校
        private int education3;//高中/中专/职高
        private int education4;//大专
        private int education5;//本科
        private int education6;//硕士
        /**
         * Nothing here checks that this pair adds up to the same total as the education, age or
         * level group, so mismatched data passes through unchanged.
         */
        private int empSex1;//男
        private int empSex2;//女
        /**
         * Primitive int, so a bucket that was never set reads as 0 and cannot be told apart from a
         * bucket that really holds no one.
         */
        private int empAge1;//30岁及以下
        private int empAge2;//31-40岁
        private int empAge3;//41-50岁
        private int empAge4;//51岁及以上
        /**
         * Each level band has its own field rather than an entry in an array or map. Adding or
         * removing a band therefore means adding or removing a field with its getter and setter
         * pair, and updating every caller that reads them by name.
         */
        private int stockLevel1;//25级及以下
        private int stockLevel2;//26-29级
        private int stockLevel3;//30-33级
        private int stockLevel4;//34-37级
        private int stockLevel5;//38-41级
        private int stockLevel6;//42-48级
        private int stockLevel7;//49级及以上

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public int getEducation1() {
            return education1;
        }

        public void setEducation1(int education1) {
            this.education1 = education1;
        }

        public int getEducation2() {
            return education2;
        }

        public void setEducation2(int education2) {
            this.education2 = education2;
        }

        public int getEducation3() {
            return education3;
        }

        public void setEducation3(int education3) {
            this.education3 = education3;
        }

        public int getEducation4() {
            return education4;
        }

        public void setEducation4(int education4) {
            this.education4 = education4;
        }

        public int getEducation5() {
            return education5;
        }

        public void setEducation5(int education5) {
            this.education5 = education5;
        }

        public int getEducation6() {
            return education6;
        }

        public void setEducation6(int education6) {
            this.education6 = education6;
        }

        public int getEmpSex1() {
            return empSex1;
        }

        public void setEmpSex1(int empSex1) {
            this.empSex1 = empSex1;
        }

        public int getEmpSex2() {
            return empSex2;
        }

        public void setEmpSex2(int empSex2) {
            this.empSex2 = empSex2;
        }

        public int getEmpAge1() {
            return empAge1;
        }

        public void setEmpAge1(int empAge1) {
            this.empAge1 = empAge1;
        }

        public int getEmpAge2() {
            return empAge2;
        }

        public void setEmpAge2(int empAge2) {
            this.empAge2 = empAge2;
        }

        public int getEmpAge3() {
            return empAge3;
        }

        public void setEmpAge3(int empAge3) {
            this.empAge3 = empAge3;
        }

        public int getEmpAge4() {
            return empAge4;
        }

        public void setEmpAge4(int empAge4) {
            this.empAge4 = empAge4;
        }

        public int getStockLevel1() {
            return stockLevel1;
        }

        public void setStockLevel1(int stockLevel1) {
            this.stockLevel1 = stockLevel1;
        }

        public int getStockLevel2() {
            return stockLevel2;
        }

        public void setStockLevel2(int stockLevel2) {
            this.stockLevel2 = stockLevel2;
        }

        public int getStockLevel3() {
            return stockLevel3;
        }

        public void setStockLevel3(int stockLevel3) {
            this.stockLevel3 = stockLevel3;
        }

        public int getStockLevel4() {
            return stockLevel4;
        }

        public void setStockLevel4(int stockLevel4) {
            this.stockLevel4 = stockLevel4;
        }

        public int getStockLevel5() {
            return stockLevel5;
        }

        public void setStockLevel5(int stockLevel5) {
            this.stockLevel5 = stockLevel5;
        }

        public int getStockLevel6() {
            return stockLevel6;
        }

        public void setStockLevel6(int stockLevel6) {
            this.stockLevel6 = stockLevel6;
        }

        public int getStockLevel7() {
            return stockLevel7;
        }

        public void setStockLevel7(int stockLevel7) {
            this.stockLevel7 = stockLevel7;
        }
    }
}
