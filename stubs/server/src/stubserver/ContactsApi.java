/*
 * Part of the server replacement (stubs/server): the organisation and the chat of the OA server
 * (HttpUtil, base /ygoa/): contacts (users of the seed with their departments and photos), companies and
 * departments level by level, the people of a department, and the conversations between two people
 * (text messages and pictures, kept in memory, pictures served back by URL).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ContactsApi {
    private static final Map<Long, byte[]> IMAGES = new HashMap<>();

    private ContactsApi() {
    }

    static void register(Store store) throws java.io.IOException {
        // the users' photos, where the contact detail loads them (oa.example/ygoa/upload/<photo>)
        for (Object o : store.list("users")) {
            String photo = ((JSONObject) o).getString("user_photo");
            if (photo == null) continue;
            byte[] png = CycleApi.png(photo.hashCode());
            StubServer.route("oa.example/ygoa/upload/" + photo, r -> {
                StubServer.Response response = new StubServer.Response();
                response.bytes = png;
                response.type = "image/png";
                return response;
            });
        }
        StubServer.route("/ygoa/getContacts", r -> {
            String keyword = r.param("keyword").trim().toLowerCase();
            JSONArray answer = new JSONArray();
            for (JSONObject user : users(store)) {
                if (keyword.isEmpty() || user.getString("user_name").contains(keyword)
                        || user.getString("pinyin").startsWith(keyword) || user.getString("user_code").startsWith(keyword)) {
                    answer.add(contact(store, user));
                }
            }
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/getDepartments", r -> {
            JSONArray answer = new JSONArray();
            for (Object o : store.list("departments")) {
                JSONObject d = (JSONObject) o;
                if (r.param("parentId").equals(d.getString("parent_id"))) answer.add(d);
            }
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/getDepartmentUsers", r -> {
            JSONArray answer = new JSONArray();
            if (store.find("departments", "department_id", r.param("departmentId")) == null) return bad("部门不存在");
            for (JSONObject user : users(store)) {
                if (within(store, user.getString("rsbm_pk"), r.param("departmentId"))) answer.add(contact(store, user));
            }
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/getChatHistory", r -> {
            JSONArray answer = new JSONArray();
            for (Object o : store.list("chat_messages")) {
                JSONObject m = (JSONObject) o;
                String from = m.getString("from_code"), to = m.getString("to_code");
                if (from.equals(r.param("userCode")) && to.equals(r.param("toCode"))
                        || from.equals(r.param("toCode")) && to.equals(r.param("userCode"))) {
                    JSONObject copy = (JSONObject) m.clone();
                    copy.put("from_name", store.find("users", "user_code", from).getString("user_name"));
                    answer.add(copy);
                }
            }
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/sendChatMessage", r -> {
            if (r.param("content").trim().isEmpty()) return bad("消息不能为空");
            return send(store, r, "txt", r.param("content"));
        });
        StubServer.route("/ygoa/sendChatImage", r -> {
            if (r.body.length == 0) return bad("图片为空");
            long id = nextId(store);
            IMAGES.put(id, r.body);
            return send(store, r, "img", "http://oa.example/ygoa/chatImage?id=" + id);
        });
        StubServer.route("/ygoa/chatImage", r -> {
            byte[] image = IMAGES.get((long) r.intParam("id", -1));
            if (image == null) return StubServer.Response.notFound();
            StubServer.Response answer = new StubServer.Response();
            answer.type = "image/*";
            answer.bytes = image;
            return answer;
        });
    }

    private static StubServer.Response send(Store store, StubServer.Request r, String type, String content) {
        JSONObject from = store.find("users", "user_code", r.param("userCode"));
        JSONObject to = store.find("users", "user_code", r.param("toCode"));
        if (from == null || to == null) return bad("用户不存在");
        JSONObject m = new JSONObject(true);
        m.put("msg_id", nextId(store));
        m.put("from_code", from.getString("user_code"));
        m.put("to_code", to.getString("user_code"));
        m.put("type", type);
        m.put("content", content);
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.list("chat_messages").add(m);
        JSONObject answer = (JSONObject) m.clone();
        answer.put("from_name", from.getString("user_name"));
        return StubServer.Response.json(answer);
    }

    private static long nextId(Store store) {
        long max = IMAGES.keySet().stream().mapToLong(Long::longValue).max().orElse(0);
        for (Object o : store.list("chat_messages")) max = Math.max(max, ((JSONObject) o).getLongValue("msg_id"));
        return max + 1;
    }

    private static StubServer.Response bad(String message) {
        StubServer.Response answer = StubServer.Response.json(Map.of("message", message));
        answer.status = 400;
        return answer;
    }

    /** The users, sorted by the pinyin of their names. */
    private static List<JSONObject> users(Store store) {
        List<JSONObject> users = new ArrayList<>();
        for (Object o : store.list("users")) users.add((JSONObject) o);
        users.sort(Comparator.comparing(u -> u.getString("pinyin")));
        return users;
    }

    /** Whether the department is the given one or lies below it. */
    private static boolean within(Store store, String departmentId, String ancestor) {
        for (int depth = 0; departmentId != null && !departmentId.isEmpty() && depth < 20; depth++) {
            if (departmentId.equals(ancestor)) return true;
            JSONObject d = store.find("departments", "department_id", departmentId);
            departmentId = d == null ? null : d.getString("parent_id");
        }
        return false;
    }

    /** A user as the app's Contacts bean reads it. */
    private static JSONObject contact(Store store, JSONObject user) {
        JSONObject c = new JSONObject(true);
        c.put("user_id", user.getString("user_id"));
        c.put("user_code", user.getString("user_code"));
        c.put("user_name", user.getString("user_name"));
        c.put("user_sex", user.getString("sex"));
        c.put("user_phone", user.getString("phone"));
        c.put("user_tel", user.getString("tel"));
        c.put("user_mail", user.getString("mail"));
        c.put("user_photo", user.getString("user_photo") == null ? "" : user.getString("user_photo"));
        c.put("department_id", user.getString("rsbm_pk"));
        JSONObject d = store.find("departments", "department_id", user.getString("rsbm_pk"));
        c.put("department_name", d == null ? "" : d.getString("department_name"));
        c.put("pinyin", user.getString("pinyin"));
        return c;
    }
}
