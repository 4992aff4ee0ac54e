/*
 * Plain holder for a login reply. It carries the status code, a message, the user's department,
 * code, id and name, and the session id. There is no logic beyond getters, setters and toString.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 登录返回的用户：success 0 成功，110 密码错误，111 用户不存在
 */
public class User {
    private int success;
    private String msg;
    private String rsbm_pk;//部门
    private String user_code;
    private String user_id;
    private String user_name;
    /**
     * Kept here with the rest of the login reply, so whoever holds this object also holds the
     * session.
     */
    private String sessionId;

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

    public String getRsbm_pk() {
        return rsbm_pk;
    }

    public void setRsbm_pk(String rsbm_pk) {
        this.rsbm_pk = rsbm_pk;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Prints only success, msg, user_code and user_name. rsbm_pk, user_id and sessionId are left
     * out, so logging this object does not write the session id.
     */
    @Override
    public String toString() {
        return "User{success=" + success + ", msg='" + msg + "', user_code='" + user_code + "', user_name='" + user_name + "'}";
    }
}
