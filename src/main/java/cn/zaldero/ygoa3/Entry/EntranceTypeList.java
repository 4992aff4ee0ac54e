/*
 * Holds the entrance-type response: a code and a message, then result, a list in which each entry
 * pairs one top-level type (main) with its subtypes (list). MainBean and ListBean both implement
 * IPickerViewData and return name as their picker text, so the same objects can be handed to a
 * picker without mapping. A caller that picks a subtype reads isCar and areaCode from the chosen
 * ListBean. Nothing here checks that a ListBean belongs to its main or that index values are
 * unique.
 */
package cn.zaldero.ygoa3.Entry;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 出入类型（HttpSignUtil.queryEntranceType）：大类和它下面的小类（是否车辆、所属区域）
 */
public class EntranceTypeList {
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
     * 一个大类和它的小类
     */
    public static class ResultBean {
        private MainBean main;
        /**
         * Subtypes of this main only; the field is null until set, so guard before iterating.
         */
        private List<ListBean> list;

        public MainBean getMain() {
            return main;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 大类
         */
        public static class MainBean implements IPickerViewData {
            private String index;
            private String name;

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }

        /**
         * 小类：isCar 为 "Y" 是车辆，"N" 是人员；areaCode 所属区域
         */
        public static class ListBean implements IPickerViewData {
            private String index;
            private String name;
            /**
             * A String, not a boolean: test with "Y".equals(isCar), so a null value reads as not a
             * vehicle instead of throwing.
             */
            private String isCar;
            private String areaCode;

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIsCar() {
                return isCar;
            }

            public void setIsCar(String isCar) {
                this.isCar = isCar;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
