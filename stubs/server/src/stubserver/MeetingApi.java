/*
 * Part of the server replacement (stubs/server): the meetings of the OA server (HttpUtil2, base
 * /innovate-api3/): the list (mine / started by me, paged), a meeting's detail, the meeting rooms,
 * creating a meeting (multipart, with one optional attachment), adding attendees, the attachments'
 * bytes, and the work bench's count of this week's meetings for a department.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the meeting routes under /innovate-api3/ on StubServer, reading and changing the
 * Store's meetings list in place. Lists are sorted by start time, newest first, and paged by page
 * and rows; type 2 keeps only meetings the user created, and any other type also keeps those where
 * the user is an attendee or on the notice list. addMeeting parses the multipart body itself,
 * checks the creator, title, that the end is after the start and that there is at least one
 * attendee, and keeps one uploaded file in a static map that getMeetFile serves back. The weekly
 * count covers Monday to Sunday of the current week and matches the department of the creator or
 * of any attendee.
 */
final class MeetingApi {
    private static final String BASE = "/innovate-api3/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Uploaded attachments: file id -> [content type, bytes]. */
    private static final Map<String, Object[]> FILES = new HashMap<>();

    private MeetingApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "getMeetingList", r -> {
            String user = r.param("userCode");
            int type = r.intParam("type", 1);
            int page = Math.max(1, r.intParam("page", 1));
            int rows = Math.max(1, r.intParam("rows", 10));
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : store.list("meetings")) {
                JSONObject m = (JSONObject) o;
                boolean started = user.equals(m.getString("createUser"));
                if (type == 2 ? started : started || has(m, "attendList", user) || has(m, "noticeList", user)) {
                    mine.add(m);
                }
            }
            mine.sort((a, b) -> b.getString("startTime").compareTo(a.getString("startTime")));
            JSONObject answer = ok(null);
            answer.put("total", mine.size());
            answer.put("result", mine.subList(Math.min(mine.size(), (page - 1) * rows), Math.min(mine.size(), page * rows)));
            return StubServer.Response.json(answer);
        });
        StubServer.route(BASE + "getMeetingDetail", r -> {
            JSONObject m = store.find("meetings", "meetId", r.param("meetId"));
            return m == null ? OaApi.result("0001", "会议不存在") : StubServer.Response.json(ok(m));
        });
        StubServer.route(BASE + "getMeetingRoom", r -> StubServer.Response.json(ok(store.list("meetingRooms"))));
        StubServer.route(BASE + "getMeetingCount", r -> {
            // this week's meetings (Monday to Sunday) that someone of the department starts or attends
            LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            int count = 0;
            for (Object o : store.list("meetings")) {
                JSONObject m = (JSONObject) o;
                LocalDate day = LocalDateTime.parse(m.getString("startTime"), TIME).toLocalDate();
                if (day.isBefore(monday) || day.isAfter(monday.plusDays(6))) continue;
                if (ofDepartment(store, m.getString("createUser"), r.param("rsbm_pk"))
                        || m.getJSONArray("attendList").stream()
                        .anyMatch(a -> ofDepartment(store, ((JSONObject) a).getString("userCode"), r.param("rsbm_pk")))) {
                    count++;
                }
            }
            JSONObject result = new JSONObject();
            result.put("count", count);
            return StubServer.Response.json(ok(result));
        });
        StubServer.route(BASE + "addMeeting", r -> {
            Map<String, Object[]> parts = multipart(r);
            String title = text(parts, "title").trim();
            String start = text(parts, "startTime");
            String end = text(parts, "endTime");
            JSONObject creator = store.find("users", "user_code", text(parts, "userCode"));
            if (creator == null) return OaApi.result("0002", "用户不存在");
            if (title.isEmpty()) return OaApi.result("0003", "请填写会议主题");
            try {
                if (!LocalDateTime.parse(end, TIME).isAfter(LocalDateTime.parse(start, TIME))) {
                    return OaApi.result("0004", "结束时间须晚于开始时间");
                }
            } catch (DateTimeParseException e) {
                return OaApi.result("0004", "会议时间有误");
            }
            JSONArray attend = people(text(parts, "attendList"));
            if (attend.isEmpty()) return OaApi.result("0005", "请选择参会人员");
            JSONObject m = new JSONObject();
            m.put("meetId", String.valueOf(nextId(store)));
            m.put("title", title);
            m.put("startTime", start);
            m.put("endTime", end);
            m.put("address", text(parts, "address"));
            m.put("type", text(parts, "type"));
            m.put("number", Math.max(1, parseInt(text(parts, "number"))));
            m.put("createUser", creator.getString("user_code"));
            m.put("createName", creator.getString("user_name"));
            m.put("attendList", attend);
            m.put("noticeList", people(text(parts, "noticeList")));
            JSONArray files = new JSONArray();
            Object[] file = parts.get("file");
            if (file != null && file[0] != null) {
                String id = String.valueOf(FILES.size() + 1);
                FILES.put(id, new Object[]{file[2], file[1]});
                JSONObject f = new JSONObject();
                f.put("fileName", file[0]);
                f.put("size", (((byte[]) file[1]).length + 1023) / 1024);
                f.put("fileURL", "http://oa.example" + BASE + "getMeetFile?fileId=" + id);
                files.add(f);
            }
            m.put("fileList", files);
            store.list("meetings").add(m);
            return StubServer.Response.json(ok(m));
        });
        StubServer.route(BASE + "addAttend", r -> {
            JSONObject m = store.find("meetings", "meetId", r.param("meetId"));
            if (m == null) return OaApi.result("0001", "会议不存在");
            JSONArray attend = m.getJSONArray("attendList");
            JSONArray add = people(r.param("attendList"));
            if (add.isEmpty()) return OaApi.result("0005", "请选择参会人员");
            for (Object o : add) {
                if (!has(m, "attendList", ((JSONObject) o).getString("userCode"))) attend.add(o);
            }
            return StubServer.Response.json(ok(m));
        });
        StubServer.route(BASE + "getMeetFile", r -> {
            Object[] file = FILES.get(r.param("fileId"));
            if (file == null) return StubServer.Response.notFound();
            StubServer.Response response = new StubServer.Response();
            response.type = (String) file[0];
            response.bytes = (byte[]) file[1];
            return response;
        });
    }

    private static JSONObject ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        if (result != null) answer.put("result", result);
        return answer;
    }

    private static boolean has(JSONObject meeting, String list, String userCode) {
        JSONArray people = meeting.getJSONArray(list);
        return people != null && people.stream().anyMatch(p -> userCode.equals(((JSONObject) p).getString("userCode")));
    }

    private static boolean ofDepartment(Store store, String userCode, String rsbmPk) {
        JSONObject user = store.find("users", "user_code", userCode);
        return user != null && rsbmPk.equals(user.getString("rsbm_pk"));
    }

    /** People sent as JSON [{userName, userCode}], each once, those without a code left out. */
    private static JSONArray people(String json) {
        JSONArray out = new JSONArray();
        if (json == null || json.isEmpty()) return out;
        for (Object o : JSON.parseArray(json)) {
            JSONObject p = (JSONObject) o;
            String code = p.getString("userCode");
            if (code == null || code.isEmpty()) continue;
            if (out.stream().anyMatch(q -> code.equals(((JSONObject) q).getString("userCode")))) continue;
            JSONObject person = new JSONObject();
            person.put("userCode", code);
            person.put("userName", p.getString("userName") == null ? code : p.getString("userName"));
            out.add(person);
        }
        return out;
    }

    private static int nextId(Store store) {
        int max = 0;
        for (Object o : store.list("meetings")) max = Math.max(max, parseInt(((JSONObject) o).getString("meetId")));
        return max + 1;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String text(Map<String, Object[]> parts, String name) {
        Object[] part = parts.get(name);
        return part == null ? "" : new String((byte[]) part[1], StandardCharsets.UTF_8);
    }

    /** A multipart/form-data body: part name -> [file name or null, bytes, content type]. */
    private static Map<String, Object[]> multipart(StubServer.Request r) {
        Map<String, Object[]> parts = new HashMap<>();
        List<String> types = r.headers.get("Content-Type");
        String type = types == null || types.isEmpty() ? "" : types.get(0);
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so indexes into the string are indexes into the body
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int at = body.indexOf(boundary);
        while (at >= 0) {
            int headStart = at + boundary.length();
            if (body.startsWith("--", headStart)) break;
            int headEnd = body.indexOf("\r\n\r\n", headStart);
            int next = body.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body.substring(headStart, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            String contentType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) contentType = line.substring(13).trim();
            }
            byte[] bytes = body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) parts.put(name, new Object[]{fileName, bytes, contentType});
            at = next + 2;
        }
        return parts;
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf("; " + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }
}
