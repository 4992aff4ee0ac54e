/*
 * Holds the free-meal response: flag and msg report the outcome, and data carries places, the
 * default place id, config and order. config pairs a date and a meal type with one food; order
 * lists existing orders with dept, place name, plan date, type, check and food name. DataBean and
 * every type under it implement Serializable while the outer FreefoodOrder does not, so the data
 * part can be serialized alone but the full response cannot.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 免费餐：我的订单和可订的餐（食堂、每天的餐）
 */
public class FreefoodOrder {
    /**
     * An int, unlike the String codes of the other responses; it reads 0 when unset, so an absent
     * flag cannot be told from a flag of 0.
     */
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes are static, so serializing a DataBean writes no reference to an enclosing
     * instance; no serialVersionUID is declared, so the JVM derives one from the class shape, and
     * adding or renaming a field stops older serialized copies from reading back.
     */
    public static class DataBean implements Serializable {
        /**
         * A single String beside the list-typed config and order; this class does not split it.
         */
        private String places;
        private String default_place_id;
        private List<ConfigBean> config;
        private List<OrderBean> order;

        public String getPlaces() {
            return places;
        }

        public void setPlaces(String places) {
            this.places = places;
        }

        public String getDefault_place_id() {
            return default_place_id;
        }

        public void setDefault_place_id(String default_place_id) {
            this.default_place_id = default_place_id;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        public void setConfig(List<ConfigBean> config) {
            this.config = config;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public void setOrder(List<OrderBean> order) {
            this.order = order;
        }

        /**
         * 某天某餐可订的餐券
         */
        public static class ConfigBean implements Serializable {
            private String date;
            /**
             * Date and meal type are both strings, and nothing here keeps date-and-type pairs
             * unique across config entries.
             */
            private String type;
            private FoodBean food;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public FoodBean getFood() {
                return food;
            }

            public void setFood(FoodBean food) {
                this.food = food;
            }

            public static class FoodBean implements Serializable {
                /**
                 * A primitive int, so a food with no id reads 0; take care with 0 if it could also
                 * be a real id.
                 */
                private int food_id;
                private String food_name;

                public int getFood_id() {
                    return food_id;
                }

                public void setFood_id(int food_id) {
                    this.food_id = food_id;
                }

                public String getFood_name() {
                    return food_name;
                }

                public void setFood_name(String food_name) {
                    this.food_name = food_name;
                }
            }
        }

        /**
         * 一条订单
         */
        public static class OrderBean implements Serializable {
            private String id;
            private String dept;
            private String place_name;
            private String plan_date;
            private String type;
            /**
             * Kept as a String with no values defined in this class, so compare it with equals.
             */
            private String check;
            private String food_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDept() {
                return dept;
            }

            public void setDept(String dept) {
                this.dept = dept;
            }

            public String getPlace_name() {
                return place_name;
            }

            public void setPlace_name(String place_name) {
                this.place_name = place_name;
            }

            public String getPlan_date() {
                return plan_date;
            }

            public void setPlan_date(String plan_date) {
                this.plan_date = plan_date;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCheck() {
                return check;
            }

            public void setCheck(String check) {
                this.check = check;
            }

            public String getFood_name() {
                return food_name;
            }

            public void setFood_name(String food_name) {
                this.food_name = food_name;
            }
        }
    }
}
