/*
 * Holds one row for a SmartTable titled by the class annotation: a device name plus yield,
 * run-effect and repair-time readings. The readings are boxed Float values, so any of them may be
 * null. Every field is set through the constructor and can be changed afterwards through its
 * setter.
 */
package cn.zaldero.ygoa3.main.work.iron.bean;

import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "烧结日产量")
public class Firing {

    private String DevName;
    private Float Yield;
    private Float RunEffect;
    private Float RepairTime;

    public Firing(String devName, Float yield, Float runEffect, Float repairTime) {
        DevName = devName;
        Yield = yield;
        RunEffect = runEffect;
        RepairTime = repairTime;
    }

    public String getDevName() {
        return DevName;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public Float getYield() {
        return Yield;
    }

    public void setYield(Float yield) {
        Yield = yield;
    }

    public Float getRunEffect() {
        return RunEffect;
    }

    public void setRunEffect(Float runEffect) {
        RunEffect = runEffect;
    }

    public Float getRepairTime() {
        return RepairTime;
    }

    public void setRepairTime(Float repairTime) {
        RepairTime = repairTime;
    }
}
