/*
 * Part of the server replacement (stubs/server): tasks and approvals of the OA server (HttpUtil, base
 * /ygoa/ydpt/): my to-do tasks, the tasks I started, approved or was copied on (read / unread), a task's
 * detail (form, files, the buttons of the person whose turn it is), its approval line, processing a
 * task (approve passes it to the next approver or ends it, reject ends it, copies go to the people
 * named), the files' bytes, and the app's workflow types (approve.example, queryAllWorkFlowType).
 * The person is the one whose login session the request names (sessionId).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class TaskApi {
    private static final String BASE = "/ygoa/ydpt/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private TaskApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "getTask", r -> {
            JSONObject user = user(store, r);
            if (user == null) return fail(1, "登录已失效");
            JSONArray data = new JSONArray();
            for (JSONObject task : tasks(store)) {
                if (isTurnOf(task, user)) data.add(row(store, task, arrived(task)));
            }
            return ok(data);
        });
        StubServer.route(BASE + "getStartTask", r -> {
            JSONObject user = user(store, r);
            if (user == null) return fail(1, "登录已失效");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject task : tasks(store)) {
                if (code(user).equals(task.getString("starter"))) mine.add(task);
            }
            return ok(page(store, mine, r));
        });
        StubServer.route(BASE + "getApprovedTask", r -> {
            JSONObject user = user(store, r);
            if (user == null) return fail(1, "登录已失效");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject task : tasks(store)) {
                if (approvedBy(task, code(user))) mine.add(task);
            }
            return ok(page(store, mine, r));
        });
        StubServer.route(BASE + "getCopyTask", r -> {
            JSONObject user = user(store, r);
            if (user == null) return fail(1, "登录已失效");
            JSONArray read = new JSONArray();
            JSONArray unread = new JSONArray();
            for (JSONObject task : tasks(store)) {
                JSONObject copy = copyOf(task, code(user));
                if (copy != null) (copy.getBooleanValue("read") ? read : unread).add(row(store, task, copy.getString("time")));
            }
            JSONObject answer = new JSONObject();
            answer.put("success", 0);
            answer.put("msg", "成功");
            answer.put("data", read);
            answer.put("dataUn", unread);
            return StubServer.Response.json(answer);
        });
        StubServer.route(BASE + "getTaskDetail", r -> {
            JSONObject user = user(store, r);
            if (user == null) return fail(1, "登录已失效");
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null) return fail(2, "任务不存在");
            JSONObject copy = copyOf(task, code(user));
            if (!code(user).equals(task.getString("starter")) && !task.getJSONArray("approvers").contains(code(user)) && copy == null) {
                return fail(3, "无权查看该任务");
            }
            // a copied person who opens the task has read it
            if (copy != null) copy.put("read", true);
            JSONObject answer = new JSONObject();
            answer.put("success", 0);
            answer.put("msg", "成功");
            answer.put("title", task.getString("title"));
            answer.put("inputs", task.getJSONArray("inputs"));
            answer.put("inputsHtps", task.getJSONArray("inputsHtps"));
            JSONArray files = new JSONArray();
            JSONArray seeded = task.getJSONArray("files");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                JSONObject f = seeded.getJSONObject(i);
                JSONObject file = new JSONObject();
                String name = f.getString("name");
                file.put("name", name);
                file.put("wdlx", name.substring(name.lastIndexOf('.') + 1));
                file.put("size", (content(f).length + 1023) / 1024 + "KB");
                file.put("url", "http://oa.example" + BASE + "getTaskFile?businessId=" + task.getString("businessId") + "&index=" + i);
                files.add(file);
            }
            answer.put("fujianList", files);
            JSONArray buttons = new JSONArray();
            if (isTurnOf(task, user) && task.getString("businessId").equals(r.param("businessId"))
                    && taskId(task).equals(r.param("taskId"))) {
                buttons.add(button("同意", "true"));
                buttons.add(button("驳回", "false"));
            }
            answer.put("buttons", buttons);
            return StubServer.Response.json(answer);
        });
        StubServer.route(BASE + "getTaskFile", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            JSONArray files = task == null ? null : task.getJSONArray("files");
            int index = r.intParam("index", -1);
            if (files == null || index < 0 || index >= files.size()) return StubServer.Response.notFound();
            StubServer.Response response = new StubServer.Response();
            response.type = "application/octet-stream";
            response.bytes = content(files.getJSONObject(index));
            return response;
        });
        StubServer.route(BASE + "getTaskApproveLine", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null) return fail(2, "任务不存在");
            JSONArray data = new JSONArray();
            // a request kept only for its read-only page (overtime, door access): nothing approved here
            if (task.getJSONArray("line") == null) return ok(data);
            // newest first: the approver whose turn it is, then what was done
            if ("running".equals(task.getString("status"))) {
                JSONObject next = new JSONObject();
                next.put("approveName", name(store, current(task)));
                next.put("approveResult", "待审批");
                data.add(next);
            }
            JSONArray line = task.getJSONArray("line");
            for (int i = line.size() - 1; i >= 0; i--) data.add(line.get(i));
            return ok(data);
        });
        StubServer.route(BASE + "processTask.action", r -> {
            JSONObject user = user(store, r);
            if (user == null) return result("1", "登录已失效");
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null) return result("1", "任务不存在");
            if (!isTurnOf(task, user) || !taskId(task).equals(r.param("taskId"))) return result("1", "该任务已处理或不由您审批");
            String approve = r.param("approveResult");
            if (!approve.equals("true") && !approve.equals("false")) return result("1", "审批结果有误");
            String comment = r.param("cmnt").trim();
            if (approve.equals("false") && comment.isEmpty()) return result("1", "请输入审批意见");
            String now = LocalDateTime.now().format(TIME);
            JSONObject node = new JSONObject();
            node.put("userCode", code(user));
            node.put("approveName", user.getString("user_name"));
            node.put("approveTime", now);
            node.put("approveResult", approve.equals("true") ? "同意" : "驳回");
            node.put("approveOpinion", comment);
            task.getJSONArray("line").add(node);
            if (approve.equals("false")) {
                task.put("status", "rejected");
            } else {
                task.put("step", task.getIntValue("step") + 1);
                if (task.getIntValue("step") >= task.getJSONArray("approvers").size()) task.put("status", "approved");
            }
            for (String code : r.param("ccr").split(",")) {
                code = code.trim();
                if (code.isEmpty() || store.find("users", "user_code", code) == null || copyOf(task, code) != null) continue;
                JSONObject copy = new JSONObject();
                copy.put("userCode", code);
                copy.put("read", false);
                copy.put("time", now);
                copies(task).add(copy);
            }
            String kind = task.getString("kind");
            if ("custom".equals(kind) || "template".equals(kind) || "sign".equals(kind)) {
                // these screens then report the new status (its code is the answer's msg) to the form's own server
                String status = approve.equals("false") ? "99" : "approved".equals(task.getString("status")) ? "98" : String.valueOf(task.getIntValue("step"));
                return result("0000", status);
            }
            return result("0", approve.equals("true") ? "审批成功" : "已驳回");
        });
        registerForms(store);
        // the app's custom workflow types (the work bench keeps them for the to-do list)
        StubServer.route("/innovate-apiV2/queryAllWorkFlowType", r -> {
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "成功");
            answer.put("result", store.list("workflowTypes"));
            return StubServer.Response.json(answer);
        });
    }

    /**
     * Keeps a request of another module (overtime, door access) as a custom task for its read-only page
     * (CustomTaskDetailActivity): each field a label, no approval line; it replaces the one kept before.
     */
    static void keepReadOnly(Store store, String businessId, String workflowType, String title, String[][] fields) {
        store.list("tasks").remove(store.find("tasks", "businessId", businessId));
        JSONArray components = new JSONArray();
        for (String[] f : fields) {
            JSONArray datas = new JSONArray();
            datas.add(new JSONObject().fluentPut("name", f[0]).fluentPut("value", f[1]));
            components.add(new JSONObject().fluentPut("type", "label").fluentPut("datas", datas));
        }
        store.list("tasks").add(new JSONObject().fluentPut("businessId", businessId).fluentPut("kind", "custom")
                .fluentPut("workflowType", workflowType).fluentPut("title", title)
                .fluentPut("status", "running").fluentPut("components", components));
    }

    /**
     * The detail screens of the custom, template, metering/sign and iron workflows, and the accordion
     * and contract lists of a task's form.
     */
    private static void registerForms(Store store) {
        String v2 = "/innovate-apiV2/";
        // custom workflow: the form's components, its file to sign, the buttons' status URLs
        StubServer.route(v2 + "getOaXueTaskDetail", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("id"));
            if (task == null || !"custom".equals(task.getString("kind"))) return code("0001", "任务不存在");
            JSONObject result = new JSONObject();
            result.put("title", task.getString("title"));
            result.put("components", task.getJSONArray("components"));
            result.put("files", task.getJSONObject("signFile"));
            JSONArray buttons = new JSONArray();
            for (String name : new String[]{"agree", "refuse"}) {
                JSONObject button = new JSONObject();
                button.put("name", name);
                button.put("buttonUrl", "v2/oa/custom/updateStatus?id=" + task.getString("businessId") + "&button=" + name);
                buttons.add(button);
            }
            result.put("buttons", buttons);
            return ok("0000", result);
        });
        StubServer.route(v2 + "v2/oa/custom/updateStatus", r -> report(store, r, "approveNodeStatus"));
        // template workflow: the web form, and the approvers added when it is approved
        StubServer.route(v2 + "getOaCustomProcess", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("id"));
            if (task == null || !"template".equals(task.getString("kind"))) return code("0001", "任务不存在");
            JSONObject result = new JSONObject();
            result.put("title", task.getString("title"));
            JSONObject body = new JSONObject();
            body.put("link", "http://approve.example" + v2 + "customForm?id=" + task.getString("businessId"));
            JSONObject templates = new JSONObject();
            templates.put("body", body);
            result.put("templates", templates);
            result.put("addApprove", "v2/oa/custom/addApprove");
            return ok("0000", result);
        });
        StubServer.route(v2 + "customForm", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("id"));
            if (task == null) return StubServer.Response.notFound();
            StringBuilder html = new StringBuilder("<html><body><h3>").append(task.getString("title")).append("</h3><table>");
            for (Object o : task.getJSONArray("inputs")) {
                JSONObject input = (JSONObject) o;
                if (!"hidden".equals(input.getString("type"))) {
                    html.append("<tr><td>").append(input.getString("label")).append("</td><td>").append(input.getString("value")).append("</td></tr>");
                }
            }
            StubServer.Response response = new StubServer.Response();
            response.type = "text/html;charset=utf-8";
            response.bytes = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
            return response;
        });
        // a blind-plate approval record, and the template's added approval
        for (String path : new String[]{"v2/oa/custom/addApprove", "v2/oa/blindPlate/addApprove"}) {
            StubServer.route(v2 + path, r -> {
                JSONObject body = r.json();
                JSONObject task = store.find("tasks", "businessId", body.getString("id"));
                if (task == null) return code("0001", "任务不存在");
                if ("false".equals(body.getString("sptg")) && (body.getString("spyj") == null || body.getString("spyj").isEmpty())) {
                    return code("0002", "请输入审批意见");
                }
                records(task).add(body);
                return code("0000", "成功");
            });
        }
        // metering, steel products, craft changes, blind plates: the detail of each kind of form
        for (String path : new String[]{"v2/oa/oaMeasuringInstrument/queryForDetailForPhone", "v2/oa/oaSteelProductSign/queryForDetailForPhone",
                "v2/oa/oaCraftChangeSign/queryForDetailForPhone", "v2/oa/blindPlate/getBlindPlateApproveInfo",
                "v2/oa/blindPlate/getApproveInfoForCwcw4Phone", "v2/oa/blindPlate/getApproveInfoForCwcwHzd4Phone"}) {
            StubServer.route(v2 + path, r -> {
                JSONObject task = store.find("tasks", "businessId", r.param("id"));
                if (task == null || !"sign".equals(task.getString("kind"))) return code("0001", "任务不存在");
                JSONObject result = (JSONObject) task.getJSONObject("sign").clone();
                result.put("title", task.getString("title"));
                result.put("spStatus", "approved".equals(task.getString("status")) ? "98" : String.valueOf(task.getIntValue("step")));
                JSONObject file = new JSONObject();
                file.put("name", task.getString("title"));
                file.put("downUrl", "http://oa.example" + BASE + "getTaskFile?businessId=" + task.getString("businessId") + "&index=0");
                file.put("downUrlpdf", file.getString("downUrl"));
                result.put("file", file);
                JSONObject buttonUrl = new JSONObject();
                buttonUrl.put("rejectUrl", "v2/oa/sign/fileReject?id=" + task.getString("businessId"));
                buttonUrl.put("updateStatusUrl", "v2/oa/sign/updateStatus");
                result.put("buttonUrl", buttonUrl);
                return ok("0000", result);
            });
        }
        StubServer.route(v2 + "v2/oa/sign/updateStatus", r -> report(store, r, "spStatus"));
        StubServer.route(v2 + "v2/oa/sign/fileReject", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("id"));
            if (task == null) return code("0001", "任务不存在");
            task.getJSONObject("sign").put("fileRejected", true);
            return code("0000", "成功");
        });
        // the time line of a metering/sign form: its nodes, oldest first
        StubServer.route(BASE + "getTaskTimeLine", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null) return fail(2, "任务不存在");
            JSONArray data = new JSONArray();
            for (Object o : task.getJSONArray("line")) {
                JSONObject node = (JSONObject) o;
                JSONObject n = new JSONObject();
                n.put("approveusername", node.getString("approveName"));
                n.put("approvetime", node.getString("approveTime"));
                n.put("approveresult", node.getString("approveResult"));
                n.put("approveopinion", node.getString("approveOpinion"));
                data.add(n);
            }
            if ("running".equals(task.getString("status"))) {
                JSONObject next = new JSONObject();
                next.put("approveusername", name(store, current(task)));
                next.put("approveresult", "待审批");
                data.add(next);
            }
            return ok(data);
        });
        // iron: the planned billets of the task
        StubServer.route(BASE + "queryForDetailForSp", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null || !"iron".equals(task.getString("kind"))) return code("0001", "任务不存在");
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "成功");
            answer.put("title", task.getString("title"));
            answer.put("result", task.getJSONArray("iron"));
            return StubServer.Response.json(answer);
        });
        // an accordion input: its rows (the input's value is the JSON of the rows), and deleting a row with a reason
        StubServer.route(BASE + "getAccordion", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null) return fail(2, "任务不存在");
            JSONArray rows = new JSONArray();
            JSONArray seeded = task.getJSONArray("accordion");
            for (int i = 0; i < seeded.size(); i++) {
                JSONObject row = (JSONObject) seeded.getJSONObject(i).clone();
                if (row.getBooleanValue("deleted")) continue;
                row.remove("deleted");
                row.put("delurl", "http://oa.example" + BASE + "deleteAccordionRow?businessId=" + task.getString("businessId") + "&row=" + i + "&comment=");
                row.put("deltext", "删除");
                rows.add(row);
            }
            JSONObject input = new JSONObject();
            input.put("type", "accordion");
            input.put("label", task.getString("accordionLabel"));
            input.put("value", rows.toJSONString());
            JSONArray inputs = new JSONArray();
            inputs.add(input);
            JSONObject answer = new JSONObject();
            answer.put("success", 0);
            answer.put("msg", "成功");
            answer.put("inputs", inputs);
            return StubServer.Response.json(answer);
        });
        StubServer.route(BASE + "deleteAccordionRow", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            JSONArray rows = task == null ? null : task.getJSONArray("accordion");
            int row = r.intParam("row", -1);
            if (rows == null || row < 0 || row >= rows.size()) return result("1", "明细不存在");
            if (r.param("comment").trim().isEmpty()) return result("1", "请输入理由");
            rows.getJSONObject(row).put("deleted", true);
            rows.getJSONObject(row).put("reason", r.param("comment"));
            return result("0", "已删除");
        });
        // the contracts of a contract review task
        StubServer.route(BASE + "queryAgreement", r -> {
            JSONObject task = store.find("tasks", "businessId", r.param("businessId"));
            if (task == null) return fail(2, "任务不存在");
            JSONArray list = new JSONArray();
            for (Object o : task.getJSONArray("agreements")) {
                if (r.param("contract").equals(((JSONObject) o).getString("contract"))) list.add(o);
            }
            JSONObject answer = new JSONObject();
            answer.put("success", 0);
            answer.put("msg", "成功");
            answer.put("list", list);
            return StubServer.Response.json(answer);
        });
    }

    /** A status the form's own server is told after processTask (custom node status, sign status). */
    private static StubServer.Response report(Store store, StubServer.Request r, String field) {
        JSONObject body = r.json();
        JSONObject task = store.find("tasks", "businessId", body.getString("id") != null ? body.getString("id") : r.param("id"));
        if (task == null) return code("0001", "任务不存在");
        records(task).add(body);
        return code("0000", "成功");
    }

    private static JSONArray records(JSONObject task) {
        JSONArray records = task.getJSONArray("records");
        if (records == null) {
            records = new JSONArray();
            task.put("records", records);
        }
        return records;
    }

    private static StubServer.Response ok(String code, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", "成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response code(String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        return StubServer.Response.json(answer);
    }

    private static List<JSONObject> tasks(Store store) {
        List<JSONObject> tasks = new ArrayList<>();
        for (Object o : store.list("tasks")) tasks.add((JSONObject) o);
        return tasks;
    }

    private static JSONObject user(Store store, StubServer.Request r) {
        String session = r.param("sessionId");
        return session.isEmpty() ? null : store.find("users", "session", session);
    }

    private static String code(JSONObject user) {
        return user.getString("user_code");
    }

    private static String name(Store store, String code) {
        JSONObject user = store.find("users", "user_code", code);
        return user == null ? code : user.getString("user_name");
    }

    private static String current(JSONObject task) {
        return task.getJSONArray("approvers").getString(task.getIntValue("step"));
    }

    /** The current step's task id: a task is handled once per step. */
    private static String taskId(JSONObject task) {
        return task.getString("businessId") + "-" + task.getIntValue("step");
    }

    private static boolean isTurnOf(JSONObject task, JSONObject user) {
        // a request kept only for its read-only page (overtime) has no approval line
        return "running".equals(task.getString("status")) && task.getJSONArray("line") != null && code(user).equals(current(task));
    }

    private static boolean approvedBy(JSONObject task, String code) {
        return task.getJSONArray("line") != null && task.getJSONArray("line").stream().anyMatch(n -> code.equals(((JSONObject) n).getString("userCode"))
                && !"发起".equals(((JSONObject) n).getString("approveResult")));
    }

    private static JSONArray copies(JSONObject task) {
        JSONArray copies = task.getJSONArray("copies");
        if (copies == null) {
            copies = new JSONArray();
            task.put("copies", copies);
        }
        return copies;
    }

    private static JSONObject copyOf(JSONObject task, String code) {
        for (Object o : copies(task)) {
            if (code.equals(((JSONObject) o).getString("userCode"))) return (JSONObject) o;
        }
        return null;
    }

    /** When the task reached its current step: the last node's time. */
    private static String arrived(JSONObject task) {
        JSONArray line = task.getJSONArray("line");
        return line.getJSONObject(line.size() - 1).getString("approveTime");
    }

    private static JSONObject row(Store store, JSONObject task, String time) {
        JSONObject row = new JSONObject();
        row.put("businessId", task.getString("businessId"));
        row.put("taskId", "running".equals(task.getString("status")) ? taskId(task) : "");
        row.put("workflowType", task.getString("workflowType"));
        row.put("workflowName", task.getString("workflowName"));
        row.put("title", task.getString("title"));
        row.put("startName", name(store, task.getString("starter")));
        row.put("startTime", time);
        switch (task.getString("status")) {
            case "approved":
                row.put("status", "已通过");
                break;
            case "rejected":
                row.put("status", "已驳回");
                break;
            default:
                row.put("status", "审批中");
        }
        return row;
    }

    /** A page of tasks, newest first. */
    private static JSONArray page(Store store, List<JSONObject> tasks, StubServer.Request r) {
        tasks.sort((a, b) -> b.getString("startTime").compareTo(a.getString("startTime")));
        int page = Math.max(1, r.intParam("page", 1));
        int rows = Math.max(1, r.intParam("rows", 15));
        JSONArray data = new JSONArray();
        for (JSONObject task : tasks.subList(Math.min(tasks.size(), (page - 1) * rows), Math.min(tasks.size(), page * rows))) {
            data.add(row(store, task, task.getString("startTime")));
        }
        return data;
    }

    private static JSONObject button(String name, String value) {
        JSONObject button = new JSONObject();
        button.put("name", name);
        button.put("key", "approveResult");
        button.put("value", value);
        return button;
    }

    private static byte[] content(JSONObject file) {
        return file.getString("content").getBytes(StandardCharsets.UTF_8);
    }

    private static StubServer.Response ok(JSONArray data) {
        JSONObject answer = new JSONObject();
        answer.put("success", 0);
        answer.put("msg", "成功");
        answer.put("data", data);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response fail(int success, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("success", success);
        answer.put("msg", msg);
        return StubServer.Response.json(answer);
    }

    /** processTask's answer: success is a string there ("0" done). */
    private static StubServer.Response result(String success, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("success", success);
        answer.put("msg", msg);
        return StubServer.Response.json(answer);
    }
}
