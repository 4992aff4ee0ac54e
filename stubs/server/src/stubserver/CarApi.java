/*
 * Part of the server replacement (stubs/server): car service on the OA server (HttpUtil, base /ygoa/):
 * the trips the caller rode that are over and not yet assessed (their count for the work bench's badge,
 * and the list), and assessing one (3 satisfied, 2 fair, 1 not satisfied; once). The caller is the user
 * of the session cookie whose rsbm_pk is the privacy parameter (CardApi.caller).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class CarApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private CarApi() {
    }

    static void register(Store store) {
        StubServer.route("/ygoa/queryCarTask", r -> {
            JSONObject user = CardApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "查询成功");
            answer.put("result", waiting(store, user).size());
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/queryCarTaskList", r -> {
            JSONObject user = CardApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            List<JSONObject> tasks = waiting(store, user);
            tasks.sort((a, b) -> b.getString("useTime").compareTo(a.getString("useTime")));
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "查询成功");
            answer.put("result", tasks);
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/assessCarTask", r -> {
            JSONObject user = CardApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject task = store.find("car_tasks", "id", r.param("taskId"));
            if (task == null || !task.getString("user_code").equals(user.getString("user_code")) || !over(task)) {
                return OaApi.result("0001", "任务不存在");
            }
            if (task.getIntValue("score") > 0) return OaApi.result("0002", "该任务已评价");
            int score = r.intParam("score", 0);
            if (score < 1 || score > 3) return OaApi.result("0003", "请选择评价");
            task.put("score", score);
            task.put("assessTime", LocalDateTime.now().format(TIME));
            return OaApi.result("0000", "评价成功");
        });
    }

    /** The caller's trips that are over and not assessed. */
    private static List<JSONObject> waiting(Store store, JSONObject user) {
        List<JSONObject> tasks = new ArrayList<>();
        for (Object o : store.list("car_tasks")) {
            JSONObject task = (JSONObject) o;
            if (task.getString("user_code").equals(user.getString("user_code")) && over(task) && task.getIntValue("score") == 0) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    private static boolean over(JSONObject task) {
        return LocalDateTime.parse(task.getString("useTime"), TIME).isBefore(LocalDateTime.now());
    }
}
