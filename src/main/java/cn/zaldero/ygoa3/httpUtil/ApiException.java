/*
 * Runtime exception that carries a user-facing message, given either as text or as an integer
 * result code that getApiExceptionMessage turns into Chinese text.
 */
package cn.zaldero.ygoa3.httpUtil;

public class ApiException extends RuntimeException {

    /**
     * 100用户不存在
     */
    public static final int USER_NOT_EXIST = 100;

    /**
     * 101密码不正确
     */
    public static final int WRONG_PASSWORD = 101;

    public ApiException(int resultCode) {
        // The code becomes text before the String constructor runs: 101 gives the wrong-password
        // message, and any unlisted code, such as 0, gives the unknown-error text.
        this(getApiExceptionMessage(resultCode));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 通过状态码拿到对应的信息返回
     */
    private static String getApiExceptionMessage(int resultCode){
        String message = "";
        switch (resultCode) {
            case USER_NOT_EXIST:
                message = "该用户不存在";
                break;
            case WRONG_PASSWORD:
                message = "密码错误";
                break;
            default:
                message = "未知错误";
        }
        return message;
    }
}
