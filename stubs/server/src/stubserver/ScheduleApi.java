/*
 * Part of the server replacement (stubs/server): schedules (HttpUtil2, base /innovate-api3/). Every
 * request names its person by the rsbm_pk the app sends; a schedule belongs to the person who made it.
 * My calendar: the number of my schedules on each day of a month (a schedule counts on every day from
 * its start to its end) and the schedules of one day; everyone's schedules: the public ones of a
 * company and my own private ones, searched by title, place or participant, 30 to a page, newest
 * first; the detail, new, edit and delete (only the maker may edit or delete); the reminder choices;
 * the companies and their leaders (by group) to pick participants from; whether a department has
 * schedules (the work bench asks before opening them).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ScheduleApi {
    private static final String BASE = "/innovate-api3/";
    private static final int ROWS = 30;
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("MM-dd HH:mm");

    private ScheduleApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "getScheduleAuth", r -> {
            // the work bench opens schedules for the departments that have them
            boolean allowed = store.list("schedule_auth").contains(r.param("rsbm_pk"));
            JSONObject result = new JSONObject();
            result.put("scheduleAuth", allowed ? "1" : "0");
            result.put("msg", allowed ? "" : "您所在的部门未开通日程");
            return ok(result);
        });
        StubServer.route(BASE + "getOaScheduleCaledar", r -> {
            YearMonth month;
            try {
                month = YearMonth.parse(r.param("month"));
            } catch (DateTimeParseException e) {
                return OaApi.result("0001", "月份有误");
            }
            Map<LocalDate, Integer> counts = new LinkedHashMap<>();
            for (JSONObject s : mine(store, r.param("rsbm_pk"))) {
                for (LocalDate d = day(s, "startTime"); !d.isAfter(day(s, "endTime")); d = d.plusDays(1)) {
                    if (YearMonth.from(d).equals(month)) counts.merge(d, 1, Integer::sum);
                }
            }
            JSONArray result = new JSONArray();
            counts.forEach((d, n) -> {
                JSONObject bean = new JSONObject();
                bean.put("scheduleDate", d.toString());
                bean.put("scheduleSize", String.valueOf(n));
                bean.put("scheduleColour", "#FF8A00");
                result.add(bean);
            });
            return ok(result);
        });
        StubServer.route(BASE + "getOaCalendarList", r -> {
            LocalDate day;
            try {
                day = LocalDate.parse(r.param("day"));
            } catch (DateTimeParseException e) {
                return OaApi.result("0001", "日期有误");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : mine(store, r.param("rsbm_pk"))) {
                if (!day.isBefore(day(s, "startTime")) && !day.isAfter(day(s, "endTime"))) list.add(s);
            }
            list.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
            return ok(beans(store, list, r.param("rsbm_pk")));
        });
        StubServer.route(BASE + "getAllOaScheduleInfo", r -> {
            String me = r.param("rsbm_pk");
            String keyword = r.param("keyword").trim();
            List<JSONObject> list = new ArrayList<>();
            for (Object o : store.list("schedules")) {
                JSONObject s = (JSONObject) o;
                if (!r.param("companyId").equals(s.getString("companyId"))) continue;
                if (!"0".equals(s.getString("isPrivate")) && !me.equals(s.getString("createBy"))) continue;
                if (!keyword.isEmpty() && !(s.getString("title") + " " + s.getString("place") + " " + names(s)).contains(keyword)) continue;
                list.add(s);
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("startTime"), a.getLongValue("startTime")));
            int page = Math.max(1, r.intParam("page", 1));
            return ok(beans(store, list.subList(Math.min(list.size(), (page - 1) * ROWS), Math.min(list.size(), page * ROWS)), me));
        });
        StubServer.route(BASE + "getScheduleDetail", r -> {
            JSONObject s = store.find("schedules", "rowGuid", r.param("rowGuid"));
            if (s == null) return OaApi.result("0002", "日程不存在");
            if (!"0".equals(s.getString("isPrivate")) && !r.param("rsbm_pk").equals(s.getString("createBy"))) {
                return OaApi.result("0003", "这是别人的私有日程");
            }
            JSONObject schedule = new JSONObject(new LinkedHashMap<>(s));
            schedule.remove("oaLeaderScheduleJoinList");
            JSONObject detail = new JSONObject();
            detail.put("oaLeaderSchedule", schedule);
            detail.put("oaLeaderScheduleJoinList", s.getJSONArray("oaLeaderScheduleJoinList"));
            return ok(detail);
        });
        StubServer.route(BASE + "getSchedulRemindTime", r -> ok(store.list("schedule_remind_times")));
        StubServer.route(BASE + "queryCurrentPersonCompany", r -> ok(store.list("schedule_companies")));
        StubServer.route(BASE + "getSchedulLeader", r -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (Object o : store.list("schedule_leaders")) {
                JSONObject l = (JSONObject) o;
                if (!r.param("companyId").equals(l.getString("companyId"))) continue;
                JSONObject group = groups.computeIfAbsent(l.getString("groupName"), g -> {
                    JSONObject n = new JSONObject();
                    n.put("groupName", g);
                    n.put("leadPersonList", new JSONArray());
                    return n;
                });
                JSONObject person = new JSONObject();
                person.put("userCode", l.getString("userCode"));
                person.put("userName", l.getString("userName"));
                person.put("check", false);
                group.getJSONArray("leadPersonList").add(person);
            }
            JSONObject result = new JSONObject();
            result.put("oaLeaderGroupDetailList", new ArrayList<>(groups.values()));
            return ok(result);
        });
        StubServer.route(BASE + "saveScheduleInfo", r -> {
            JSONObject s = r.json();
            StubServer.Response refused = check(store, s);
            if (refused != null) return refused;
            int max = 0;
            for (Object o : store.list("schedules")) {
                max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("rowGuid").substring(1)));
            }
            s.put("rowGuid", "S" + (max + 1));
            s.put("createBy", r.param("rsbm_pk"));
            store.list("schedules").add(s);
            return OaApi.result("0000", "新建成功");
        });
        StubServer.route(BASE + "editScheduleInfo", r -> {
            JSONObject s = r.json();
            JSONObject old = store.find("schedules", "rowGuid", s.getString("rowGuid"));
            if (old == null) return OaApi.result("0002", "日程不存在");
            if (!r.param("rsbm_pk").equals(old.getString("createBy"))) return OaApi.result("0004", "只能修改自己的日程");
            StubServer.Response refused = check(store, s);
            if (refused != null) return refused;
            s.put("createBy", old.getString("createBy"));
            store.list("schedules").set(store.list("schedules").indexOf(old), s);
            return OaApi.result("0000", "修改成功");
        });
        StubServer.route(BASE + "deleteSchedule", r -> {
            JSONObject old = store.find("schedules", "rowGuid", r.param("rowGuid"));
            if (old == null) return OaApi.result("0002", "日程不存在");
            if (!r.param("rsbm_pk").equals(old.getString("createBy"))) return OaApi.result("0004", "只能删除自己的日程");
            store.list("schedules").remove(old);
            return OaApi.result("0000", "删除成功");
        });
    }

    /** A new or edited schedule: a title, a company, both times, the end not before the start. */
    private static StubServer.Response check(Store store, JSONObject s) {
        if (s.getString("title") == null || s.getString("title").trim().isEmpty()) return OaApi.result("0005", "请输入日程标题");
        if (store.find("schedule_companies", "companyId", s.getString("companyId")) == null) return OaApi.result("0006", "请选择公司");
        long start, end;
        try {
            start = Long.parseLong(s.getString("startTime"));
            end = Long.parseLong(s.getString("endTime"));
        } catch (NumberFormatException | NullPointerException e) {
            return OaApi.result("0007", "请选择开始和结束时间");
        }
        if (end < start) return OaApi.result("0008", "结束时间不能早于开始时间");
        return null;
    }

    private static List<JSONObject> mine(Store store, String me) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.list("schedules")) {
            JSONObject s = (JSONObject) o;
            if (me.equals(s.getString("createBy"))) out.add(s);
        }
        return out;
    }

    private static LocalDateTime time(JSONObject s, String field) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(s.getLongValue(field)), ZoneId.systemDefault());
    }

    private static LocalDate day(JSONObject s, String field) {
        return time(s, field).toLocalDate();
    }

    private static String names(JSONObject s) {
        List<String> names = new ArrayList<>();
        JSONArray joins = s.getJSONArray("oaLeaderScheduleJoinList");
        if (joins != null) {
            for (Object o : joins) names.add(((JSONObject) o).getString("userName"));
        }
        return String.join("，", names);
    }

    /** The list rows: shown time, participants, whether the asker may edit, whether it has ended. */
    private static List<JSONObject> beans(Store store, List<JSONObject> list, String me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : list) {
            JSONObject b = new JSONObject();
            b.put("rowGuid", s.getString("rowGuid"));
            b.put("title", s.getString("title"));
            b.put("place", s.getString("place"));
            b.put("remark", s.getString("remark"));
            b.put("scheduleType", s.getString("companyName"));
            b.put("isPrivate", s.getString("isPrivate"));
            b.put("time", time(s, "startTime").format(SHOW) + " 至 " + time(s, "endTime").format(SHOW));
            b.put("isEdit", me.equals(s.getString("createBy")) ? 1 : 0);
            b.put("scheduleStatus", s.getLongValue("endTime") < System.currentTimeMillis() ? "0" : "1");
            b.put("peopleList", names(s).isEmpty() ? new ArrayList<>() : List.of(names(s).split("，")));
            b.put("oaLeaderScheduleJoinVoList", s.getJSONArray("oaLeaderScheduleJoinList"));
            out.add(b);
        }
        return out;
    }

    private static StubServer.Response ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }
}
