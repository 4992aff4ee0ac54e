/*
 * Part of the server replacement (stubs/server): the duty roster on the attendance server
 * (HttpClockInUtil, base /innovate-api3/). The departments a person may roster (those they administer),
 * the shifts by day type, a department's people with their day type, shift and working hours on a day
 * (searched by name), and saving day types and shifts (only for people of a department one administers;
 * a shift must belong to its day type). A saved day replaces what that person had on that day.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class DutyApi {
    private static final String BASE = "/innovate-api3/";

    private DutyApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "getOrgAdmin", r -> {
            List<JSONObject> orgs = orgs(store, r.param("userCode"));
            if (orgs.isEmpty()) return OaApi.result("0001", "您不是排班管理员");
            return ok(orgs);
        });
        StubServer.route(BASE + "getShift", r -> ok(store.list("duty_shifts")));
        StubServer.route(BASE + "getUserPbList", r -> {
            String dept = r.param("deptId");
            if (orgs(store, r.param("userCode")).stream().noneMatch(o -> dept.equals(o.getString("orgAdminId")))) {
                return OaApi.result("0002", "无权查看该部门的排班");
            }
            LocalDate start, end;
            try {
                start = LocalDate.parse(r.param("startDate"));
                end = LocalDate.parse(r.param("endDate"));
            } catch (DateTimeParseException e) {
                return OaApi.result("0003", "日期有误");
            }
            String name = r.param("userName").trim();
            JSONArray result = new JSONArray();
            for (Object o : store.list("duty_people")) {
                JSONObject p = (JSONObject) o;
                if (!dept.equals(p.getString("orgAdminId")) || !p.getString("userName").contains(name)) continue;
                JSONObject row = new JSONObject();
                row.put("userId", p.getString("userId"));
                row.put("userCode", p.getString("userCode"));
                row.put("userName", p.getString("userName"));
                JSONArray pb = new JSONArray();
                JSONArray times = new JSONArray();
                for (Object e : store.list("duty_roster")) {
                    JSONObject d = (JSONObject) e;
                    LocalDate day = LocalDate.parse(d.getString("attendDate"));
                    if (!p.getString("userId").equals(d.getString("personId")) || day.isBefore(start) || day.isAfter(end)) continue;
                    JSONObject shift = shift(store, d.getString("shiftId"));
                    JSONObject one = new JSONObject();
                    one.put("dayType", d.getString("dayType"));
                    one.put("shiftName", shift == null ? "" : shift.getString("name"));
                    pb.add(one);
                    if (shift != null) {
                        for (Object t : shift.getJSONArray("item")) {
                            JSONObject time = new JSONObject();
                            time.put("preTime", ((JSONObject) t).getString("preTime"));
                            time.put("nextTime", ((JSONObject) t).getString("nextTime"));
                            times.add(time);
                        }
                    }
                }
                row.put("pbResult", pb);
                row.put("pbworkTime", times);
                result.add(row);
            }
            return ok(result);
        });
        StubServer.route(BASE + "saveScheduleShiftData", r -> {
            JSONArray days = r.json().getJSONArray("saveScheduleShiftDatas");
            if (days == null || days.isEmpty()) return OaApi.result("0004", "没有要保存的排班");
            List<JSONObject> mine = orgs(store, r.param("userCode"));
            List<JSONObject> checked = new ArrayList<>();
            for (Object o : days) {
                JSONObject d = (JSONObject) o;
                JSONObject person = store.find("duty_people", "userId", d.getString("personId"));
                if (person == null || mine.stream().noneMatch(g -> g.getString("orgAdminId").equals(person.getString("orgAdminId")))) {
                    return OaApi.result("0005", "无权为该人员排班");
                }
                try {
                    LocalDate.parse(d.getString("attendDate"));
                } catch (DateTimeParseException | NullPointerException e) {
                    return OaApi.result("0003", "日期有误");
                }
                JSONObject type = store.find("duty_shifts", "dateType", d.getString("dayType"));
                if (type == null) return OaApi.result("0006", "日期类型有误");
                String shiftId = d.getString("defaultShiftId") == null ? "" : d.getString("defaultShiftId");
                if (!shiftId.isEmpty() && type.getJSONArray("data").stream().noneMatch(s -> shiftId.equals(((JSONObject) s).getString("fid")))) {
                    return OaApi.result("0007", "班次与日期类型不符");
                }
                JSONObject entry = new JSONObject();
                entry.put("personId", d.getString("personId"));
                entry.put("attendDate", d.getString("attendDate"));
                entry.put("dayType", d.getString("dayType"));
                entry.put("shiftId", shiftId);
                checked.add(entry);
            }
            for (JSONObject entry : checked) {
                store.list("duty_roster").removeIf(e -> entry.getString("personId").equals(((JSONObject) e).getString("personId"))
                        && entry.getString("attendDate").equals(((JSONObject) e).getString("attendDate")));
                store.list("duty_roster").add(entry);
            }
            return OaApi.result("0000", "保存成功");
        });
    }

    /** The departments this person administers. */
    private static List<JSONObject> orgs(Store store, String userCode) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.list("duty_orgs")) {
            JSONObject org = (JSONObject) o;
            if (userCode.equals(org.getString("adminCode"))) out.add(org);
        }
        return out;
    }

    private static JSONObject shift(Store store, String fid) {
        for (Object o : store.list("duty_shifts")) {
            for (Object s : ((JSONObject) o).getJSONArray("data")) {
                if (((JSONObject) s).getString("fid").equals(fid)) return (JSONObject) s;
            }
        }
        return null;
    }

    private static StubServer.Response ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }
}
