/*
 * Holds a response made of a code string, a message string and a list of ResultDTO records. Each
 * record carries company, department, group, finance, cost-centre and numbering fields. All types
 * here are plain mutable holders: every setter stores the reference it is given and every getter
 * returns that same reference, with no validation, copying or derived values. A field that was
 * never set reads as null, and the result list may be null or empty, so callers must check before
 * iterating.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * code and message are kept as strings, so checking a status means comparing text with equals, not
 * numbers or ==.
 */
public class OrgAdminList {

    private String code;
    private String message;
    /**
     * The list object is stored as given, so changes made to it through getResult are seen by
     * every holder of this instance.
     */
    private List<ResultDTO> result;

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

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * Static nested, so records can be built without an outer OrgAdminList. Every field but three
     * is a String.
     */
    public static class ResultDTO {

        private String companyName;
        private String longName;
        /**
         * Ids and numbers such as companyId, orgAdminNumber and companyNumber are strings, so
         * leading zeros survive and equality must use equals rather than ==.
         */
        private String companyId;
        private String twoDeptId;
        private String threeDeptId;
        private String fourDeptId;
        /**
         * levelFiveGroupId, levelSixGroupId and levelFourGroupId are typed Object rather than
         * String, so they accept any value. Code reading them must check the runtime type, or call
         * toString, before treating them as text.
         */
        private Object levelFiveGroupId;
        private Object levelSixGroupId;
        private String orgAdminId;
        private String orgAdminNumber;
        private String orgAdminName;
        private String companyNumber;
        private String financeNumber;
        private String financeName;
        private String costCenterNumber;
        private String costCenterName;
        private String depFatherPK;
        private String isStartShr;
        /**
         * levels and sortCode are strings, so ordering by them is lexical: "10" sorts before "9"
         * unless the text is parsed first. isStartShr, validState and isLeaf are strings too, not
         * booleans, so their truth is decided by text comparison.
         */
        private String levels;
        /**
         * The level-two and level-three group ids are String while the level-four one is Object,
         * so the group-id fields do not share one type and cannot be handled by a single typed
         * loop.
         */
        private String levelTwoGroupId;
        private String levelThreeGroupId;
        private Object levelFourGroupId;
        private String sortCode;
        private String validState;
        private String isLeaf;
        /**
         * longName and longNumber sit beside companyName and hrNumber with no rule linking them;
         * setting one never updates another.
         */
        private String longNumber;
        private String hrNumber;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getTwoDeptId() {
            return twoDeptId;
        }

        public void setTwoDeptId(String twoDeptId) {
            this.twoDeptId = twoDeptId;
        }

        public String getThreeDeptId() {
            return threeDeptId;
        }

        public void setThreeDeptId(String threeDeptId) {
            this.threeDeptId = threeDeptId;
        }

        public String getFourDeptId() {
            return fourDeptId;
        }

        public void setFourDeptId(String fourDeptId) {
            this.fourDeptId = fourDeptId;
        }

        /**
         * Returns whatever object was stored, possibly null; no conversion to String happens here.
         */
        public Object getLevelFiveGroupId() {
            return levelFiveGroupId;
        }

        public void setLevelFiveGroupId(Object levelFiveGroupId) {
            this.levelFiveGroupId = levelFiveGroupId;
        }

        public Object getLevelSixGroupId() {
            return levelSixGroupId;
        }

        public void setLevelSixGroupId(Object levelSixGroupId) {
            this.levelSixGroupId = levelSixGroupId;
        }

        public String getOrgAdminId() {
            return orgAdminId;
        }

        public void setOrgAdminId(String orgAdminId) {
            this.orgAdminId = orgAdminId;
        }

        public String getOrgAdminNumber() {
            return orgAdminNumber;
        }

        public void setOrgAdminNumber(String orgAdminNumber) {
            this.orgAdminNumber = orgAdminNumber;
        }

        public String getOrgAdminName() {
            return orgAdminName;
        }

        public void setOrgAdminName(String orgAdminName) {
            this.orgAdminName = orgAdminName;
        }

        public String getCompanyNumber() {
            return companyNumber;
        }

        public void setCompanyNumber(String companyNumber) {
            this.companyNumber = companyNumber;
        }

        public String getFinanceNumber() {
            return financeNumber;
        }

        public void setFinanceNumber(String financeNumber) {
            this.financeNumber = financeNumber;
        }

        public String getFinanceName() {
            return financeName;
        }

        public void setFinanceName(String financeName) {
            this.financeName = financeName;
        }

        public String getCostCenterNumber() {
            return costCenterNumber;
        }

        public void setCostCenterNumber(String costCenterNumber) {
            this.costCenterNumber = costCenterNumber;
        }

        public String getCostCenterName() {
            return costCenterName;
        }

        public void setCostCenterName(String costCenterName) {
            this.costCenterName = costCenterName;
        }

        public String getDepFatherPK() {
            return depFatherPK;
        }

        public void setDepFatherPK(String depFatherPK) {
            this.depFatherPK = depFatherPK;
        }

        public String getIsStartShr() {
            return isStartShr;
        }

        public void setIsStartShr(String isStartShr) {
            this.isStartShr = isStartShr;
        }

        public String getLevels() {
            return levels;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }

        public String getLevelTwoGroupId() {
            return levelTwoGroupId;
        }

        public void setLevelTwoGroupId(String levelTwoGroupId) {
            this.levelTwoGroupId = levelTwoGroupId;
        }

        public String getLevelThreeGroupId() {
            return levelThreeGroupId;
        }

        public void setLevelThreeGroupId(String levelThreeGroupId) {
            this.levelThreeGroupId = levelThreeGroupId;
        }

        public Object getLevelFourGroupId() {
            return levelFourGroupId;
        }

        public void setLevelFourGroupId(Object levelFourGroupId) {
            this.levelFourGroupId = levelFourGroupId;
        }

        public String getSortCode() {
            return sortCode;
        }

        public void setSortCode(String sortCode) {
            this.sortCode = sortCode;
        }

        public String getValidState() {
            return validState;
        }

        public void setValidState(String validState) {
            this.validState = validState;
        }

        public String getIsLeaf() {
            return isLeaf;
        }

        public void setIsLeaf(String isLeaf) {
            this.isLeaf = isLeaf;
        }

        public String getLongNumber() {
            return longNumber;
        }

        public void setLongNumber(String longNumber) {
            this.longNumber = longNumber;
        }

        public String getHrNumber() {
            return hrNumber;
        }

        public void setHrNumber(String hrNumber) {
            this.hrNumber = hrNumber;
        }
    }
}
