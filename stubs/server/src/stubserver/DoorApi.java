/*
 * Part of the server replacement (stubs/server): door access (HttpSignUtil, base /innovate-apiV2/ on
 * approve.example): the outsourcing companies, the kinds of access (person or vehicle, each with
 * its area), the doors of an area for people or vehicles, the approval process of a kind of access
 * and its nodes with their approvers, saving a request, a person's requests (paged, newest first),
 * a request's detail, editing and resubmitting a draft or returned request; and the photo upload
 * of a request (oaapprove.example, multipart), with the photos served back. Each request, seeded,
 * saved or edited, is also kept as a custom task for its read-only page (what was asked, no approval line).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DoorApi {
    private static final String BASE = "/innovate-apiV2/";
    private static final String PHOTOS = "/innovate-apiV2/v2/oa/file/show/";
    private static int nextId = 1;

    private DoorApi() {
    }

    static void register(Store store) {
        for (Object o : store.list("doorApplications")) keepAsTask(store, (JSONObject) o);
        StubServer.route(BASE + "queryCompany", r -> ok(store.list("doorCompanies")));
        StubServer.route(BASE + "queryEntranceType", r -> ok(store.list("doorTypes")));
        StubServer.route(BASE + "queryEntranceList", r -> {
            // name: "Y" vehicle doors, "N" person doors; toWhere: the area code of the kind of access
            String isCar = r.param("name");
            String area = r.param("toWhere");
            JSONArray groups = new JSONArray();
            for (Object o : store.list("doorAreas")) {
                JSONObject a = (JSONObject) o;
                if (!area.isEmpty() && !area.equals(a.getString("areaCode"))) continue;
                JSONArray data = new JSONArray();
                for (Object d : a.getJSONArray("doors")) {
                    JSONObject door = (JSONObject) d;
                    if (isCar.isEmpty() || isCar.equals(door.getString("car"))) {
                        data.add(new JSONObject().fluentPut("key", door.getString("key")).fluentPut("value", door.getString("value")));
                    }
                }
                if (!data.isEmpty()) {
                    groups.add(new JSONObject().fluentPut("name", a.getString("name")).fluentPut("data", data));
                }
            }
            return ok(groups);
        });
        StubServer.route(BASE + "mjgetProcessId", r -> {
            JSONObject body = r.json();
            JSONArray doors = body.getJSONArray("door");
            if (doors == null || doors.isEmpty()) return fail("请选择门禁");
            for (Object id : doors) {
                if (door(store, String.valueOf(id)) == null) return fail("门禁不存在：" + id);
            }
            JSONObject p = store.find("doorProcesses", "mainType", body.getString("mainType"));
            return p == null ? fail("未找到审批流程") : ok(p.getString("processId"));
        });
        StubServer.route(BASE + "findProcessEnd", r -> processEnd(store, r));
        StubServer.route(BASE + "queryApproveByBusinessTypePerson", r -> {
            // name: the node index; id: the process
            JSONObject node = node(store, r.param("id"), r.param("name"));
            if (node == null) return fail("未找到审批节点");
            JSONArray people = new JSONArray();
            for (Object code : node.getJSONArray("approvers")) {
                JSONObject user = store.find("users", "user_code", String.valueOf(code));
                if (user != null) {
                    people.add(new JSONObject().fluentPut("userCode", user.getString("user_code"))
                            .fluentPut("userName", user.getString("user_name")));
                }
            }
            return ok(people);
        });
        StubServer.route(BASE + "saveOaApplyEntrance", r -> {
            JSONObject b = r.json();
            JSONObject type = subType(store, b.getString("mainType"), b.getString("subType"));
            if (type == null) return fail("请选择申请类型");
            JSONArray doors = doors(store, b.getJSONArray("entranceDoorId"));
            if (doors == null) return fail("请选择门禁");
            if (b.getLongValue("startTime") > b.getLongValue("endTime")) return fail("结束日期早于开始日期");
            JSONObject process = store.find("doorProcesses", "mainType", b.getString("mainType"));
            String bad = approvers(store, process, b.getJSONArray("approvePeopleList"));
            if (bad != null) return fail(bad);
            JSONObject applicant = store.find("users", "user_code", b.getString("applyerCode"));
            JSONArray files = b.getJSONArray("fileUrls");
            JSONObject a = new JSONObject();
            a.put("rowGuid", "MJ-" + newId());
            a.put("owner", r.param("userCode"));
            a.put("applyCode", "MJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", nextId));
            a.put("applyType", b.getString("applyType"));
            a.put("applyer", b.getString("applyer"));
            a.put("agentCode", b.getString("applyerCode"));
            a.put("applyerPhone", b.getString("applyerPhone"));
            a.put("applyerIdNo", applicant == null ? "" : applicant.getString("identify"));
            a.put("applyerCarNo", "Y".equals(type.getString("isCar")) ? b.getString("applyerCarNo") : "");
            a.put("driverName", b.getString("driverName"));
            a.put("driverIdNo", b.getString("driverIdNo"));
            a.put("driverPhone", b.getString("driverPhone"));
            a.put("packageCompanyId", b.getString("packageCompanyId"));
            a.put("projectName", b.getString("projectName"));
            a.put("applyerIcon", files == null || files.isEmpty() ? "" : files.getString(0));
            a.put("jkm", "");
            a.put("reason", b.getString("reason"));
            a.put("mainType", b.getString("mainType"));
            a.put("subType", b.getString("subType"));
            a.put("subName", type.getString("name"));
            a.put("isCar", type.getString("isCar"));
            a.put("areaCode", type.getString("areaCode"));
            a.put("spStatus", "1".equals(b.getString("isSubmit")) ? "1" : "0");
            a.put("processId", process.getString("processId"));
            a.put("workFlowType", "entrance");
            a.put("startTime", b.getLongValue("startTime"));
            a.put("endTime", b.getLongValue("endTime"));
            a.put("createTime", System.currentTimeMillis());
            a.put("entranceDoorId", doors);
            a.put("approvePeopleList", b.getJSONArray("approvePeopleList"));
            store.list("doorApplications").add(a);
            keepAsTask(store, a);
            return ok(a.getString("rowGuid"));
        });
        StubServer.route(BASE + "queryDoorerAskList", r -> {
            String owner = r.param("userCode");
            int page = Math.max(1, r.intParam("pageNum", 1));
            int size = Math.max(1, r.intParam("pageSize", 20));
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : store.list("doorApplications")) {
                JSONObject a = (JSONObject) o;
                if (owner.equals(a.getString("owner"))) mine.add(a);
            }
            mine.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
            return ok(new JSONObject().fluentPut("total", mine.size())
                    .fluentPut("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))));
        });
        StubServer.route(BASE + "queryForDoorDetail", r -> {
            JSONObject a = store.find("doorApplications", "rowGuid", r.param("id"));
            return a == null ? fail("申请不存在") : ok(new JSONObject().fluentPut("oaApplyEntrance", a));
        });
        StubServer.route(BASE + "editOaApplyEntrance", r -> {
            JSONObject b = r.json();
            JSONObject a = store.find("doorApplications", "rowGuid", b.getString("rowGuid"));
            if (a == null) return fail("申请不存在");
            if (!r.param("userCode").equals(a.getString("owner"))) return fail("不是你的申请");
            if (!"0".equals(a.getString("spStatus")) && !"99".equals(a.getString("spStatus"))) return fail("该申请不能修改");
            JSONArray doors = doors(store, b.getJSONArray("entranceDoorId"));
            if (doors == null) return fail("请选择门禁");
            JSONObject process = store.find("doorProcesses", "processId", b.getString("processId"));
            if (process == null) return fail("未找到审批流程");
            JSONArray people = b.getJSONArray("approvePeopleList");
            if (people != null) {
                String bad = approvers(store, process, people);
                if (bad != null) return fail(bad);
                a.put("approvePeopleList", people);
            }
            a.put("entranceDoorId", doors);
            a.put("processId", process.getString("processId"));
            a.put("spStatus", "1".equals(b.getString("isSubmit")) ? "1" : "0");
            keepAsTask(store, a);
            return ok(a.getString("rowGuid"));
        });
        // 照片上传（OkGo，multipart 的 files）：answers the photos' addresses as a JSON array in a string
        StubServer.route("oaapprove.example/innovate-apiV2/v2/oa/file/image", r -> {
            Map<String, String> fields = new HashMap<>();
            List<byte[]> files = new ArrayList<>();
            List<String> names = new ArrayList<>();
            CycleApi.parseMultipart(r, fields, files, names);
            if (files.isEmpty()) return fail("没有文件");
            JSONArray urls = new JSONArray();
            for (int i = 0; i < files.size(); i++) {
                String name = newId() + "-" + names.get(i).replaceAll("[^A-Za-z0-9._-]", "");
                byte[] bytes = files.get(i);
                StubServer.route("oaapprove.example" + PHOTOS + name, q -> {
                    StubServer.Response response = new StubServer.Response();
                    response.bytes = bytes;
                    response.type = name.endsWith(".png") ? "image/png" : "image/jpeg";
                    return response;
                });
                urls.add("http://oaapprove.example" + PHOTOS + name);
            }
            return ok(urls.toJSONString());
        });
    }

    /** The request as the task server shows it, read-only: kind, person, doors, dates and reason. */
    private static void keepAsTask(Store store, JSONObject a) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<String> doors = new ArrayList<>();
        for (Object d : a.getJSONArray("entranceDoorId")) doors.add(String.valueOf(d).substring(String.valueOf(d).indexOf(',') + 1));
        TaskApi.keepReadOnly(store, a.getString("rowGuid"), "entrance", a.getString("subName") + "申请", new String[][]{
                {"申请类型", a.getString("subName")}, {"申请人", a.getString("applyer")}, {"门禁", String.join(",", doors)},
                {"开始日期", day.format(new Date(a.getLongValue("startTime")))}, {"结束日期", day.format(new Date(a.getLongValue("endTime")))},
                {"事由", a.getString("reason")}});
    }

    /** The doors of the ids, each as "id,name"; null if none or one is unknown. */
    private static JSONArray doors(Store store, JSONArray ids) {
        if (ids == null || ids.isEmpty()) return null;
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject d = door(store, String.valueOf(id));
            if (d == null) return null;
            out.add(d.getString("key") + "," + d.getString("value"));
        }
        return out;
    }

    private static JSONObject door(Store store, String id) {
        for (Object o : store.list("doorAreas")) {
            for (Object d : ((JSONObject) o).getJSONArray("doors")) {
                if (id.equals(((JSONObject) d).getString("key"))) return (JSONObject) d;
            }
        }
        return null;
    }

    private static JSONObject subType(Store store, String main, String sub) {
        for (Object o : store.list("doorTypes")) {
            JSONObject t = (JSONObject) o;
            if (!t.getJSONObject("main").getString("index").equals(main)) continue;
            for (Object s : t.getJSONArray("list")) {
                if (((JSONObject) s).getString("index").equals(sub)) return (JSONObject) s;
            }
        }
        return null;
    }

    private static JSONObject node(Store store, String processId, String nodeIndex) {
        JSONObject p = store.find("doorProcesses", "processId", processId);
        if (p == null) return null;
        for (Object o : p.getJSONArray("nodes")) {
            if (((JSONObject) o).getString("nodeIndex").equals(nodeIndex)) return (JSONObject) o;
        }
        return null;
    }

    /** Why the approvers don't fit the process's nodes (one allowed approver per node), or null. */
    private static String approvers(Store store, JSONObject process, JSONArray people) {
        if (process == null) return "未找到审批流程";
        JSONArray nodes = process.getJSONArray("nodes");
        if (people == null || people.size() != nodes.size()) return "请为每个节点选择审批人";
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            JSONObject p = people.getJSONObject(i);
            if (!n.getString("nodeIndex").equals(p.getString("approveIndex"))
                    || !n.getJSONArray("approvers").contains(p.getString("approveId"))) {
                return n.getString("nodeName") + "的审批人不对";
            }
        }
        return null;
    }

    private static synchronized String newId() {
        return String.valueOf(System.currentTimeMillis() % 100000000L) + (nextId++);
    }

    private static StubServer.Response ok(Object result) {
        return StubServer.Response.json(new JSONObject().fluentPut("code", "0000").fluentPut("message", "成功")
                .fluentPut("result", result));
    }

    private static StubServer.Response fail(String message) {
        return StubServer.Response.json(new JSONObject().fluentPut("code", "0001").fluentPut("message", message));
    }

    /** The nodes of a door process (overtime answers its own processes on the same path). */
    static StubServer.Response processEnd(Store store, StubServer.Request r) {
        JSONObject p = store.find("doorProcesses", "processId", r.param("entranceId"));
        if (p == null) return fail("未找到审批流程");
        JSONArray nodes = new JSONArray();
        for (Object o : p.getJSONArray("nodes")) {
            JSONObject n = (JSONObject) o;
            JSONObject user = store.find("users", "user_code", n.getString("default"));
            nodes.add(new JSONObject().fluentPut("nodeIndex", n.getString("nodeIndex"))
                    .fluentPut("nodeName", n.getString("nodeName")).fluentPut("lineId", n.getString("lineId"))
                    .fluentPut("unknowApprove", n.getString("unknowApprove"))
                    .fluentPut("defaultApproveCode", user == null ? "" : user.getString("user_code"))
                    .fluentPut("defaultApproveName", user == null ? "" : user.getString("user_name")));
        }
        return ok(new JSONObject().fluentPut("nodeList", nodes));
    }
}
