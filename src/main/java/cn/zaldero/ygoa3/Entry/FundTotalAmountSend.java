/*
 * Wraps a single employee_num string, exposed through a plain getter and setter.
 */
package cn.zaldero.ygoa3.Entry;

public class FundTotalAmountSend {

    private String employee_num;

    public String getEmployee_num() {
        return employee_num;
    }

    public void setEmployee_num(String employee_num) {
        this.employee_num = employee_num;
    }
}
