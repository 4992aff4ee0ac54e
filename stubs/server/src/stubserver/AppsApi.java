/*
 * Part of the server replacement (stubs/server): "my applications" on the platform server (HttpWorkUtil,
 * http://platform.portal-two.example/): the caller's groups of apps (a first group "常用应用" is made from
 * the seed's default apps the first time someone has none), all apps by category (each marked Y/N as in
 * a given group or not), and saving a group's apps (known apps only, each once, in the order sent). The
 * caller is the user of the session cookie, named again by token (work number) and userId (rsbm_pk).
 * The apps' icons are small PNGs at http://files.example/oa/app/<menuId>.png.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

final class AppsApi {
    private static final String BASE = "/oa/menu/";

    private AppsApi() {
    }

    static void register(Store store) throws IOException {
        StubServer.route(BASE + "queryMyMenuList", r -> {
            JSONObject user = caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONArray groups = new JSONArray();
            for (Object o : store.list("app_groups")) {
                JSONObject g = (JSONObject) o;
                if (g.getString("user_code").equals(user.getString("user_code"))) groups.add(group(store, g, null));
            }
            if (groups.isEmpty()) {
                JSONObject g = new JSONObject();
                g.put("moduleId", "G-" + user.getString("user_code"));
                g.put("moduleName", "常用应用");
                g.put("user_code", user.getString("user_code"));
                g.put("menus", new JSONArray(new java.util.ArrayList<>(store.list("app_defaults"))));
                store.list("app_groups").add(g);
                groups.add(group(store, g, null));
            }
            return ok(groups);
        });
        StubServer.route(BASE + "queryAllMenuList", r -> {
            JSONObject user = caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject mine = own(store, user, r.param("moduleId"));
            JSONArray categories = new JSONArray();
            for (Object o : store.list("app_categories")) {
                JSONObject c = (JSONObject) o;
                JSONObject category = new JSONObject();
                category.put("moduleId", c.getString("moduleId"));
                category.put("moduleName", c.getString("moduleName"));
                JSONArray apps = new JSONArray();
                for (Object a : store.list("apps")) {
                    JSONObject app = (JSONObject) a;
                    if (app.getString("category").equals(c.getString("moduleId"))) apps.add(app(app, mine));
                }
                category.put("menuList", apps);
                categories.add(category);
            }
            return ok(categories);
        });
        StubServer.route(BASE + "updateMyMenu", r -> {
            JSONObject user = caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject body = r.json();
            JSONObject g = own(store, user, body.getString("moduleId"));
            if (g == null) return OaApi.result("0001", "分组不存在");
            String name = body.getString("moduleName") == null ? "" : body.getString("moduleName").trim();
            if (name.isEmpty()) return OaApi.result("0003", "请填写分组名称");
            JSONArray menus = new JSONArray();
            List<String> sent = body.getJSONArray("menus") == null ? List.of() : body.getJSONArray("menus").toJavaList(String.class);
            for (String id : sent) {
                if (store.find("apps", "menuId", id) == null) return OaApi.result("0002", "应用不存在");
                if (!menus.contains(id)) menus.add(id);
            }
            g.put("moduleName", name);
            g.put("menus", menus);
            return OaApi.result("0000", "保存成功");
        });
        for (Object o : store.list("apps")) {
            String id = ((JSONObject) o).getString("menuId");
            byte[] icon = png(id.hashCode() * 2654435761L);
            StubServer.route("files.example/oa/app/" + id + ".png", r -> {
                StubServer.Response response = new StubServer.Response();
                response.bytes = icon;
                response.type = "image/png";
                return response;
            });
        }
    }

    static StubServer.Response ok(Object my) {
        JSONObject result = new JSONObject();
        result.put("my", my);
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "查询成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }

    /** A group with its apps, in its order. */
    static JSONObject group(Store store, JSONObject g, JSONObject mine) {
        JSONObject out = new JSONObject();
        out.put("moduleId", g.getString("moduleId"));
        out.put("moduleName", g.getString("moduleName"));
        JSONArray apps = new JSONArray();
        for (Object id : g.getJSONArray("menus")) {
            JSONObject app = store.find("apps", "menuId", (String) id);
            if (app != null) apps.add(app(app, g));
        }
        out.put("menuList", apps);
        return out;
    }

    private static JSONObject app(JSONObject app, JSONObject group) {
        JSONObject out = new JSONObject();
        out.put("menuId", app.getString("menuId"));
        out.put("menuName", app.getString("menuName"));
        out.put("itemImgUrl", "http://files.example/oa/app/" + app.getString("menuId") + ".png");
        out.put("isMine", group != null && group.getJSONArray("menus").contains(app.getString("menuId")) ? "Y" : "N");
        // the work bench's fields of an app, where the seed gives them (BenchApi)
        for (String field : BenchApi.APP_FIELDS) {
            if (app.containsKey(field)) out.put(field, app.get(field));
        }
        return out;
    }

    /** The caller's group with this id, or null. */
    static JSONObject own(Store store, JSONObject user, String moduleId) {
        for (Object o : store.list("app_groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("user_code").equals(user.getString("user_code")) && g.getString("moduleId").equals(moduleId)) return g;
        }
        return null;
    }

    /** The user of the session cookie, when token and userId name that user. */
    static JSONObject caller(Store store, StubServer.Request r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (!c.startsWith("JSESSIONID=")) continue;
                JSONObject user = store.find("users", "session", c.substring("JSESSIONID=".length()));
                if (user != null && user.getString("user_code").equals(r.param("token")) && user.getString("rsbm_pk").equals(r.param("userId"))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** A small solid-colour PNG, its colour taken from the id. */
    private static byte[] png(long seed) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color((int) (seed & 0xFFFFFF));
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
