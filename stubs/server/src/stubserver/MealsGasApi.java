/*
 * Part of the server replacement (stubs/server): free meals and gas alarms. The canteen server
 * (canteen.example /frees/): a person's orders and the meals that can still be ordered for the next days,
 * ordering one, cancelling one still waiting for review; the department of a person (approve.example,
 * HttpSignUtil getUserDepByUserCode). The gas alarm servers (gas-alarm.example, gasmonitor.example,
 * gas.example, mq.corp.example /V1/app/): who may see alarms, the regions and points they may see, the
 * alarms by status, points and date range (paged), handling an alarm (reason, comment, photos sent as
 * Base64, which are kept and served back by name) and closing it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers routes on StubServer that answer from JSON tables held in the Store: a person's
 * department, free-meal offers, orders and cancelling, and gas-alarm permissions, regions, paged
 * alarm lists, handling and closing. Meal offers are rebuilt on each call from free_meals for
 * free_meal_days days from today, leaving out any date and type the person already has an
 * uncancelled order for, and a saved order must match one of those offers. Each order and each
 * alarm gets its own cancel, save or finish route, registered at startup for seeded rows and again
 * when an order is saved, and these handlers change the stored objects in place. Seed alarms
 * without created_at are dated from days_ago relative to the startup date.
 */
final class MealsGasApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String GAS = "/V1/app/";

    private MealsGasApi() {
    }

    static void register(Store store) {
        // ---- the department of a person ----
        StubServer.route("/innovate-apiV2/getUserDepByUserCode", r -> {
            JSONObject user = store.find("users", "user_code", r.param("userCode"));
            if (user == null) return OaApi.result("0001", "用户不存在");
            if (!user.getString("rsbm_pk").equals(r.param("rsbmPk"))) return OaApi.result("0002", "部门不符");
            JSONObject dept = store.find("departments", "department_id", user.getString("rsbm_pk"));
            if (dept == null) return OaApi.result("0003", "部门不存在");
            JSONObject result = new JSONObject();
            result.put("deptId", dept.getString("department_id"));
            result.put("deptName", dept.getString("department_name"));
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "成功");
            answer.put("result", result);
            return StubServer.Response.json(answer);
        });

        // ---- free meals ----
        StubServer.route("/frees/getConfig", r -> {
            String pid = r.param("pid");
            if (store.find("users", "user_code", pid) == null) return flag(0, "用户不存在", null);
            JSONObject places = new JSONObject(true);
            for (Object o : store.list("canteens")) {
                places.put(((JSONObject) o).getString("id"), ((JSONObject) o).getString("name"));
            }
            List<JSONObject> orders = new ArrayList<>();
            for (Object o : store.list("free_orders")) {
                JSONObject order = (JSONObject) o;
                if (pid.equals(order.getString("pid")) && !order.getBooleanValue("cancelled")) orders.add(order);
            }
            orders.sort((a, b) -> {
                int c = b.getString("plan_date").compareTo(a.getString("plan_date"));
                return c != 0 ? c : b.getString("type").compareTo(a.getString("type"));
            });
            JSONArray shown = new JSONArray();
            for (JSONObject order : orders) {
                JSONObject o = new JSONObject(order);
                JSONObject place = store.find("canteens", "id", order.getString("place_id"));
                o.put("place_name", place == null ? "" : place.getString("name"));
                shown.add(o);
            }
            JSONObject data = new JSONObject();
            data.put("places", places.toJSONString());
            // the canteen of the last order is offered first
            data.put("default_place_id", orders.isEmpty() ? null : orders.get(0).getString("place_id"));
            data.put("config", config(store, pid));
            data.put("order", shown);
            return flag(1, "成功", data);
        });
        StubServer.route("/frees/saveOrder", r -> {
            String pid = r.param("pid");
            if (store.find("users", "user_code", pid) == null) return flag(0, "用户不存在", null);
            if (store.find("canteens", "id", r.param("place_id")) == null) return flag(0, "请先选择食堂", null);
            JSONObject offered = null;
            for (Object o : config(store, pid)) {
                JSONObject c = (JSONObject) o;
                if (c.getString("date").equals(r.param("plan_date")) && c.getString("type").equals(r.param("type"))
                        && c.getJSONObject("food").getString("food_id").equals(r.param("food_id"))) {
                    offered = c;
                }
            }
            if (offered == null) return flag(0, "该餐不可预定或已预定", null);
            JSONObject order = new JSONObject(true);
            order.put("id", String.valueOf(nextId(store.list("free_orders"), 9001)));
            order.put("pid", pid);
            order.put("dept", r.param("dept"));
            order.put("deptId", r.param("deptId"));
            order.put("place_id", r.param("place_id"));
            order.put("food_id", offered.getJSONObject("food").getIntValue("food_id"));
            order.put("food_name", offered.getJSONObject("food").getString("food_name"));
            order.put("plan_date", offered.getString("date"));
            order.put("type", offered.getString("type"));
            order.put("check", "0");
            store.list("free_orders").add(order);
            routeCancel(store, order);
            return flag(1, "保存成功", order);
        });
        for (Object o : store.list("free_orders")) routeCancel(store, (JSONObject) o);

        // ---- gas alarms ----
        // seed alarms are dated relative to today
        LocalDate today = LocalDate.now();
        for (Object o : store.list("gas_warnings")) {
            JSONObject w = (JSONObject) o;
            if (w.getString("created_at") == null) {
                String at = today.minusDays(w.getIntValue("days_ago")) + " " + w.getString("at");
                w.put("created_at", at);
                w.put("start_time", at);
                w.put("updated_at", w.getString("status").equals("0") ? at : w.getString("deal_time") + " 12:00:00");
            }
            routeWarning(store, w);
        }
        for (Object o : store.list("users")) {
            String code = ((JSONObject) o).getString("user_code");
            StubServer.route("mq.corp.example" + GAS + "permission/" + code,
                    r -> gasUser(store, code) == null ? flag(0, "无权限", null) : flag(1, "成功", null));
        }
        StubServer.route(GAS + "area", r -> {
            JSONObject user = gasUser(store, r.param("pid"));
            if (user == null) return flag(0, "无权限", null);
            // each region the person may see, by the ids of its points
            JSONObject data = new JSONObject(true);
            for (Object id : user.getJSONArray("regions")) {
                JSONObject region = store.find("gas_areas", "id", (String) id);
                if (region != null) data.put(String.join(",", points(store, region.getString("id"))), region.getString("name"));
            }
            return flag(1, "成功", data);
        });
        StubServer.route(GAS + "area2", r -> {
            JSONObject user = gasUser(store, r.param("pid"));
            if (user == null) return flag(0, "无权限", null);
            JSONArray data = new JSONArray();
            for (Object o : store.list("gas_areas")) {
                JSONObject a = (JSONObject) o;
                String region = a.getString("parent_id").equals("0") ? a.getString("id") : a.getString("parent_id");
                if (user.getJSONArray("regions").contains(region)) data.add(a);
            }
            return flag(1, "成功", data);
        });
        StubServer.route(GAS + "warning", r -> {
            JSONObject user = gasUser(store, r.param("pid"));
            if (user == null) return flag(0, "无权限", null);
            Set<String> mine = new HashSet<>();
            for (Object id : user.getJSONArray("regions")) mine.addAll(points(store, (String) id));
            Set<String> asked = new HashSet<>(Arrays.asList(r.param("area_id").split(",")));
            String start = r.param("startdate");
            String end = r.param("enddate");
            List<JSONObject> found = new ArrayList<>();
            for (Object o : store.list("gas_warnings")) {
                JSONObject w = (JSONObject) o;
                String at = w.getString("created_at");
                if (!w.getString("status").equals(r.param("status"))) continue;
                if (!mine.contains(w.getString("area_id")) || !asked.contains(w.getString("area_id"))) continue;
                if ((!start.isEmpty() && at.compareTo(start) < 0) || (!end.isEmpty() && at.compareTo(end) > 0)) continue;
                found.add(w);
            }
            found.sort((a, b) -> b.getString("created_at").compareTo(a.getString("created_at")));
            int limit = Math.max(1, r.intParam("limit", 10));
            int page = Math.max(1, r.intParam("page", 1));
            JSONArray data = new JSONArray();
            for (JSONObject w : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
                data.add(shown(store, w));
            }
            JSONObject answer = new JSONObject();
            answer.put("flag", "1");
            answer.put("count", found.size());
            answer.put("data", data);
            return StubServer.Response.json(answer);
        });
    }

    /** The meals a person can still order: each meal of today and the next days not yet ordered. */
    private static JSONArray config(Store store, String pid) {
        JSONArray config = new JSONArray();
        int days = store.data.getIntValue("free_meal_days");
        for (int d = 0; d < days; d++) {
            String date = LocalDate.now().plusDays(d).toString();
            for (Object o : store.list("free_meals")) {
                JSONObject meal = (JSONObject) o;
                boolean ordered = store.list("free_orders").stream().map(x -> (JSONObject) x)
                        .anyMatch(x -> pid.equals(x.getString("pid")) && !x.getBooleanValue("cancelled")
                                && date.equals(x.getString("plan_date")) && meal.getString("type").equals(x.getString("type")));
                if (ordered) continue;
                JSONObject food = new JSONObject();
                food.put("food_id", meal.getIntValue("food_id"));
                food.put("food_name", meal.getString("food_name"));
                JSONObject c = new JSONObject(true);
                c.put("date", date);
                c.put("type", meal.getString("type"));
                c.put("food", food);
                config.add(c);
            }
        }
        return config;
    }

    /** GET /frees/cancelOrder/<id>: an order still waiting for review is cancelled. */
    private static void routeCancel(Store store, JSONObject order) {
        StubServer.route("/frees/cancelOrder/" + order.getString("id"), r -> {
            if (order.getBooleanValue("cancelled")) return flag(0, "订单已取消", null);
            if (!"0".equals(order.getString("check"))) return flag(0, "订单已审核，不能取消", null);
            order.put("cancelled", true);
            return flag(1, "取消成功", null);
        });
    }

    /** saveWarning/<id> (handling an unhandled alarm) and finishWarning/<id> (closing one being handled). */
    private static void routeWarning(Store store, JSONObject w) {
        StubServer.route(GAS + "saveWarning/" + w.getString("id"), r -> {
            if (!w.getString("status").equals("0")) return flag(0, "报警已处理", null);
            if (r.param("dealer").trim().isEmpty() || r.param("comment").trim().isEmpty()
                    || r.param("warning_type").trim().isEmpty()) {
                return flag(0, "信息请填写完整", null);
            }
            List<String> names = new ArrayList<>();
            for (String image : r.param("image").split(",")) {
                if (image.trim().isEmpty()) continue;
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(image);
                } catch (IllegalArgumentException e) {
                    return flag(0, "图片有误", null);
                }
                String name = w.getString("id") + "_" + (names.size() + 1) + ".jpg";
                StubServer.route(GAS + "image/" + name, q -> image(bytes));
                names.add(name);
            }
            w.put("status", "5");
            w.put("dealer", r.param("dealer"));
            w.put("deal_comment", r.param("comment"));
            w.put("deal_time", r.param("deal_time"));
            w.put("warning_type", r.param("warning_type"));
            w.put("repair", r.param("repair"));
            w.put("images", String.join(",", names));
            w.put("updated_at", LocalDateTime.now().format(TIME));
            return flag(1, "保存成功", null);
        });
        StubServer.route(GAS + "finishWarning/" + w.getString("id"), r -> {
            if (gasUser(store, r.param("pid")) == null) return flag(0, "无权限", null);
            if (!w.getString("status").equals("5")) return flag(0, "报警不在处理中", null);
            w.put("status", "10");
            w.put("updated_at", LocalDateTime.now().format(TIME));
            return flag(1, "关闭成功", null);
        });
    }

    private static StubServer.Response image(byte[] bytes) {
        StubServer.Response response = new StubServer.Response();
        response.type = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "image/png" : "image/jpeg";
        response.bytes = bytes;
        return response;
    }

    /** An alarm as the app reads it: with its detector and point. */
    private static JSONObject shown(Store store, JSONObject w) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(w));
        JSONObject device = new JSONObject();
        device.put("name", w.getString("device"));
        o.put("gas_device", device);
        JSONObject point = store.find("gas_areas", "id", w.getString("area_id"));
        JSONObject area = new JSONObject();
        area.put("name", point == null ? "" : point.getString("name"));
        o.put("gas_area", area);
        return o;
    }

    private static JSONObject gasUser(Store store, String pid) {
        return store.find("gas_users", "pid", pid);
    }

    /** The ids of a region's points. */
    private static List<String> points(Store store, String region) {
        List<String> ids = new ArrayList<>();
        for (Object o : store.list("gas_areas")) {
            if (region.equals(((JSONObject) o).getString("parent_id"))) ids.add(((JSONObject) o).getString("id"));
        }
        return ids;
    }

    private static int nextId(JSONArray list, int first) {
        int max = first - 1;
        for (Object o : list) {
            try {
                max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    private static StubServer.Response flag(int flag, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", flag);
        answer.put("msg", msg);
        if (data != null) answer.put("data", data);
        return StubServer.Response.json(answer);
    }
}
