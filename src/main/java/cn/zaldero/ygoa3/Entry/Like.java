/*
 * Holds the reply to a like or an unlike. result is an int that starts at 0, so an instance whose
 * result was never filled also reads as 0, while thumb_up stays null until set.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 点赞、取消点赞的结果：result 0 成功，thumb_up 为点赞的 id
 */
public class Like {
    private int result;
    private String msg;
    private String thumb_up;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThumb_up() {
        return thumb_up;
    }

    public void setThumb_up(String thumb_up) {
        this.thumb_up = thumb_up;
    }

    @Override
    public String toString() {
        return "Like{result=" + result + ", msg='" + msg + "', thumb_up='" + thumb_up + "'}";
    }
}
