/*
 * Holds employee profile data as a code and message envelope around a list of ResultBean records.
 * Each record stores every attribute as a String. Nothing is parsed or checked, so dates, years
 * and levels reach the caller as the text that was set.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 员工档案
 */
public class EmpInfo {
    private String code;
    private String message;
    /**
     * Declared as a list, so reading a single profile means get(0) after checking that the list is
     * non-null and non-empty. Calling get(0) on an empty list throws IndexOutOfBoundsException.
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
     * 一名员工的档案，日期为 yyyy/MM/dd HH:mm:ss
     */
    public static class ResultBean {
        private String empName;
        private String empJob;
        /**
         * Kept as a String, so a leading zero or a plus sign in the number is not lost.
         */
        private String phoneNum;
        /**
         * birthDay and hireDate are strings in the format stated above the class. Turning one into
         * a date needs a parser built with that same pattern, or parsing fails.
         */
        private String birthDay;
        /**
         * The level fields are text even where they hold numbers, so comparing two levels as
         * strings can misorder them, e.g. "9" sorts after "10".
         */
        private String wageLevel;//薪级
        private String stockLevel;//职级
        /**
         * Stored as given rather than derived from hireDate, so nothing keeps the two consistent.
         */
        private String workingAge;//工龄
        private String cadreAge;//干部年限
        private String hireDate;//入职日期
        private String fullTimeEducation;//全日制学历
        private String partTimeEducation;//在职学历
        private String tutkeCertufucate;//职称证书
        private String professionalCertificates;//职业资格证书
        /**
         * A single String, so if several jobs are listed, how they are separated is up to whoever
         * fills it.
         */
        private String careerHistory;//工作经历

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

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getWageLevel() {
            return wageLevel;
        }

        public void setWageLevel(String wageLevel) {
            this.wageLevel = wageLevel;
        }

        public String getStockLevel() {
            return stockLevel;
        }

        public void setStockLevel(String stockLevel) {
            this.stockLevel = stockLevel;
        }

        public String getWorkingAge() {
            return workingAge;
        }

        public void setWorkingAge(String workingAge) {
            this.workingAge = workingAge;
        }

        public String getCadreAge() {
            return cadreAge;
        }

        public void setCadreAge(String cadreAge) {
            this.cadreAge = cadreAge;
        }

        public String getHireDate() {
            return hireDate;
        }

        public void setHireDate(String hireDate) {
            this.hireDate = hireDate;
        }

        public String getFullTimeEducation() {
            return fullTimeEducation;
        }

        public void setFullTimeEducation(String fullTimeEducation) {
            this.fullTimeEducation = fullTimeEducation;
        }

        public String getPartTimeEducation() {
            return partTimeEducation;
        }

        public void setPartTimeEducation(String partTimeEducation) {
            this.partTimeEducation = partTimeEducation;
        }

        public String getTutkeCertufucate() {
            return tutkeCertufucate;
        }

        public void setTutkeCertufucate(String tutkeCertufucate) {
            this.tutkeCertufucate = tutkeCertufucate;
        }

        public String getProfessionalCertificates() {
            return professionalCertificates;
        }

        public void setProfessionalCertificates(String professionalCertificates) {
            this.professionalCertificates = professionalCertificates;
        }

        public String getCareerHistory() {
            return careerHistory;
        }

        public void setCareerHistory(String careerHistory) {
            this.careerHistory = careerHistory;
        }
    }
}
