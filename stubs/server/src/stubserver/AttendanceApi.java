/*
 * Part of the server replacement (stubs/server): attendance. The clock-in server (HttpClockInUtil,
 * clockin.example/innovate-api3/): a person's attendance configuration (district, points with their
 * radius, bound devices, whether a photo is required), the day's records (the first of a day is the
 * clock-in, the later ones clock-outs), the month's days with shifts or records, the shifts of a date
 * range (from each person's weekday rule), and syncing a day's records to HR. The clock-in posts (OkGo,
 * oakq.attendance.example/innovate-api3/v3/oa/attendance/): binding a device, uploading the photo,
 * and the clock-in itself, checked (signature, inside a point's radius when it says so, remark for field
 * work, photo when required). The approval server (HttpSignUtil, approve.example/innovate-apiV2/): the
 * buttons of the clock-in screen, make-up card reasons and requests, leave types, the leave process
 * (by length) and leave requests; requests are kept and listed (paged, newest first) under the key
 * the app sends as userCode.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class AttendanceApi {
    private static final String CLOCK = "clockin.example/innovate-api3/";
    private static final String SIGN = "oakq.attendance.example/innovate-api3/v3/oa/attendance/";
    private static final String APPROVE = "approve.example/innovate-apiV2/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, byte[]> PHOTOS = new HashMap<>();
    private static int nextId = 1;

    private AttendanceApi() {
    }

    static void register(Store store) {
        // seeded records given as days before today get their date now
        for (Object o : store.list("att_records")) {
            JSONObject rec = (JSONObject) o;
            if (rec.containsKey("daysAgo")) {
                rec.put("signTime", LocalDate.now().minusDays(rec.getIntValue("daysAgo")) + " " + rec.getString("time"));
                rec.remove("daysAgo");
                rec.remove("time");
            }
            if (!rec.containsKey("rowGuid")) rec.put("rowGuid", "R" + (nextId++));
        }

        StubServer.route(CLOCK + "attendanceConfig", r -> {
            JSONObject config = store.find("att_configs", "userCode", r.param("userCode"));
            return config == null ? OaApi.result("0001", "未配置考勤") : ok(config);
        });
        StubServer.route(CLOCK + "attendanceList", r -> {
            List<JSONObject> day = records(store, r.param("userCode"), r.param("searchTime"));
            JSONObject result = new JSONObject();
            result.put("signRecordIn", day.isEmpty() ? new ArrayList<>() : day.subList(0, 1));
            result.put("signRecordOut", day.size() < 2 ? new ArrayList<>() : day.subList(1, day.size()));
            return ok(result);
        });
        StubServer.route(CLOCK + "attendanceMonthList", r -> {
            YearMonth month = YearMonth.parse(r.param("searchTime"));
            String user = r.param("userCode");
            TreeSet<String> days = new TreeSet<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate date = month.atDay(d);
                if (shift(store, user, date) != null || !records(store, user, date.toString()).isEmpty()) {
                    days.add(date.toString());
                }
            }
            JSONArray result = new JSONArray();
            for (String d : days) {
                JSONObject item = new JSONObject();
                item.put("date", d);
                result.add(item);
            }
            return ok(result);
        });
        StubServer.route(CLOCK + "getMyScheduleInfo", r -> {
            String user = r.param("userCode");
            JSONArray shifts = new JSONArray();
            for (LocalDate d = LocalDate.parse(r.param("startDate")); !d.isAfter(LocalDate.parse(r.param("endDate"))); d = d.plusDays(1)) {
                String name = shift(store, user, d);
                if (name == null) continue;
                JSONObject s = new JSONObject();
                s.put("pbDate", d.toString());
                s.put("shiftName", name);
                shifts.add(s);
            }
            JSONObject person = new JSONObject();
            person.put("userCode", user);
            person.put("pbResult", shifts);
            JSONArray result = new JSONArray();
            result.add(person);
            return ok(result);
        });
        StubServer.route(CLOCK + "syncAttendanceRecord", r -> {
            // recordJson carries the day (yyyy-MM-dd) whose records go to HR
            int count = 0;
            for (JSONObject rec : records(store, r.param("userCode"), r.param("recordJson"))) {
                String state = rec.getString("isSyncShr");
                if ("unSync".equals(state) || "notExist".equals(state)) {
                    rec.put("isSyncShr", "sync");
                    count++;
                }
            }
            return count == 0 ? OaApi.result("0001", "没有需要同步的记录") : ok(String.valueOf(count));
        });

        StubServer.route(SIGN + "bindDevice", r -> {
            JSONObject body = r.json();
            JSONObject config = store.find("att_configs", "userCode", body.getString("userCode"));
            if (config == null) return OaApi.result("0001", "未配置考勤");
            JSONArray devices = config.getJSONArray("devices");
            JSONObject device = null;
            for (Object o : devices) {
                if (((JSONObject) o).getString("deviceId").equals(body.getString("deviceId"))) device = (JSONObject) o;
            }
            if (device == null) {
                device = new JSONObject();
                device.put("deviceId", "DEV-" + (nextId++));
                devices.add(device);
            }
            device.put("deviceNo", body.getString("deviceNo"));
            device.put("deviceName", body.getString("deviceName"));
            return ok(device.getString("deviceId"));
        });
        StubServer.route(SIGN + "image", r -> {
            byte[] file = filePart(r, "file");
            if (file == null || file.length == 0) return OaApi.result("0001", "没有照片");
            String id = String.valueOf(nextId++);
            PHOTOS.put(id, file);
            return ok("http://oakq.attendance.example/innovate-api3/v3/oa/attendance/photo?id=" + id);
        });
        StubServer.route(SIGN + "photo", r -> {
            byte[] bytes = PHOTOS.get(r.param("id"));
            if (bytes == null) return StubServer.Response.notFound();
            StubServer.Response response = new StubServer.Response();
            response.type = "image/jpeg";
            response.bytes = bytes;
            return response;
        });
        StubServer.route(SIGN + "sign", r -> {
            JSONObject b = r.json();
            String user = b.getString("userCode");
            JSONObject config = store.find("att_configs", "userCode", user);
            if (config == null) return OaApi.result("0001", "未配置考勤");
            String md5 = md5(user + b.getString("isEnter") + b.getString("signTime") + "<SIGN_SALT>");
            if (!(md5.substring(0, 8) + md5.substring(md5.length() - 8)).equals(b.getString("sign"))) {
                return OaApi.result("0002", "签名错误");
            }
            boolean enter = "Y".equals(b.getString("isEnter"));
            if (enter && !inside(config, b.getDoubleValue("latitude"), b.getDoubleValue("longitude"))) {
                return OaApi.result("0005", "不在打卡范围内");
            }
            if (!enter && isBlank(b.getString("remark"))) return OaApi.result("0004", "外勤打卡需填写备注");
            if ("Y".equals(config.getString("isPhoto")) && isBlank(b.getString("imageUrl"))) {
                return OaApi.result("0003", "请拍照打卡");
            }
            JSONArray devices = config.getJSONArray("devices");
            boolean common = !devices.isEmpty()
                    && ((JSONObject) devices.get(devices.size() - 1)).getString("deviceNo").equals(b.getString("deviceNo"));
            JSONObject rec = new JSONObject();
            rec.put("rowGuid", "R" + (nextId++));
            rec.put("userCode", user);
            rec.put("signTime", LocalDateTime.ofInstant(Instant.ofEpochMilli(b.getLongValue("signTime")), ZoneId.systemDefault()).format(TIME));
            rec.put("address", b.getString("address"));
            rec.put("isEnter", enter ? "Y" : "N");
            rec.put("isComDevice", common ? "Y" : "N");
            rec.put("isSyncShr", "unSync");
            rec.put("deviceName", b.getString("deviceName"));
            rec.put("remark", b.getString("remark") == null ? "" : b.getString("remark"));
            rec.put("signType", b.getString("signType"));
            rec.put("imageUrl", b.getString("imageUrl") == null ? "" : b.getString("imageUrl"));
            rec.put("pointCode", b.getString("pointCode"));
            store.list("att_records").add(rec);
            return ok(rec.getString("rowGuid"));
        });

        StubServer.route(APPROVE + "getApplyButton", r -> ok(store.list("att_apply_buttons")));
        StubServer.route(APPROVE + "getBkType", r -> ok(store.list("att_bk_reasons")));
        StubServer.route(APPROVE + "getQjType", r -> ok(store.list("att_qj_types")));
        StubServer.route(APPROVE + "getQjProcessId", r -> {
            long start = parseLong(r.param("start"));
            long end = parseLong(r.param("end"));
            if (store.find("att_qj_types", "name", r.param("name")) == null) return OaApi.result("0003", "请假类型有误");
            if (end <= start) return OaApi.result("0002", "结束时间要大于开始时间");
            // more than three days goes to the long-leave process
            return ok(end - start > 3L * 24 * 3600 * 1000 ? "QJ_LONG" : "QJ_SHORT");
        });
        StubServer.route(APPROVE + "saveOaBkEntrance", r -> {
            JSONObject b = r.json();
            JSONObject reason = store.find("att_bk_reasons", "code", b.getString("reasonCode"));
            if (reason == null) return OaApi.result("0003", "请选择补卡原因");
            LocalDateTime when;
            try {
                when = LocalDateTime.of(LocalDate.parse(b.getString("bkDate")), LocalTime.parse(b.getString("bkTime")));
            } catch (Exception e) {
                return OaApi.result("0002", "请选择补卡时间");
            }
            if (when.isAfter(LocalDateTime.now())) return OaApi.result("0004", "不能为将来的时间补卡");
            JSONObject req = request(r.param("userCode"), "bk", "BK_PROCESS");
            long millis = when.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            req.put("startTime", millis);
            req.put("endTime", millis);
            req.put("reasonName", reason.getString("name"));
            req.put("bkDate", b.getString("bkDate"));
            req.put("bkTime", b.getString("bkTime"));
            store.list("att_requests").add(req);
            return ok(req.getString("rowGuid"));
        });
        StubServer.route(APPROVE + "saveOaQjEntrance", r -> {
            JSONObject b = r.json();
            JSONObject type = store.find("att_qj_types", "code", b.getString("qjType"));
            if (type == null) return OaApi.result("0003", "请选择请假类型");
            long start = b.getLongValue("startTime");
            long end = b.getLongValue("endTime");
            if (end <= start) return OaApi.result("0002", "结束时间要大于开始时间");
            if (isBlank(b.getString("remark"))) return OaApi.result("0005", "请填写请假事由");
            if (isBlank(b.getString("processId"))) return OaApi.result("0006", "没有审批流程");
            for (Object o : store.list("att_requests")) {
                JSONObject q = (JSONObject) o;
                if ("qj".equals(q.getString("kind")) && q.getString("owner").equals(r.param("userCode"))
                        && start < q.getLongValue("endTime") && q.getLongValue("startTime") < end) {
                    return OaApi.result("0007", "与已有的请假时间重叠");
                }
            }
            JSONObject req = request(r.param("userCode"), "qj", b.getString("processId"));
            req.put("startTime", start);
            req.put("endTime", end);
            req.put("qjTypeName", type.getString("name"));
            req.put("remark", b.getString("remark"));
            store.list("att_requests").add(req);
            return ok(req.getString("rowGuid"));
        });
        StubServer.route(APPROVE + "queryBkAskList", r -> page(store, r, "bk"));
        StubServer.route(APPROVE + "queryQjAskList", r -> page(store, r, "qj"));
    }

    /** The person's records of a day, in time order. */
    private static List<JSONObject> records(Store store, String user, String day) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.list("att_records")) {
            JSONObject rec = (JSONObject) o;
            if (rec.getString("userCode").equals(user) && rec.getString("signTime").startsWith(day + " ")) list.add(rec);
        }
        list.sort((a, b) -> a.getString("signTime").compareTo(b.getString("signTime")));
        return list;
    }

    /** The person's shift on a date (from the weekday rule), or null. */
    private static String shift(Store store, String user, LocalDate date) {
        JSONObject rule = store.find("att_shift_rules", "userCode", user);
        if (rule == null || !rule.getJSONArray("weekdays").contains(date.getDayOfWeek().getValue())) return null;
        return rule.getString("shiftName");
    }

    /** Whether the place is within the radius of one of the configuration's points (metres). */
    private static boolean inside(JSONObject config, double lat, double lng) {
        for (Object o : config.getJSONArray("points")) {
            JSONObject p = (JSONObject) o;
            if (distance(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude")) <= p.getDoubleValue("radius")) {
                return true;
            }
        }
        return false;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JSONObject request(String owner, String kind, String processId) {
        JSONObject req = new JSONObject();
        req.put("rowGuid", kind.toUpperCase() + "-" + (nextId++));
        req.put("owner", owner);
        req.put("kind", kind);
        req.put("processId", processId);
        req.put("workFlowType", kind);
        req.put("createTime", System.currentTimeMillis());
        req.put("spStatus", "1");
        return req;
    }

    private static StubServer.Response page(Store store, StubServer.Request r, String kind) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : store.list("att_requests")) {
            JSONObject q = (JSONObject) o;
            if (kind.equals(q.getString("kind")) && q.getString("owner").equals(r.param("userCode"))) mine.add(q);
        }
        mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        int page = Math.max(1, r.intParam("pageNum", 1));
        int size = Math.max(1, r.intParam("pageSize", 20));
        JSONObject result = new JSONObject();
        result.put("total", mine.size());
        result.put("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
        return ok(result);
    }

    private static StubServer.Response ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The bytes of a multipart/form-data part, or null. */
    private static byte[] filePart(StubServer.Request r, String name) {
        List<String> types = r.headers.get("Content-Type");
        String type = types == null || types.isEmpty() ? "" : types.get(0);
        int b = type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        // one char per byte, so string indexes are body indexes
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
