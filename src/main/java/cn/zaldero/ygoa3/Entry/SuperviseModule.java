/*
 * Holds a status code and message beside a result that groups modules and tabs. Each module
 * carries some display strings, a list of button names and its own tab list, and the result keeps
 * a second tab list next to the module list. Every type is a mutable bean whose getters and
 * setters only read and assign fields. Nothing is checked, defaulted or copied, so each list is
 * returned as the same reference that was stored and stays null until it is set.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 督办：我能看到的模块（每个模块的标签页、按钮）和提呈类别
 */
public class SuperviseModule {
    private String code;
    private String message;
    private ResultDTO result;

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

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * ResultDTO and both of its nested types implement Serializable; the enclosing SuperviseModule
     * does not.
     */
    public static class ResultDTO implements Serializable {
        private List<ModuleDTO> module;
        /**
         * This top-level tab list reuses the nested ModuleDTO.TabDTO type, so a tab here carries
         * the same name and isFinish pair as a tab inside a module, and the two lists are set
         * independently of each other.
         */
        private List<ModuleDTO.TabDTO> tab;

        public List<ModuleDTO> getModule() {
            return module;
        }

        public void setModule(List<ModuleDTO> module) {
            this.module = module;
        }

        public List<ModuleDTO.TabDTO> getTab() {
            return tab;
        }

        public void setTab(List<ModuleDTO.TabDTO> tab) {
            this.tab = tab;
        }

        /**
         * 一个模块
         */
        public static class ModuleDTO implements Serializable {
            private String name;
            private String type;
            /**
             * topShow and isProposeUser are kept as text rather than booleans, so callers have to
             * compare their string values, and an absent value stays null.
             */
            private String topShow;
            private String isProposeUser;
            /**
             * Holds one plain string per button, in the order the list was given; the order and
             * any duplicates are kept as stored.
             */
            private List<String> buttonName;
            private List<TabDTO> tab;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTopShow() {
                return topShow;
            }

            public void setTopShow(String topShow) {
                this.topShow = topShow;
            }

            public String getIsProposeUser() {
                return isProposeUser;
            }

            public void setIsProposeUser(String isProposeUser) {
                this.isProposeUser = isProposeUser;
            }

            public List<String> getButtonName() {
                return buttonName;
            }

            public void setButtonName(List<String> buttonName) {
                this.buttonName = buttonName;
            }

            public List<TabDTO> getTab() {
                return tab;
            }

            public void setTab(List<TabDTO> tab) {
                this.tab = tab;
            }

            /**
             * 模块的一个标签页（isFinish 为查询的完成状态）
             */
            public static class TabDTO implements Serializable {
                private String name;
                /**
                 * isFinish is a String rather than a boolean, so a tab's state is read by
                 * comparing text, and null means no value was set.
                 */
                private String isFinish;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIsFinish() {
                    return isFinish;
                }

                public void setIsFinish(String isFinish) {
                    this.isFinish = isFinish;
                }
            }
        }
    }
}
