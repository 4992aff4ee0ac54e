/*
 * Part of the server replacement (stubs/server): the work bench's groups on the platform server (HttpWorkUtil,
 * http://platform.portal-two.example/oa/menu/), beside AppsApi's reads of them: the caller's other groups (to
 * move an app to), a new group, one group's deletion, all groups saved at once (names, apps and order), the
 * groups' order, and apps moved from one group to another. Groups are the caller's own ("app_groups", one
 * user's in their order); apps must exist ("apps"), each once in a group.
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
