/*
 * Part of the server replacement (stubs/server): the OA server's accounts (HttpUtil, base /ygoa/):
 * login with the password's MD5 and a session cookie, and the forgot-password code.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class OaApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();

    private OaApi() {
    }

    static void register(Store store) {
        StubServer.route("/ygoa/login", r -> {
            JSONObject user = store.find("users", "user_code", r.param("userName"));
            JSONObject answer = new JSONObject();
            if (user == null) {
                answer.put("success", 111);
                answer.put("msg", "用户不存在");
                return StubServer.Response.json(answer);
            }
            if (!user.getString("password_md5").equalsIgnoreCase(r.param("md5Pass"))) {
                answer.put("success", 110);
                answer.put("msg", "密码错误");
                return StubServer.Response.json(answer);
            }
            String session = Long.toHexString(RANDOM.nextLong());
            answer.put("success", 0);
            answer.put("msg", "登录成功");
            for (String field : new String[]{"rsbm_pk", "user_code", "user_id", "user_name"}) {
                answer.put(field, user.get(field));
            }
            answer.put("sessionId", session);
            user.put("session", session);
            return StubServer.Response.json(answer).header("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        });
        StubServer.route("/ygoa/getIdentifyCode", r -> {
            JSONObject user = store.find("users", "identify", r.param("identify"));
            if (user == null) return result("0001", "该身份证号未登记");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            CODES.put(r.param("identify"), code);
            StubServer.sendSms(r.param("identify"), code);
            return result("0000", "验证码已发送到 " + mask(user.getString("phone")));
        });
        StubServer.route("/ygoa/forgetPass", r -> {
            JSONObject user = store.find("users", "identify", r.param("identify"));
            String code = CODES.get(r.param("identify"));
            if (user == null || code == null || !code.equals(r.param("code"))) return result("0002", "验证码错误");
            CODES.remove(r.param("identify"));
            String password = String.format("%06d", RANDOM.nextInt(1_000_000));
            user.put("password_md5", md5(password));
            StubServer.sendSms(r.param("identify"), password);
            return result("0000", "密码已重置，新密码已发送到您的手机");
        });
    }

    static StubServer.Response result(String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        return StubServer.Response.json(answer);
    }

    private static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
