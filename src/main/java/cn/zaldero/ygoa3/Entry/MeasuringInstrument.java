/*
 * Holds a sign-off task reply: a code and a message around one ResultBean. The ResultBean gathers
 * the form's title, its status fields, the file to sign, the detail table, the approver options
 * and the action addresses. Every class in the tree implements Serializable, so the whole reply
 * serializes as one object as long as its list fields hold serializable lists such as ArrayList.
 * Rows of the detail table and the applicant block share one RowBean type of name and content
 * pairs, so both are read the same way.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计量器具、盲板、工艺变更等签批任务的详情（code 0000 成功）
 */
public class MeasuringInstrument implements Serializable {
    private String code;
    private String message;
    /**
     * A single object, not a list; it stays null until set, so getResult() needs a null check.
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

    public static class ResultBean implements Serializable {
        private String title;
        private String spr;
        private String photo;
        /**
         * These status and id fields are all strings; none is parsed or checked here, so callers
         * compare them as text.
         */
        private String signStatus;
        private String spStatus;
        /**
         * The token is a plain field, so it is written out with the object whenever the object is
         * serialized.
         */
        private String token;
        private String sequenceId;
        private String businessType;
        private String buildNo;
        /**
         * Each reference below stays null when not set; nothing here fills in defaults.
         */
        private FileBean file;
        /**
         * Reuses CateBean.RowBean, so the applicant and department block is a flat list of name
         * and content pairs, like the detail rows.
         */
        private List<CateBean.RowBean> applyerAndDept;
        private CateBean cate;
        /**
         * formFill is where the next-approver choice is read; see FormFillBean for how its values
         * are tested.
         */
        private FormFillBean formFill;
        /**
         * buttonUrl groups the two action addresses in one nested object, so they are reached only
         * through getButtonUrl(), which returns null when unset.
         */
        private ButtonUrlBean buttonUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSpr() {
            return spr;
        }

        public void setSpr(String spr) {
            this.spr = spr;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(String signStatus) {
            this.signStatus = signStatus;
        }

        public String getSpStatus() {
            return spStatus;
        }

        public void setSpStatus(String spStatus) {
            this.spStatus = spStatus;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSequenceId() {
            return sequenceId;
        }

        public void setSequenceId(String sequenceId) {
            this.sequenceId = sequenceId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBuildNo() {
            return buildNo;
        }

        public void setBuildNo(String buildNo) {
            this.buildNo = buildNo;
        }

        public FileBean getFile() {
            return file;
        }

        public void setFile(FileBean file) {
            this.file = file;
        }

        public List<CateBean.RowBean> getApplyerAndDept() {
            return applyerAndDept;
        }

        public void setApplyerAndDept(List<CateBean.RowBean> applyerAndDept) {
            this.applyerAndDept = applyerAndDept;
        }

        public CateBean getCate() {
            return cate;
        }

        public void setCate(CateBean cate) {
            this.cate = cate;
        }

        public FormFillBean getFormFill() {
            return formFill;
        }

        public void setFormFill(FormFillBean formFill) {
            this.formFill = formFill;
        }

        public ButtonUrlBean getButtonUrl() {
            return buttonUrl;
        }

        public void setButtonUrl(ButtonUrlBean buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        /**
         * 待签文件：名称、下载地址、PDF 下载地址
         */
        public static class FileBean implements Serializable {
            private String name;
            private String downUrl;
            /**
             * downUrl and downUrlpdf are separate strings; nothing here derives one from the
             * other, so either can be null on its own.
             */
            private String downUrlpdf;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }

            public String getDownUrlpdf() {
                return downUrlpdf;
            }

            public void setDownUrlpdf(String downUrlpdf) {
                this.downUrlpdf = downUrlpdf;
            }
        }

        /**
         * 明细：名称、各行、多组明细
         */
        public static class CateBean implements Serializable {
            private String name;
            /**
             * rows is a single flat list, separate from the groups in detailList.
             */
            private List<RowBean> rows;
            /**
             * detailList holds several groups of rows, each inner ArrayList being one group; e.g.
             * two groups of three RowBean give a list of size 2 whose entries each have size 3.
             */
            private List<ArrayList<RowBean>> detailList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<RowBean> getRows() {
                return rows;
            }

            public void setRows(List<RowBean> rows) {
                this.rows = rows;
            }

            public List<ArrayList<RowBean>> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<ArrayList<RowBean>> detailList) {
                this.detailList = detailList;
            }

            /**
             * 一行：名称和内容
             */
            public static class RowBean implements Serializable {
                private String name;
                /**
                 * Both values are plain text with no type tag, so a number or a date arrives as a
                 * string.
                 */
                private String content;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }

        /**
         * 下一节点审批人：unknowApprove 为 0 时须选择，approveIndex 为节点
         */
        public static class FormFillBean implements Serializable {
            /**
             * Both values are strings, so the "0" test on unknowApprove must use equals;
             * approveIndex is not parsed here.
             */
            private String unknowApprove;
            private String approveIndex;

            public String getUnknowApprove() {
                return unknowApprove;
            }

            public void setUnknowApprove(String unknowApprove) {
                this.unknowApprove = unknowApprove;
            }

            public String getApproveIndex() {
                return approveIndex;
            }

            public void setApproveIndex(String approveIndex) {
                this.approveIndex = approveIndex;
            }
        }

        /**
         * 驳回文件、更新状态的地址
         */
        public static class ButtonUrlBean implements Serializable {
            private String rejectUrl;
            /**
             * Both addresses are kept as given; nothing here checks or builds them, and either
             * stays null when never set.
             */
            private String updateStatusUrl;

            public String getRejectUrl() {
                return rejectUrl;
            }

            public void setRejectUrl(String rejectUrl) {
                this.rejectUrl = rejectUrl;
            }

            public String getUpdateStatusUrl() {
                return updateStatusUrl;
            }

            public void setUpdateStatusUrl(String updateStatusUrl) {
                this.updateStatusUrl = updateStatusUrl;
            }
        }
    }
}
