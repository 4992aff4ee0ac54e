/*
 * Part of the server replacement (stubs/server): overtime requests on the approval server (HttpSignUtil,
 * approve.example/innovate-apiV2/): overtime types and reasons, the compensation ways of a request type
 * (jb_tx / jb_jb) with their process, a process's approval nodes, the people who may approve a node, saving
 * a request (checked: type, reason, way, start before end, hours, one allowed approver per node) and the
 * requests of a type, paged, newest first, under the key the app sends as userCode.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class OvertimeApi {
    private static final String APPROVE = "approve.example/innovate-apiV2/";
    private static int nextId = 1;

    private OvertimeApi() {
    }

    static void register(Store store) {
        StubServer.route(APPROVE + "getJbType", r -> ok(store.list("ot_types")));
        StubServer.route(APPROVE + "getJbReason", r -> ok(store.list("ot_reasons")));
        StubServer.route(APPROVE + "getCompensationWay", r -> {
            JSONArray ways = new JSONArray();
            for (Object o : store.list("ot_ways")) {
                if (((JSONObject) o).getString("type").equals(r.param("entranceId"))) ways.add(o);
            }
            return ok(ways);
        });
        StubServer.route(APPROVE + "findProcessEnd", r -> {
            if (nodes(store, r.param("entranceId")).isEmpty()) return DoorApi.processEnd(store, r);
            JSONObject result = new JSONObject();
            result.put("nodeList", nodes(store, r.param("entranceId")));
            return ok(result);
        });
        StubServer.route(APPROVE + "getDeptHr", r -> {
            // dept carries the process, hr the node's index
            JSONArray people = new JSONArray();
            for (JSONObject node : nodes(store, r.param("dept"))) {
                if (!node.getString("nodeIndex").equals(r.param("hr"))) continue;
                for (Object code : node.getJSONArray("people")) {
                    JSONObject user = store.find("users", "user_code", (String) code);
                    JSONObject p = new JSONObject();
                    p.put("userCode", code);
                    p.put("userName", user == null ? code : user.getString("user_name"));
                    people.add(p);
                }
            }
            return ok(people);
        });
        StubServer.route(APPROVE + "saveOaJbEntrance", r -> {
            JSONObject b = r.json();
            JSONObject type = store.find("ot_types", "code", b.getString("jbCode"));
            if (type == null) return OaApi.result("0001", "请选择加班类型");
            if (store.find("ot_reasons", "code", b.getString("reasonCode")) == null) return OaApi.result("0002", "请选择加班原因");
            JSONObject way = store.find("ot_ways", "processId", b.getString("processId"));
            if (way == null || !way.getString("code").equals(b.getString("compensationCode"))) return OaApi.result("0003", "请选择补偿方式");
            if (b.getLongValue("endTime") <= b.getLongValue("startTime")) return OaApi.result("0004", "加班结束时间要大于开始时间");
            if (b.getString("hours") == null || b.getString("hours").isEmpty()) return OaApi.result("0005", "请填写休息时长");
            List<JSONObject> nodes = nodes(store, way.getString("processId"));
            JSONArray approvers = b.getJSONArray("approvePeopleList");
            if (approvers == null || approvers.size() != nodes.size()) return OaApi.result("0006", "请选择审批人");
            for (int i = 0; i < nodes.size(); i++) {
                JSONObject a = approvers.getJSONObject(i);
                if (!nodes.get(i).getString("nodeIndex").equals(a.getString("approveIndex"))
                        || !nodes.get(i).getJSONArray("people").contains(a.getString("approveId"))) {
                    return OaApi.result("0006", nodes.get(i).getString("nodeName") + "的审批人有误");
                }
            }
            JSONObject req = new JSONObject();
            req.put("rowGuid", "JB-" + (nextId++));
            req.put("owner", r.param("userCode"));
            req.put("kind", way.getString("type"));
            req.put("processId", way.getString("processId"));
            req.put("workFlowType", "jb");
            req.put("createTime", System.currentTimeMillis());
            req.put("startTime", b.getLongValue("startTime"));
            req.put("endTime", b.getLongValue("endTime"));
            req.put("jbName", type.getString("name"));
            req.put("hours", b.getString("hours"));
            req.put("remark", b.getString("remark"));
            req.put("approvePeopleList", approvers);
            req.put("spStatus", "1");
            store.list("ot_requests").add(req);
            // the request as the task server shows it (CustomTaskDetailActivity, custom workflow)
            TaskApi.keepReadOnly(store, req.getString("rowGuid"), "jb", type.getString("name") + "申请", new String[][]{
                    {"加班类型", type.getString("name")}, {"补偿方式", way.getString("name")},
                    {"时长", b.getString("hours")}, {"事由", b.getString("remark")}});
            return ok(req.getString("rowGuid"));
        });
        StubServer.route(APPROVE + "queryJbAskList", r -> {
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : store.list("ot_requests")) {
                JSONObject q = (JSONObject) o;
                if (q.getString("kind").equals(r.param("name")) && q.getString("owner").equals(r.param("userCode"))) mine.add(q);
            }
            mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            int page = Math.max(1, r.intParam("pageNum", 1));
            int size = Math.max(1, r.intParam("pageSize", 20));
            JSONObject result = new JSONObject();
            result.put("total", mine.size());
            result.put("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
            return ok(result);
        });
    }

    private static List<JSONObject> nodes(Store store, String processId) {
        List<JSONObject> nodes = new ArrayList<>();
        for (Object o : store.list("ot_nodes")) {
            if (((JSONObject) o).getString("processId").equals(processId)) nodes.add((JSONObject) o);
        }
        return nodes;
    }

    private static StubServer.Response ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }
}
