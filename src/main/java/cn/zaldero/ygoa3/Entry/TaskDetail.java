/*
 * Holds an int success value, a message and a title beside four lists: plain form entries, a
 * richer form-entry type, file entries and buttons. The richer entry nests a list of records, each
 * with a summary of five fixed name and value slots plus content rows that may carry a view link.
 * Accordion is a separate nested type: it keeps a LinkedHashMap and copies it into a list of
 * MapEntry objects when initMaps is called. Apart from initMaps, every method only reads or
 * assigns a field.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情：表单（inputs、合同评审的 inputsHtps）、附件、可用的审批按钮
 */
public class TaskDetail implements Serializable {
    private int success;
    private String msg;
    private String title;
    /**
     * inputs and inputsHtps are separate lists of different types, and either, both or neither may
     * be set; nothing here chooses between them.
     */
    private List<Input> inputs;
    private List<InputsHtps> inputsHtps;
    private List<FujianList> fujianList;
    /**
     * Buttons are kept in the order given; no method deduplicates them or checks that key and
     * value are present.
     */
    private List<Button> buttons;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Input> getInputs() {
        return inputs;
    }

    public void setInputs(List<Input> inputs) {
        this.inputs = inputs;
    }

    public List<InputsHtps> getInputsHtps() {
        return inputsHtps;
    }

    public void setInputsHtps(List<InputsHtps> inputsHtps) {
        this.inputsHtps = inputsHtps;
    }

    public List<FujianList> getFujianList() {
        return fujianList;
    }

    public void setFujianList(List<FujianList> fujianList) {
        this.fujianList = fujianList;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    /**
     * 表单的一项：type（label、accordion、hidden 等）、名称、值
     */
    public static class Input implements Serializable {
        /**
         * type is free text; no allowed set of values is enforced, so callers compare strings.
         */
        private String type;
        private String label;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 附件：文件名、类型、大小、下载地址
     */
    public static class FujianList implements Serializable {
        private String name;
        private String wdlx;
        /**
         * size is a string, so any unit or number format is whatever was stored, and sorting by
         * size needs parsing.
         */
        private String size;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWdlx() {
            return wdlx;
        }

        public void setWdlx(String wdlx) {
            this.wdlx = wdlx;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 审批按钮：名称，提交时的参数名和值（如 approveResult=true）
     */
    public static class Button implements Serializable {
        private String name;
        /**
         * key and value form one name and value pair per button, so each button contributes
         * exactly one parameter.
         */
        private String key;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 合同评审的表单项：type（label、hidden、accordionHtxgpsOld、accordionHtps）、名称、值、明细
     */
    public static class InputsHtps implements Serializable {
        private String type;
        private String label;
        private String value;
        /**
         * detail uses the nested list.Detail type, the same summary type that each element of list
         * below carries. An entry can therefore hold a summary directly, a list of records each
         * with its own summary, or both.
         */
        private list.Detail detail;
        /**
         * The field, the element type and the getter all use the name list. Inside this class,
         * list as a type means the nested class, while java.util.List is still written with a
         * capital L.
         */
        private List<list> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public list.Detail getDetail() {
            return detail;
        }

        public void setDetail(list.Detail detail) {
            this.detail = detail;
        }

        public List<list> getList() {
            return list;
        }

        public void setList(List<list> list) {
            this.list = list;
        }

        /**
         * 一份合同：概要和各项内容
         */
        public static class list implements Serializable {
            /**
             * One summary and a list of content rows; either can be null, and the rows keep the
             * order given.
             */
            private Detail detail;
            private List<Content> content;

            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }

            public List<Content> getContent() {
                return content;
            }

            public void setContent(List<Content> content) {
                this.content = content;
            }

            /**
             * 合同概要：类型（普、优、特）、五对名称和值、删除明细的文字和地址
             */
            public static class Detail implements Serializable {
                /**
                 * type is a plain string; no set of allowed values is checked here.
                 */
                private String type;
                /**
                 * Five fixed name and value slots instead of a map: unused slots stay null, and a
                 * sixth pair cannot be held without adding fields. A reader showing them has to
                 * walk key1 to key5 one by one and skip the null ones.
                 */
                private String key1;
                private String value1;
                private String key2;
                private String value2;
                private String key3;
                private String value3;
                private String key4;
                private String value4;
                private String key5;
                private String value5;
                /**
                 * delMxText and delMxUrl are set independently, so either can be present without
                 * the other.
                 */
                private String delMxText;
                private String delMxUrl;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getKey1() {
                    return key1;
                }

                public void setKey1(String key1) {
                    this.key1 = key1;
                }

                public String getValue1() {
                    return value1;
                }

                public void setValue1(String value1) {
                    this.value1 = value1;
                }

                public String getKey2() {
                    return key2;
                }

                public void setKey2(String key2) {
                    this.key2 = key2;
                }

                public String getValue2() {
                    return value2;
                }

                public void setValue2(String value2) {
                    this.value2 = value2;
                }

                public String getKey3() {
                    return key3;
                }

                public void setKey3(String key3) {
                    this.key3 = key3;
                }

                public String getValue3() {
                    return value3;
                }

                public void setValue3(String value3) {
                    this.value3 = value3;
                }

                public String getKey4() {
                    return key4;
                }

                public void setKey4(String key4) {
                    this.key4 = key4;
                }

                public String getValue4() {
                    return value4;
                }

                public void setValue4(String value4) {
                    this.value4 = value4;
                }

                public String getKey5() {
                    return key5;
                }

                public void setKey5(String key5) {
                    this.key5 = key5;
                }

                public String getValue5() {
                    return value5;
                }

                public void setValue5(String value5) {
                    this.value5 = value5;
                }

                public String getDelMxText() {
                    return delMxText;
                }

                public void setDelMxText(String delMxText) {
                    this.delMxText = delMxText;
                }

                public String getDelMxUrl() {
                    return delMxUrl;
                }

                public void setDelMxUrl(String delMxUrl) {
                    this.delMxUrl = delMxUrl;
                }
            }

            /**
             * 合同的一项内容；viewUrl 不为空时可查看合同文件
             */
            public static class Content implements Serializable {
                private String label;
                private String value;
                /**
                 * viewUrl and viewText are separate strings; nothing ties them together, so a
                 * caller has to check each for null or empty before building a link.
                 */
                private String viewUrl;
                private String viewText;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getViewUrl() {
                    return viewUrl;
                }

                public void setViewUrl(String viewUrl) {
                    this.viewUrl = viewUrl;
                }

                public String getViewText() {
                    return viewText;
                }

                public void setViewText(String viewText) {
                    this.viewText = viewText;
                }
            }
        }
    }

    /**
     * 折叠列表的一组：标题、删除（或合并）的地址和文字、查看的地址和文字、各项内容
     */
    public static class Accordion implements Serializable {
        /**
         * Holds one group: a header, two text and link pairs, and an ordered map of names to
         * values.
         */
        private String header;
        private String delurl;
        private String deltext;
        private String viewUrl;
        private String viewText;
        /**
         * A LinkedHashMap keeps insertion order, so initMaps yields its entries in the order they
         * were put; a plain HashMap would not keep that order.
         */
        private LinkedHashMap<String, String> map;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getDelurl() {
            return delurl;
        }

        public void setDelurl(String delurl) {
            this.delurl = delurl;
        }

        public String getDeltext() {
            return deltext;
        }

        public void setDeltext(String deltext) {
            this.deltext = deltext;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        public String getViewText() {
            return viewText;
        }

        public void setViewText(String viewText) {
            this.viewText = viewText;
        }

        public LinkedHashMap<String, String> getMap() {
            return map;
        }

        public void setMap(LinkedHashMap<String, String> map) {
            this.map = map;
        }

        /**
         * maps is derived from map and is null until initMaps runs. Because it is transient, Java
         * serialization does not keep it, so after deserialization initMaps has to be called again
         * before getMaps returns a list.
         */
        private transient List<MapEntry> maps;

        /**
         * 把 map 的各项转成列表（getMaps），供折叠列表的子项使用
         */
        public void initMaps() {
            // A new list is made on each call, so calling initMaps again drops earlier entries.
            // Any later change to map shows up in maps only after another call.
            maps = new ArrayList<>();
            // A null map gives an empty list rather than null, so after initMaps, getMaps is never
            // null.
            if (map != null) {
                // Each entry becomes a new MapEntry holding the same key and value strings. For
                // example, a map holding "A" to "1" and then "B" to "2" gives a list of two
                // entries in that same order. Keys cannot repeat because they come from a map.
                for (Map.Entry<String, String> e : map.entrySet()) {
                    MapEntry entry = new MapEntry();
                    entry.setKey(e.getKey());
                    entry.setValue(e.getValue());
                    maps.add(entry);
                }
            }
        }

        /**
         * Returns the list built by the most recent initMaps call, or null if initMaps has not run
         * since construction or deserialization.
         */
        public List<MapEntry> getMaps() {
            return maps;
        }

        /**
         * 一项内容：名称和值
         */
        public static class MapEntry implements Serializable {
            /**
             * key and value are copied from one map entry; value may be null, since LinkedHashMap
             * allows null values.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
