/*
 * Part of the server replacement (stubs/server): supervision (督办), /innovate-api3/ on approve.example
 * (HttpSupervisionUtil), oa.example and oaapprove.example (OkGo). Who may use it and which modules each
 * person sees, the proposers and departments to choose from, the items of a module by tab (finished or
 * not), department, proposer and search (paged), an item's detail (top: title, content, proposer, dates,
 * files; bottom: each department's progress and the leaders' comments), adding an item (its file uploaded
 * first), and adding a progress report, a plan or a leader's comment; the files are served back.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SupervisionApi {
    private static final String BASE = "/innovate-api3/";
    private static final String V3 = BASE + "v3/oa/supervision";
    /** The seed's picture file: a small PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    private SupervisionApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "supervisionRole", r -> role(store, r.param("userCode")) == null
                ? answer("0001", "暂无督办权限", null) : answer("0000", "成功", null));
        StubServer.route(BASE + "getModule", r -> {
            JSONObject role = role(store, r.param("userCode"));
            if (role == null) return answer("0001", "暂无督办权限", null);
            JSONArray modules = new JSONArray();
            for (Object o : store.list("sv_modules")) {
                if (role.getJSONArray("modules").contains(((JSONObject) o).getString("name"))) modules.add(o);
            }
            JSONObject result = new JSONObject(true);
            result.put("module", modules);
            result.put("tab", store.list("sv_categories"));
            return answer("0000", "成功", result);
        });
        StubServer.route(BASE + "getProposal", r -> answer("0000", "成功", store.list("sv_proposers")));
        StubServer.Handler depts = r -> {
            JSONArray list = new JSONArray();
            for (Object o : store.list("departments")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("parent_id").isEmpty()) continue;
                JSONObject dept = new JSONObject(true);
                dept.put("rowGuid", d.getString("department_id"));
                dept.put("longName", d.getString("department_name"));
                list.add(dept);
            }
            return answer("0000", "成功", list);
        };
        StubServer.route(BASE + "getSupervisionDept", depts);
        StubServer.route(BASE + "getCbjgDept", depts);
        StubServer.route(BASE + "getSupervision", r -> {
            String user = r.param("userCode");
            if (role(store, user) == null) return answer("0001", "暂无督办权限", null);
            JSONObject me = store.find("users", "user_code", user);
            String isFinish = r.param("isFinish");
            String deptName = r.param("deptName");
            boolean byDept = store.find("departments", "department_name", deptName) != null;
            // a module may hold the items of one category only
            JSONObject module = store.find("sv_modules", "type", r.param("type"));
            String lb = module == null ? null : module.getString("lb");
            List<JSONObject> found = new ArrayList<>();
            for (Object o : store.list("sv_items")) {
                JSONObject item = (JSONObject) o;
                String status = item.getString("status");
                switch (r.param("type")) {
                    case "mine":
                        if (!user.equals(item.getString("createCode"))) continue;
                        break;
                    case "dept":
                        if (!handledBy(item, me.getString("rsbm_pk"))) continue;
                        break;
                    default:
                        break;
                }
                if (lb != null && !lb.equals(item.getString("lb"))) continue;
                if (isFinish.equals("N") && !(status.equals("P") || status.equals("D"))) continue;
                if (isFinish.equals("Y") && !(status.equals("F") || status.equals("O"))) continue;
                if (byDept && !deptName.equals(deptName(store, item.getString("supervisionDeptId")))) continue;
                if (!r.param("userName").isEmpty() && !r.param("userName").equals(item.getString("proposalName"))) continue;
                if (!item.getString("title").contains(r.param("search").trim())) continue;
                found.add(item);
            }
            found.sort((a, b) -> {
                int c = b.getString("createTime").compareTo(a.getString("createTime"));
                return c != 0 ? c : Integer.compare(Integer.parseInt(b.getString("id")), Integer.parseInt(a.getString("id")));
            });
            int size = Math.max(1, r.intParam("pageSize", 10));
            int page = Math.max(1, r.intParam("page", 1));
            JSONArray list = new JSONArray();
            for (JSONObject item : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"id", "title", "status", "endTime", "proposalName"}) row.put(k, item.get(k));
                row.put("supervisionDeptName", deptName(store, item.getString("supervisionDeptId")));
                JSONObject latest = null;
                for (Object d : item.getJSONArray("details")) {
                    if ("schedule".equals(((JSONObject) d).getString("type"))) latest = (JSONObject) d;
                }
                if (latest != null) row.put("supervisionDetailNew", latest);
                list.add(row);
            }
            JSONObject result = new JSONObject(true);
            result.put("total", found.size());
            result.put("list", list);
            return answer("0000", "成功", result);
        });
        StubServer.route(V3 + "/querySupervision", r -> {
            JSONObject item = store.find("sv_items", "id", r.param("id"));
            if (item == null) return answer("0001", "事项不存在", null);
            JSONObject top = new JSONObject(true);
            for (String k : new String[]{"id", "title", "content", "proposalName", "createTime", "endTime", "status"}) {
                top.put(k, item.get(k));
            }
            top.put("files", files(store, item.getJSONArray("files")));
            return answer("0000", "成功", top);
        });
        for (Object o : store.list("sv_items")) routeItem(store, (JSONObject) o);
        for (Object o : store.list("sv_files")) routeFile((JSONObject) o);
        StubServer.route(V3 + "/file", r -> {
            if (store.find("users", "user_code", header(r, "X-Innovate-UserCode")) == null) {
                return answer("0001", "用户不存在", null);
            }
            Object[] part = filePart(r);
            if (part == null) return answer("0002", "没有文件", null);
            JSONObject file = new JSONObject(true);
            file.put("rowGuid", "F" + (store.list("sv_files").size() + 1));
            file.put("fileName", part[0]);
            file.put("bytes", part[1]);
            file.put("createTime", LocalDate.now().toString());
            store.list("sv_files").add(file);
            routeFile(file);
            JSONObject result = new JSONObject();
            result.put("fileIds", List.of(file.getString("rowGuid")));
            return answer("0000", "成功", result);
        });
        StubServer.route(V3, r -> {
            String user = header(r, "X-Innovate-UserCode");
            if (role(store, user) == null) return answer("0001", "暂无督办权限", null);
            JSONObject in = r.json();
            for (String k : new String[]{"title", "content", "endTime", "proposeTime", "supervisionDeptId", "proposalName", "lb"}) {
                if (in.getString(k) == null || in.getString(k).trim().isEmpty()) return answer("0002", "信息没有填写完整", null);
            }
            if (deptName(store, in.getString("supervisionDeptId")) == null) return answer("0003", "督办部门不存在", null);
            JSONObject proposer = store.find("sv_proposers", "rowGuid", in.getString("proposalName"));
            if (proposer == null) return answer("0004", "交办人不存在", null);
            if (store.find("sv_categories", "name", in.getString("lb")) == null) return answer("0005", "提呈类别不存在", null);
            JSONArray cooperate = in.getJSONArray("cooperateDept") == null ? new JSONArray() : in.getJSONArray("cooperateDept");
            for (Object d : cooperate) {
                if (deptName(store, (String) d) == null) return answer("0003", "承办机构不存在", null);
            }
            if (in.getString("endTime").compareTo(in.getString("proposeTime")) < 0) {
                return answer("0006", "截止时间不能早于提呈时间", null);
            }
            JSONArray files = new JSONArray();
            if (in.getJSONArray("editFileIds") != null) {
                for (Object f : in.getJSONArray("editFileIds")) {
                    if (store.find("sv_files", "rowGuid", (String) f) != null) files.add(f);
                }
            }
            JSONObject item = new JSONObject(true);
            int id = 100;
            for (Object o : store.list("sv_items")) id = Math.max(id, Integer.parseInt(((JSONObject) o).getString("id")) + 1);
            item.put("id", String.valueOf(id));
            item.put("title", in.getString("title").trim());
            item.put("content", in.getString("content"));
            item.put("lb", in.getString("lb"));
            item.put("proposalName", proposer.getString("subName"));
            item.put("supervisionDeptId", in.getString("supervisionDeptId"));
            item.put("cooperateDept", cooperate);
            item.put("createCode", user);
            item.put("createTime", LocalDate.now().toString());
            item.put("proposeTime", in.getString("proposeTime"));
            item.put("endTime", in.getString("endTime"));
            item.put("status", "P");
            item.put("files", files);
            item.put("details", new JSONArray());
            store.list("sv_items").add(item);
            routeItem(store, item);
            return answer("0000", "保存成功", null);
        });
        StubServer.route(V3 + "/addDetail", r -> {
            JSONObject in = r.json();
            JSONObject item = store.find("sv_items", "id", in.getString("supervisionId"));
            if (item == null) return answer("0001", "事项不存在", null);
            String user = header(r, "X-Innovate-UserCode");
            JSONObject role = role(store, user);
            JSONObject me = store.find("users", "user_code", user);
            if (role == null || me == null) return answer("0002", "暂无督办权限", null);
            String content = in.getString("content") == null ? "" : in.getString("content").trim();
            if (content.isEmpty()) return answer("0003", "请填写内容", null);
            String type = in.getString("type");
            if ("advice".equals(type)) {
                if (!role.getBooleanValue("leader")) return answer("0004", "只有领导可以批示", null);
            } else if ("schedule".equals(type) || "plan".equals(type)) {
                if (!handledBy(item, me.getString("rsbm_pk"))) return answer("0005", "本部门不是该事项的承办部门", null);
            } else {
                return answer("0006", "类型有误", null);
            }
            JSONObject detail = new JSONObject(true);
            detail.put("type", type);
            detail.put("content", content);
            detail.put("date", in.getString("date"));
            detail.put("createCode", user);
            detail.put("createUser", me.getString("user_name"));
            detail.put("deptId", me.getString("rsbm_pk"));
            item.getJSONArray("details").add(detail);
            return answer("0000", "保存成功", null);
        });
    }

    /** GET v3/oa/supervision/detail/<id>: each handling department's progress, and the leaders' comments. */
    private static void routeItem(Store store, JSONObject item) {
        StubServer.route(V3 + "/detail/" + item.getString("id"), r -> {
            JSONArray schedules = new JSONArray();
            List<String> deptIds = new ArrayList<>();
            deptIds.add(item.getString("supervisionDeptId"));
            for (Object d : item.getJSONArray("cooperateDept")) if (!deptIds.contains(d)) deptIds.add((String) d);
            JSONArray advice = new JSONArray();
            for (String deptId : deptIds) {
                JSONArray details = new JSONArray();
                for (Object o : item.getJSONArray("details")) {
                    JSONObject d = (JSONObject) o;
                    if (d.getString("type").equals("advice") || !deptId.equals(d.getString("deptId"))) continue;
                    JSONObject shown = shown(d);
                    if (d.getString("type").equals("plan")) shown.put("content", "计划：" + d.getString("content"));
                    details.add(shown);
                }
                JSONObject schedule = new JSONObject(true);
                schedule.put("deptName", deptName(store, deptId));
                schedule.put("status", item.getString("status"));
                schedule.put("oaSupervisionDetails", details);
                schedules.add(schedule);
            }
            for (Object o : item.getJSONArray("details")) {
                if (((JSONObject) o).getString("type").equals("advice")) advice.add(shown((JSONObject) o));
            }
            JSONObject result = new JSONObject(true);
            result.put("scheduleList", schedules);
            result.put("adviseList", advice);
            return answer("0000", "成功", result);
        });
    }

    private static JSONObject shown(JSONObject detail) {
        JSONObject shown = new JSONObject(true);
        for (String k : new String[]{"type", "content", "date", "createUser"}) shown.put(k, detail.get(k));
        shown.put("oaAttachmentList", new JSONArray());
        return shown;
    }

    /** Serves a file's bytes at v3/oa/supervision/file/<rowGuid>. */
    private static void routeFile(JSONObject file) {
        StubServer.route(V3 + "/file/" + file.getString("rowGuid"), r -> {
            StubServer.Response response = new StubServer.Response();
            response.type = "application/octet-stream";
            response.bytes = bytes(file);
            return response;
        });
    }

    private static byte[] bytes(JSONObject file) {
        if (file.get("bytes") instanceof byte[]) return (byte[]) file.get("bytes");
        if (file.getBooleanValue("png")) return PNG;
        return file.getString("text").getBytes(StandardCharsets.UTF_8);
    }

    private static JSONArray files(Store store, JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject f = store.find("sv_files", "rowGuid", (String) id);
            if (f == null) continue;
            JSONObject file = new JSONObject(true);
            file.put("rowGuid", f.getString("rowGuid"));
            file.put("fileName", f.getString("fileName"));
            file.put("size", bytes(f).length);
            file.put("address", "http://oa.example" + V3 + "/file/" + f.getString("rowGuid"));
            file.put("createTime", f.getString("createTime"));
            out.add(file);
        }
        return out;
    }

    /** Whether a department handles the item (the supervising department or a cooperating one). */
    private static boolean handledBy(JSONObject item, String deptId) {
        return deptId != null && (deptId.equals(item.getString("supervisionDeptId")) || item.getJSONArray("cooperateDept").contains(deptId));
    }

    private static String deptName(Store store, String deptId) {
        JSONObject d = store.find("departments", "department_id", deptId);
        return d == null ? null : d.getString("department_name");
    }

    private static JSONObject role(Store store, String userCode) {
        return store.find("sv_roles", "user_code", userCode);
    }

    private static String header(StubServer.Request r, String name) {
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return "";
    }

    /** The first file part of a multipart body: [file name, bytes]. */
    private static Object[] filePart(StubServer.Request r) {
        String type = header(r, "Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(b))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            int fn = head.indexOf("filename=\"");
            if (fn < 0) continue;
            String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
            String data = part.substring(end + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return new Object[]{new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    data.getBytes(StandardCharsets.ISO_8859_1)};
        }
        return null;
    }

    private static StubServer.Response answer(String code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        if (result != null) answer.put("result", result);
        return StubServer.Response.json(answer);
    }
}
