/*
 * Part of the server replacement (stubs/server): the work bench's groups on the platform server (HttpWorkUtil,
 * http://platform.portal-two.example/oa/menu/), beside AppsApi's reads of them: the caller's other groups (to
 * move an app to), a new group, one group's deletion, all groups saved at once (names, apps and order), the
 * groups' order, and apps moved from one group to another. Groups are the caller's own ("app_groups", one
 * user's in their order); apps must exist ("apps"), each once in a group. Also the bench's own badges and the
 * answers its menus wait for before opening (registerMenus).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class BenchApi {
    private static final String BASE = "/oa/menu/";
    /** The fields of an app that the bench reads, passed on as the seed gives them. */
    static final String[] APP_FIELDS = {"webUrl", "isNav", "isPermission", "permissionUrl", "subScriptUrl", "subScriptNumField"};
    private static int next = 1;

    private BenchApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "queryAllModule", r -> {
            JSONObject user = AppsApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONArray groups = new JSONArray();
            for (JSONObject g : groups(store, user)) {
                if (!g.getString("moduleId").equals(r.param("moduleId"))) groups.add(AppsApi.group(store, g, null));
            }
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "查询成功");
            answer.put("result", groups);
            return StubServer.Response.json(answer);
        });
        StubServer.route(BASE + "saveMyModule", r -> {
            JSONObject user = AppsApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject body = r.json();
            String name = name(body);
            if (name.isEmpty()) return OaApi.result("0003", "请填写分组名称");
            JSONArray menus = menus(store, body.getJSONArray("menus"));
            if (menus == null) return OaApi.result("0002", "应用不存在");
            JSONObject g = new JSONObject();
            synchronized (BenchApi.class) {
                g.put("moduleId", "G-" + user.getString("user_code") + "-" + next++);
            }
            g.put("moduleName", name);
            g.put("user_code", user.getString("user_code"));
            g.put("menus", menus);
            store.list("app_groups").add(g);
            return OaApi.result("0000", "保存成功");
        });
        StubServer.route(BASE + "deleteMyModule", r -> {
            JSONObject user = AppsApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject g = AppsApi.own(store, user, r.param("moduleId"));
            if (g == null) return OaApi.result("0001", "分组不存在");
            store.list("app_groups").remove(g);
            return OaApi.result("0000", "删除成功");
        });
        StubServer.route(BASE + "updateMyAllModule", r -> {
            JSONObject user = AppsApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONArray my = r.json().getJSONArray("my");
            List<JSONObject> sent = my == null ? List.of() : my.toJavaList(JSONObject.class);
            List<JSONObject> mine = groups(store, user);
            if (sent.size() != mine.size()) return OaApi.result("0004", "分组已变化，请刷新后再试");
            List<JSONObject> order = new ArrayList<>();
            List<JSONArray> menus = new ArrayList<>();
            for (JSONObject s : sent) {
                JSONObject g = AppsApi.own(store, user, s.getString("moduleId"));
                if (g == null || order.contains(g)) return OaApi.result("0004", "分组已变化，请刷新后再试");
                JSONArray m = menus(store, s.getJSONArray("menus"));
                if (m == null) return OaApi.result("0002", "应用不存在");
                order.add(g);
                menus.add(m);
            }
            for (int i = 0; i < order.size(); i++) order.get(i).put("menus", menus.get(i));
            reorder(store, mine, order);
            return OaApi.result("0000", "保存成功");
        });
        StubServer.route(BASE + "sortModule", r -> {
            JSONObject user = AppsApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONArray ids = r.json().getJSONArray("modules");
            List<JSONObject> mine = groups(store, user);
            List<JSONObject> order = new ArrayList<>();
            for (Object id : ids == null ? new JSONArray() : ids) {
                JSONObject g = AppsApi.own(store, user, (String) id);
                if (g == null || order.contains(g)) return OaApi.result("0004", "分组已变化，请刷新后再试");
                order.add(g);
            }
            if (order.size() != mine.size()) return OaApi.result("0004", "分组已变化，请刷新后再试");
            reorder(store, mine, order);
            return OaApi.result("0000", "排序成功");
        });
        StubServer.route(BASE + "moveMenu", r -> {
            JSONObject user = AppsApi.caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject body = r.json();
            JSONObject target = AppsApi.own(store, user, body.getString("currModuleId"));
            if (target == null) return OaApi.result("0001", "分组不存在");
            JSONArray moved = menus(store, body.getJSONArray("menus"));
            if (moved == null || moved.isEmpty()) return OaApi.result("0002", "应用不存在");
            // a group not yet saved has no id: then the apps only join the target
            String from = body.getString("oriModuleId");
            JSONObject origin = from == null || from.isEmpty() ? null : AppsApi.own(store, user, from);
            if (origin != null) origin.getJSONArray("menus").removeAll(moved);
            for (Object id : moved) {
                if (!target.getJSONArray("menus").contains(id)) target.getJSONArray("menus").add(id);
            }
            return OaApi.result("0000", "移动成功");
        });
    }

    /**
     * What the bench's own menus ask beside the groups: its badges (OA flows to do, personal tasks, a web app's
     * count at its badge address) and the answers its menus wait for before opening (the OA flow and learning
     * addresses, a web app's or the shift handover's permission, the statistics page).
     */
    static void registerMenus(Store store) {
        // OA 流程（HttpSignUtil: userCode is the caller's rsbm_pk）
        StubServer.route("/innovate-apiV2/getEcologyCount", r -> {
            int count = 0;
            for (Object o : store.list("bench_ecology")) {
                JSONObject todo = (JSONObject) o;
                if (todo.getString("rsbm_pk").equals(r.param("userCode")) && !todo.getBooleanValue("done")) count++;
            }
            JSONObject result = new JSONObject();
            result.put("count", String.valueOf(count));
            return answer("0000", "查询成功", result);
        });
        StubServer.route("/innovate-apiV2/getEcologyUrl", r -> {
            if (store.find("users", "rsbm_pk", r.param("userCode")) == null) return answer("0001", "未找到流程平台账号", "");
            return answer("0000", "查询成功", "http://approve.example/ecology/login?pk=" + r.param("userCode"));
        });
        StubServer.route("/ygoa/getLearnUrl", r -> {
            String code = r.param("userCode");
            if (!store.list("bench_learners").contains(code)) {
                JSONObject refused = new JSONObject();
                refused.put("code", "0001");
                refused.put("message", "未开通学习平台账号，请联系培训中心");
                refused.put("url", "");
                return StubServer.Response.json(refused);
            }
            JSONObject ok = new JSONObject();
            ok.put("code", "0000");
            ok.put("message", "查询成功");
            ok.put("url", "http://oa.example/learn/login?cid=" + code);
            return StubServer.Response.json(ok);
        });
        StubServer.route("/ygoa/queryPersonTask", r -> {
            JSONObject user = session(store, r);
            JSONObject answer = new JSONObject();
            if (user == null) {
                answer.put("success", 9);
                answer.put("msg", "登录已失效");
                return StubServer.Response.json(answer);
            }
            int count = 0;
            for (Object o : store.list("bench_person_tasks")) {
                JSONObject task = (JSONObject) o;
                if (task.getString("user_code").equals(user.getString("user_code")) && !task.getBooleanValue("done")) count++;
            }
            answer.put("success", 0);
            answer.put("data", count);
            return StubServer.Response.json(answer);
        });
        // 签章文件: the files the session's user (named again by rsbm_pk) has still to sign (WellSignApi's)
        StubServer.route("/innovate-api3/v1/oa/oaSign/receiveForPhone/count", r -> {
            JSONObject user = session(store, r);
            if (user == null || !user.getString("rsbm_pk").equals(r.param("rsbm_pk"))) return OaApi.result("0009", "登录已失效");
            int count = 0;
            for (Object o : store.list("signFiles")) {
                for (Object x : ((JSONObject) o).getJSONArray("receivers")) {
                    JSONObject receiver = (JSONObject) x;
                    if (user.getString("user_code").equals(receiver.getString("userCode")) && !"11".equals(receiver.getString("signStatus"))) count++;
                }
            }
            JSONObject result = new JSONObject();
            result.put("count", count);
            return answer("0000", "查询成功", result);
        });
        // 交办事项: the supervision items (SupervisionApi's) that the caller's department handles, still open
        StubServer.route("approve.example/innovate-api3/getNewAccount", r -> {
            JSONObject user = store.find("users", "user_code", r.param("userCode"));
            if (user == null) return answer("0001", "用户不存在", "");
            int count = 0;
            for (Object o : store.list("sv_items")) {
                JSONObject item = (JSONObject) o;
                String status = item.getString("status");
                if (user.getString("rsbm_pk").equals(item.getString("supervisionDeptId")) && ("P".equals(status) || "D".equals(status))) count++;
            }
            return answer("0000", "查询成功", String.valueOf(count));
        });
        // 设备巡检's badge: the open inspections of the department in the X-Innovate-Rsbm header
        StubServer.route("platform.portal-two.example/oa/menu/badge/inspection", r -> {
            String rsbm = header(r, "X-Innovate-Rsbm");
            int count = 0;
            for (Object o : store.list("bench_inspections")) {
                JSONObject item = (JSONObject) o;
                if (item.getString("rsbm_pk").equals(rsbm) && !item.getBooleanValue("done")) count++;
            }
            JSONObject answer = new JSONObject();
            answer.put("total", count);
            return StubServer.Response.json(answer);
        });
        // a web app's permission: /oa/menu/webPermission/<menuId>/<user code>
        StubServer.routePrefix("/oa/menu/webPermission/", r -> {
            String[] parts = r.path.substring("/oa/menu/webPermission/".length()).split("/");
            JSONObject allowed = parts.length == 2 ? store.find("bench_web_permissions", "menuId", parts[0]) : null;
            return flag(allowed != null && allowed.getJSONArray("users").contains(parts[1]));
        });
        // 门禁: who may apply for door access (HttpSignUtil: userCode is the rsbm_pk, name the user code)
        StubServer.route("/innovate-apiV2/queryQx", r -> {
            JSONObject user = store.find("users", "user_code", r.param("name"));
            if (user == null || !user.getString("rsbm_pk").equals(r.param("userCode"))) return answer("0001", "用户不存在", null);
            JSONObject result = new JSONObject();
            boolean allowed = store.list("bench_door_users").contains(r.param("name"));
            result.put("code", allowed ? "1" : "0");
            result.put("msg", allowed ? "" : "您没有门禁申请权限，请联系保卫部");
            return answer("0000", "查询成功", result);
        });
        // 交接班
        StubServer.route("oa.example/jjb/permission", r -> flag(store.list("bench_jjb_users").contains(r.param("cid"))));
        // 内部统计: the page's address for the caller named in the X-Innovate-UserCode header
        StubServer.route("platform.portal-two.example/oa/menu/statsUrl", r -> {
            String code = header(r, "X-Innovate-UserCode");
            if (!store.list("bench_stats_viewers").contains(code)) return answer("0001", "您没有查看内部统计的权限", "");
            return answer("0000", "查询成功", "http://platform.portal-two.example/web/stats?cid=" + code);
        });
    }

    private static StubServer.Response answer(String code, String message, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response flag(boolean allowed) {
        JSONObject answer = new JSONObject();
        answer.put("flag", allowed ? "1" : "0");
        return StubServer.Response.json(answer);
    }

    private static String header(StubServer.Request r, String name) {
        List<String> values = r.headers.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /** The user of the session cookie. */
    private static JSONObject session(Store store, StubServer.Request r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("JSESSIONID=")) return store.find("users", "session", c.substring("JSESSIONID=".length()));
            }
        }
        return null;
    }

    /** The caller's groups, in their order. */
    private static List<JSONObject> groups(Store store, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : store.list("app_groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("user_code").equals(user.getString("user_code"))) mine.add(g);
        }
        return mine;
    }

    /** The caller's groups put in this order, after everyone else's. */
    private static void reorder(Store store, List<JSONObject> mine, List<JSONObject> order) {
        store.list("app_groups").removeAll(mine);
        store.list("app_groups").addAll(order);
    }

    private static String name(JSONObject body) {
        return body.getString("moduleName") == null ? "" : body.getString("moduleName").trim();
    }

    /** Known apps, each once, in the order sent; null when one is unknown. */
    private static JSONArray menus(Store store, JSONArray sent) {
        JSONArray menus = new JSONArray();
        for (Object id : sent == null ? new JSONArray() : sent) {
            if (store.find("apps", "menuId", (String) id) == null) return null;
            if (!menus.contains(id)) menus.add(id);
        }
        return menus;
    }
}
