/*
 * Holds a status string, a message and a list of FiringBean rows, each giving a device key, a
 * device name and three float figures. This nested FiringBean shares its simple name with
 * FiringComponent.FiringBean but has no table annotations and uses float fields, so the two are
 * not interchangeable; qualify it as FiringDay.FiringBean when both are imported.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class FiringDay {

    private String statu;
    private String msg;
    private List<FiringBean> data;

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FiringBean> getData() {
        return data;
    }

    public void setData(List<FiringBean> data) {
        this.data = data;
    }

    public static class FiringBean {

        private String DevPK;
        private String DevName;
        /**
         * The float fields default to 0 when never set, so an absent value cannot be told apart
         * from a real zero.
         */
        private float Yield;
        private float RunEffect;
        private float RepairTime;

        public String getDevPK() {
            return DevPK;
        }

        public void setDevPK(String DevPK) {
            this.DevPK = DevPK;
        }

        public String getDevName() {
            return DevName;
        }

        public void setDevName(String DevName) {
            this.DevName = DevName;
        }

        public float getYield() {
            return Yield;
        }

        public void setYield(float Yield) {
            this.Yield = Yield;
        }

        public float getRunEffect() {
            return RunEffect;
        }

        public void setRunEffect(float RunEffect) {
            this.RunEffect = RunEffect;
        }

        public float getRepairTime() {
            return RepairTime;
        }

        public void setRepairTime(float RepairTime) {
            this.RepairTime = RepairTime;
        }
    }
}
