package cn.zaldero.ygoa3.Entry;

/**
 * 数量：success 为 0 时成功，data 为数量
 */
public class Sum {
    private int success;
    private String msg;
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
