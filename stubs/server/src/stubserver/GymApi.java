/*
 * Part of the server replacement (stubs/server): gym booking on the OA server (HttpUtil, base /ygoa/):
 * locations, their categories, the open days (today and the six after), the devices of a location and
 * category open on a day, a device's time slots with what is still free on the day the caller last chose,
 * booking a slot for 1-4 people within the device's capacity, cancelling, and my upcoming bookings.
 * The caller is the user of the sessionId parameter (success 9 when no one holds it) or, for cancelling
 * and the day chosen, of the session cookie.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GymApi {
    private static final int OPEN_DAYS = 7;
    /** The day each user last asked the devices for: the slots are shown for it. */
    private static final Map<String, String> CHOSEN_DAY = new HashMap<>();

    private GymApi() {
    }

    static void register(Store store) {
        StubServer.route("/ygoa/getFitLoction", r -> ok("data", store.list("gym_locations")));
        StubServer.route("/ygoa/getFitCategory", r -> {
            JSONArray found = new JSONArray();
            for (Object o : store.list("gym_categories")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("gym_dd_id").equals(r.param("gym_dd_id"))) found.add(c);
            }
            return ok("data", found);
        });
        StubServer.route("/ygoa/getFitDay", r -> {
            JSONArray days = new JSONArray();
            for (int i = 0; i < OPEN_DAYS; i++) days.add(LocalDate.now().plusDays(i).toString());
            return ok("dateList", days);
        });
        StubServer.route("/ygoa/getFitDevice", r -> {
            JSONArray found = new JSONArray();
            LocalDate day = openDay(r.param("day"));
            JSONObject user = cookieUser(store, r);
            if (day != null && user != null) CHOSEN_DAY.put(user.getString("user_code"), day.toString());
            for (Object o : store.list("gym_devices")) {
                JSONObject d = (JSONObject) o;
                if (day != null && d.getString("type").equals(r.param("type")) && d.getString("gym_dd_id").equals(r.param("gym_dd_id"))
                        && opensOn(d, day)) {
                    found.add(d);
                }
            }
            return ok("data", found);
        });
        StubServer.route("/ygoa/getFitDetail", r -> {
            JSONObject device = store.find("gym_devices", "id", r.param("device_id"));
            JSONArray slots = new JSONArray();
            if (device == null || !device.getString("gym_dd_id").equals(r.param("gym_dd_id"))) return ok("data", slots);
            JSONObject user = cookieUser(store, r);
            String chosen = user == null ? null : CHOSEN_DAY.get(user.getString("user_code"));
            LocalDate day = chosen == null ? LocalDate.now() : LocalDate.parse(chosen);
            for (Object o : store.list("gym_quantums")) {
                JSONObject q = (JSONObject) o;
                JSONObject slot = new JSONObject();
                slot.put("gym_order_quantum_id", q.getString("id"));
                slot.put("gym_order_quantum_name", q.getString("name"));
                boolean free = opensOn(device, day) && !started(day, q) && taken(store, device, day, q) < device.getIntValue("capacity");
                slot.put("is_order", free ? "1" : "0");
                slot.put("name", device.getString("name"));
                slot.put("place", place(store, device));
                slots.add(slot);
            }
            return ok("data", slots);
        });
        StubServer.route("/ygoa/getSaveFit", r -> {
            JSONObject user = store.find("users", "session", r.param("sessionId"));
            if (user == null) return fail("9", "登录已失效，请重新登录");
            JSONObject device = store.find("gym_devices", "id", r.param("device_id"));
            JSONObject q = store.find("gym_quantums", "id", r.param("gym_order_quantum_id"));
            LocalDate day = openDay(r.param("order_date"));
            if (device == null || q == null) return fail("1", "器材或时段不存在");
            if (day == null || !opensOn(device, day)) return fail("1", "该器材当日不开放");
            if (started(day, q)) return fail("1", "该时段已开始，不能预约");
            int people = r.intParam("sprot_no", 0);
            if (people < 1 || people > 4) return fail("1", "携带人数须为1~4");
            String remark = r.param("remark").trim();
            if (remark.isEmpty()) return fail("1", "请输入预约人姓名");
            for (Object o : store.list("gym_orders")) {
                JSONObject order = (JSONObject) o;
                if (active(order) && same(order, device, day, q) && order.getString("user_code").equals(user.getString("user_code"))) {
                    return fail("1", "您已预约该时段");
                }
            }
            int left = device.getIntValue("capacity") - taken(store, device, day, q);
            if (left <= 0) return fail("1", "该时段已约满");
            if (people > left) return fail("1", "该时段只余 " + left + " 人");
            JSONObject order = new JSONObject();
            int id = store.list("gym_orders").size() + 1;
            order.put("id", String.valueOf(id));
            order.put("orderNo", String.format("%s%04d", day.toString().replace("-", ""), id));
            order.put("user_code", user.getString("user_code"));
            order.put("device_id", device.getString("id"));
            order.put("name", device.getString("name"));
            order.put("place", place(store, device));
            order.put("orderDate", day.toString());
            order.put("gym_order_quantum_id", q.getString("id"));
            order.put("startEndTime", q.getString("name"));
            order.put("sprotNo", String.valueOf(people));
            order.put("remark", remark);
            order.put("state", "0");
            store.list("gym_orders").add(order);
            JSONArray data = new JSONArray();
            data.add(order);
            return ok("data", data);
        });
        StubServer.route("/ygoa/getCancel", r -> {
            JSONObject user = cookieUser(store, r);
            if (user == null) return fail("9", "登录已失效，请重新登录");
            JSONObject order = store.find("gym_orders", "id", r.param("id"));
            if (order == null || !order.getString("user_code").equals(user.getString("user_code"))) return fail("1", "预约不存在");
            if (!active(order) || started(LocalDate.parse(order.getString("orderDate")), slotOf(store, order))) {
                return fail("1", "该预约已不能取消");
            }
            order.put("state", "1");
            return ok("data", new JSONArray());
        });
        StubServer.route("/ygoa/getFitBegin", r -> {
            JSONObject user = store.find("users", "session", r.param("sessionId"));
            if (user == null) return fail("9", "登录已失效，请重新登录");
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : store.list("gym_orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getString("user_code").equals(user.getString("user_code")) && active(order)) mine.add(order);
            }
            mine.sort((a, b) -> (a.getString("orderDate") + a.getString("startEndTime")).compareTo(b.getString("orderDate") + b.getString("startEndTime")));
            return ok("data", mine);
        });
    }

    private static StubServer.Response ok(String field, Object value) {
        JSONObject answer = new JSONObject();
        answer.put("success", "0");
        answer.put("msg", "成功");
        answer.put(field, value);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response fail(String success, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("success", success);
        answer.put("msg", msg);
        return StubServer.Response.json(answer);
    }

    /** The day if it is one of the open days, else null. */
    private static LocalDate openDay(String text) {
        try {
            LocalDate day = LocalDate.parse(text);
            LocalDate today = LocalDate.now();
            return day.isBefore(today) || !day.isBefore(today.plusDays(OPEN_DAYS)) ? null : day;
        } catch (Exception e) {
            return null;
        }
    }

    /** A device opens on the days of the week it lists (1 Monday ... 7 Sunday), every day when it lists none. */
    private static boolean opensOn(JSONObject device, LocalDate day) {
        JSONArray week = device.getJSONArray("weekdays");
        return week == null || week.contains(day.getDayOfWeek().getValue());
    }

    private static boolean started(LocalDate day, JSONObject quantum) {
        LocalTime start = LocalTime.parse(quantum.getString("name").substring(0, 5));
        return !LocalDateTime.now().isBefore(day.atTime(start));
    }

    /** Booked and not yet over (a booking whose slot has ended is finished). */
    private static boolean active(JSONObject order) {
        if (!"0".equals(order.getString("state"))) return false;
        LocalTime end = LocalTime.parse(order.getString("startEndTime").substring(6, 11));
        return LocalDateTime.now().isBefore(LocalDate.parse(order.getString("orderDate")).atTime(end));
    }

    private static boolean same(JSONObject order, JSONObject device, LocalDate day, JSONObject quantum) {
        return order.getString("device_id").equals(device.getString("id")) && order.getString("orderDate").equals(day.toString())
                && order.getString("gym_order_quantum_id").equals(quantum.getString("id"));
    }

    /** People already booked on the device for the slot of the day. */
    private static int taken(Store store, JSONObject device, LocalDate day, JSONObject quantum) {
        int people = 0;
        for (Object o : store.list("gym_orders")) {
            JSONObject order = (JSONObject) o;
            if (active(order) && same(order, device, day, quantum)) people += order.getIntValue("sprotNo");
        }
        return people;
    }

    private static JSONObject slotOf(Store store, JSONObject order) {
        return store.find("gym_quantums", "id", order.getString("gym_order_quantum_id"));
    }

    private static String place(Store store, JSONObject device) {
        JSONObject location = store.find("gym_locations", "id", device.getString("gym_dd_id"));
        return location == null ? "" : location.getString("ddmc");
    }

    /** The user of the request's session cookie, or null. */
    private static JSONObject cookieUser(Store store, StubServer.Request r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("JSESSIONID=")) {
                    JSONObject user = store.find("users", "session", c.substring("JSESSIONID=".length()));
                    if (user != null) return user;
                }
            }
        }
        return null;
    }
}
