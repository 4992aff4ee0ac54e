/*
 * Part of the server replacement (stubs/server): the iron-making MES server (HttpUtil6, host
 * tqmes.portal-two.example): a user's MES permission (the blast furnace, sintering and material yard
 * modules), the devices (sinter machines, blast furnaces), one day's sinter output per machine, and the
 * sinter composition, hot metal and slag records of one device between two dates, newest first, paged;
 * and on the OA server (HttpUtil2) the version of the MES web pages. Records are seeded (seed-iron.json)
 * with the number of days before the server's start they were taken, dated at start.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class IronApi {
    private static final String HOST = "tqmes.portal-two.example/";

    private IronApi() {
    }

    static void register(Store store) {
        LocalDate today = LocalDate.now();
        for (String list : new String[]{"iron_sinter_output", "iron_sinter_quality", "iron_hot_metal", "iron_slag"}) {
            for (Object o : store.list(list)) {
                JSONObject item = (JSONObject) o;
                if (item.containsKey("daysAgo")) {
                    item.put("date", today.minusDays(item.getIntValue("daysAgo")).toString());
                    item.remove("daysAgo");
                }
            }
        }

        StubServer.route(HOST + "getPhonePermission", r -> {
            JSONObject p = store.find("iron_permissions", "userCode", r.param("userCode"));
            if (p == null) {
                return StubServer.Response.json(answer("fail", "您暂无权限", null));
            }
            JSONObject data = (JSONObject) p.clone();
            data.remove("userCode");
            return StubServer.Response.json(answer("success", "", data));
        });
        StubServer.route(HOST + "getDevInfo", r -> StubServer.Response.json(answer("success", "", store.list("iron_devices"))));
        StubServer.route(HOST + "getFiringList", r -> {
            String date = r.param("date");
            if (!isDate(date)) {
                return StubServer.Response.json(answer("fail", "日期不正确", null));
            }
            JSONArray rows = new JSONArray();
            for (Object o : store.list("iron_sinter_output")) {
                JSONObject item = (JSONObject) o;
                if (date.equals(item.getString("date"))) {
                    rows.add(item);
                }
            }
            return StubServer.Response.json(answer("success", "", rows));
        });
        StubServer.route(HOST + "getFiringComponent", r -> records(store, "iron_sinter_quality", "QYSJ", r,
                item -> r.param("devPK").equals(item.getString("DevPK"))));
        StubServer.route(HOST + "getIronWater", r -> records(store, "iron_hot_metal", "JLSJ", r,
                item -> r.param("devNum").equals(item.getString("GL"))));
        StubServer.route(HOST + "getSlagList", r -> records(store, "iron_slag", "HYSJ", r,
                item -> r.param("devNum").equals(item.getString("GL"))));

        // MES 网页的版本（HttpUtil2 的 OA 服务器）
        StubServer.route("/innovate-api3/v1/oa/appVersion/getAppVersion/mes", r -> {
            JSONObject v = store.find("iron_web_versions", "app", "mes");
            JSONObject answer = new JSONObject();
            answer.put("code", v == null ? "0001" : "0000");
            answer.put("msg", v == null ? "没有版本" : "");
            if (v != null) {
                JSONObject result = new JSONObject();
                result.put("versionNum", v.getIntValue("versionNum"));
                answer.put("result", result);
            }
            return StubServer.Response.json(answer);
        });
    }

    /** One device's records between startDate and endDate (inclusive), newest first, page by page. */
    private static StubServer.Response records(Store store, String list, String timeField, StubServer.Request r,
                                               Predicate<JSONObject> ofDevice) {
        String start = r.param("startDate");
        String end = r.param("endDate");
        if (!isDate(start) || !isDate(end)) {
            return StubServer.Response.json(answer("fail", "日期不正确", null));
        }
        if (start.compareTo(end) > 0) {
            return StubServer.Response.json(answer("fail", "开始日期不能晚于结束日期", null));
        }
        int page = Math.max(1, r.intParam("page", 1));
        int rows = Math.max(1, r.intParam("rows", 20));
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.list(list)) {
            JSONObject item = (JSONObject) o;
            String date = item.getString("date");
            if (ofDevice.test(item) && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                JSONObject row = (JSONObject) item.clone();
                row.put(timeField, date + " " + item.getString("time"));
                row.remove("date");
                row.remove("time");
                found.add(row);
            }
        }
        found.sort((a, b) -> b.getString(timeField).compareTo(a.getString(timeField)));
        List<JSONObject> pageRows = found.subList(Math.min(found.size(), (page - 1) * rows), Math.min(found.size(), page * rows));
        return StubServer.Response.json(answer("success", "", new ArrayList<>(pageRows)));
    }

    private static boolean isDate(String s) {
        try {
            LocalDate.parse(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JSONObject answer(String statu, String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("statu", statu);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }
}
