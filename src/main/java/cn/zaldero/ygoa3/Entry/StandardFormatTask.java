/*
 * Models the detail of a custom workflow task as a tree rooted at ResultBean. The tree holds the
 * title, the addApprove address, a FilesBean for the file to sign, an ordered list of form
 * ComponentBeans, a list of ButtonBeans and a TemplatesBean. Every class in the tree implements
 * Serializable, so the whole response can be passed on as one object graph, provided the lists
 * held in List-typed fields are serializable at runtime. A FilesBean appears both on the result
 * and on each component, and nothing here links the two.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义流程任务的详情（code 0000 成功）：标题、表单组件、待签文件、按钮、模板、加签地址
 */
public class StandardFormatTask implements Serializable {
    /**
     * Text, so compare it with equals against "0000"; with ==, equal text from separate objects
     * can fail.
     */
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
     * 详情
     */
    public static class ResultBean implements Serializable {
        /**
         * None of these Serializable classes declares a serialVersionUID, so Java derives one from
         * the class shape, and adding or removing a field makes instances serialized before the
         * change unreadable.
         */
        private String title;
        /**
         * A plain String address, which nothing here checks for format.
         */
        private String addApprove;
        /**
         * The task-level file. Components keep their own filesBean, so reading one does not give
         * the other.
         */
        private FilesBean files;
        /**
         * Concrete ArrayList, so the setter needs an ArrayList, and this field serializes whatever
         * list was built. By contrast, buttons is a List and relies on its runtime list type being
         * serializable.
         */
        private ArrayList<ComponentBean> components;
        private List<ButtonBean> buttons;
        /**
         * The link sits two levels down, at templates.body.link, and either level can be null.
         */
        private TemplatesBean templates;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddApprove() {
            return addApprove;
        }

        public void setAddApprove(String addApprove) {
            this.addApprove = addApprove;
        }

        public FilesBean getFiles() {
            return files;
        }

        public void setFiles(FilesBean files) {
            this.files = files;
        }

        public ArrayList<ComponentBean> getComponents() {
            return components;
        }

        public void setComponents(ArrayList<ComponentBean> components) {
            this.components = components;
        }

        public List<ButtonBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonBean> buttons) {
            this.buttons = buttons;
        }

        public TemplatesBean getTemplates() {
            return templates;
        }

        public void setTemplates(TemplatesBean templates) {
            this.templates = templates;
        }

        /**
         * 待签文件：签批用的令牌、序号、业务类型、版本，签署状态（1 已签），文件
         */
        public static class FilesBean implements Serializable {
            private String token;
            private String sequenceId;
            private String businessType;
            private String buildNo;
            /**
             * Only "1" means signed, so test it with "1".equals(signStatus), which also handles
             * null without throwing.
             */
            private String signStatus;
            /**
             * The download address is one level deeper, at files.file.downUrl, so a null at files
             * or file must be checked before reaching it.
             */
            private FileBean file;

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

            public String getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(String signStatus) {
                this.signStatus = signStatus;
            }

            public FileBean getFile() {
                return file;
            }

            public void setFile(FileBean file) {
                this.file = file;
            }

            /**
             * 文件的下载地址
             */
            public static class FileBean implements Serializable {
                private String name;
                private String downUrl;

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
            }
        }

        /**
         * 表单组件：type 为 label、file、frame、grid（signfile 为待签文件）
         */
        public static class ComponentBean implements Serializable {
            /**
             * Drives how datas is read. A component of one type uses only some of ComponentData's
             * fields, and the rest stay null or 0.
             */
            private String type;
            /**
             * Can be null or empty for a component with nothing to show, so check before
             * iterating.
             */
            private List<ComponentData> datas;
            /**
             * Set separately from ResultBean.files and never copied from it here, so a component
             * meant for a file to sign has a FilesBean only if something sets this field.
             */
            private FilesBean filesBean;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<ComponentData> getDatas() {
                return datas;
            }

            public void setDatas(List<ComponentData> datas) {
                this.datas = datas;
            }

            public FilesBean getFilesBean() {
                return filesBean;
            }

            public void setFilesBean(FilesBean filesBean) {
                this.filesBean = filesBean;
            }

            /**
             * 组件的数据：名称、值、地址、大小（KB）、文件类型、颜色、表格的列
             */
            public static class ComponentData implements Serializable {
                private String name;
                private String value;
                private String url;
                /**
                 * Primitive long in KB that defaults to 0, so an unset size cannot be told apart
                 * from an empty file. For example, 1536 KB shows as 1536 / 1024 = 1.5 MB.
                 */
                private long size;
                private String fileType;
                /**
                 * A plain String whose format is not fixed here, so anything that parses it must
                 * handle null and unexpected text.
                 */
                private String color;
                /**
                 * Cells for a table; null when the data has none, so check before iterating.
                 */
                private List<ColumnBean> column;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public long getSize() {
                    return size;
                }

                public void setSize(long size) {
                    this.size = size;
                }

                public String getFileType() {
                    return fileType;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public List<ColumnBean> getColumn() {
                    return column;
                }

                public void setColumn(List<ColumnBean> column) {
                    this.column = column;
                }

                /**
                 * 表格的一格：内容、类型（dialog 可点开）、地址
                 */
                public static class ColumnBean implements Serializable {
                    private String content;
                    /**
                     * Compare with equals; any value other than "dialog", including null, marks a
                     * cell that does not open.
                     */
                    private String type;
                    private String url;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * 按钮：处理后回报状态的地址
         */
        public static class ButtonBean implements Serializable {
            private String name;
            /**
             * Each button carries its own address, and nothing here ties a button to the task's
             * code or files.
             */
            private String buttonUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getButtonUrl() {
                return buttonUrl;
            }

            public void setButtonUrl(String buttonUrl) {
                this.buttonUrl = buttonUrl;
            }
        }

        /**
         * 自定义模板
         */
        public static class TemplatesBean implements Serializable {
            /**
             * The only field, so a TemplatesBean with a null body carries no link.
             */
            private BodyBean body;

            public BodyBean getBody() {
                return body;
            }

            public void setBody(BodyBean body) {
                this.body = body;
            }

            /**
             * 模板的网页地址
             */
            public static class BodyBean implements Serializable {
                private String link;

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }
            }
        }
    }
}
