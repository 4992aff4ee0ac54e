/*
 * Part of the server replacement (stubs/server): the e-signature requests of the OA server
 * (HttpUtil2, base /innovate-api3/). A signing record ("signFiles") is sent by one user with its
 * source files to receivers; each receiver has a receive id, a sign status (00 not signed, 10 staged,
 * 11 signed) and a read status. The caller is the user of the session cookie whose rsbm_pk is the
 * one sent. Answers: the lists (to sign, signed, sent by me; paged), a record's detail (the receiver's
 * own view marks it read; the sender's view lists every receiver), reminding a receiver who has not
 * signed, the signed file's upload and remark, the work bench's count, and the source files' bytes.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class WellSignApi {
    private static final String BASE = "/innovate-api3/";
    private static final String WEB_PATH = "http://oa.example/innovate-api3/files/";

    private WellSignApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "v1/oa/oaSign/receiveForPhone/list/0", r -> receiveList(store, r, false));
        StubServer.route(BASE + "v1/oa/oaSign/receiveForPhone/list/1", r -> receiveList(store, r, true));
        StubServer.route(BASE + "v1/oa/oaSign/send/list", r -> {
            JSONObject user = caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.list("signFiles")) {
                JSONObject f = (JSONObject) o;
                if (!user.getString("user_code").equals(f.getString("senderCode"))) continue;
                JSONObject row = new JSONObject();
                row.put("rowGuid", f.getString("rowGuid"));
                row.put("remark", f.getString("remark"));
                row.put("senderName", f.getString("senderName"));
                row.put("createTime", f.getLongValue("createTime"));
                row.put("endTime", f.getLongValue("endTime"));
                row.put("filelist", f.getJSONArray("files"));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return page(rows, r);
        });
        for (Object o : store.list("signFiles")) {
            JSONObject f = (JSONObject) o;
            String sendId = f.getString("rowGuid");
            StubServer.route(BASE + "v1/oa/oaSign/send/detail/" + sendId, r -> sendDetail(store, r, sendId));
            for (Object x : f.getJSONArray("receivers")) {
                String receiveId = ((JSONObject) x).getString("rowGuid");
                StubServer.route(BASE + "v1/oa/oaSign/receiveForPhone/detail/" + receiveId, r -> receiveDetail(store, r, receiveId));
            }
            for (Object x : f.getJSONArray("files")) {
                JSONObject file = (JSONObject) x;
                StubServer.route(BASE + "files/" + file.getString("address"), r -> {
                    StubServer.Response answer = StubServer.Response.json("");
                    answer.type = "application/" + file.getString("subfix");
                    answer.bytes = fileBytes(file);
                    return answer;
                });
            }
        }
        StubServer.route(BASE + "v1/oa/oaSign/remind", r -> {
            JSONObject user = caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            JSONObject f = store.find("signFiles", "rowGuid", r.param("rowGuid"));
            if (f == null || !user.getString("user_code").equals(f.getString("senderCode"))) {
                return OaApi.result("0001", "只能催办自己送签的文件");
            }
            JSONObject receiver = null;
            for (Object x : f.getJSONArray("receivers")) {
                if (((JSONObject) x).getString("userId").equals(r.param("userId"))) receiver = (JSONObject) x;
            }
            if (receiver == null) return OaApi.result("0002", "接收人不存在");
            if (!"00".equals(receiver.getString("signStatus"))) return OaApi.result("0003", receiver.getString("userName") + "已阅，无需催办");
            JSONObject remind = new JSONObject();
            remind.put("rowGuid", f.getString("rowGuid"));
            remind.put("userId", receiver.getString("userId"));
            remind.put("time", System.currentTimeMillis());
            store.list("signReminders").add(remind);
            receiver.put("remindCount", receiver.getIntValue("remindCount") + 1);
            StubServer.sendSms(receiver.getString("userCode"), "请尽快签阅：" + f.getString("remark"));
            return OaApi.result("0000", "催办成功");
        });
        StubServer.route(BASE + "v1/oa/oaSign/receiveForPhone/upload", r -> {
            JSONObject receiver = ownReceiver(store, r, r.param("attachId"));
            if (receiver == null) return OaApi.result("0001", "文件不存在");
            String status = r.param("status");
            if (!"10".equals(status) && !"11".equals(status)) return OaApi.result("0002", "状态错误");
            if (r.body == null || r.body.length == 0) return OaApi.result("0003", "没有文件");
            receiver.put("signStatus", status);
            receiver.put("signTime", System.currentTimeMillis());
            JSONObject signed = new JSONObject();
            signed.put("downUrlpdf", WEB_PATH + "signed/" + receiver.getString("rowGuid") + ".pdf");
            signed.put("downUrl", WEB_PATH + "signed/" + receiver.getString("rowGuid") + ".png");
            receiver.put("wellSignFile", signed);
            return OaApi.result("0000", "上传成功");
        });
        StubServer.route(BASE + "v1/oa/oaSign/receiveForPhone/remark", r -> {
            JSONObject receiver = ownReceiver(store, r, r.param("attachId"));
            if (receiver == null) return OaApi.result("0001", "文件不存在");
            receiver.put("content", r.param("content"));
            return OaApi.result("0000", "保存成功");
        });
        StubServer.route(BASE + "v1/oa/oaSign/receiveForPhone/count", r -> {
            JSONObject user = caller(store, r);
            if (user == null) return OaApi.result("0009", "登录已失效");
            int count = 0;
            for (Object o : store.list("signFiles")) {
                for (Object x : ((JSONObject) o).getJSONArray("receivers")) {
                    JSONObject rec = (JSONObject) x;
                    if (user.getString("user_code").equals(rec.getString("userCode")) && "00".equals(rec.getString("signStatus"))) count++;
                }
            }
            JSONObject result = new JSONObject();
            result.put("count", count);
            return StubServer.Response.json(ok(result));
        });
    }

    /** Files sent to the caller: still to sign (00, 10) or signed (11), newest first. */
    private static StubServer.Response receiveList(Store store, StubServer.Request r, boolean signed) {
        JSONObject user = caller(store, r);
        if (user == null) return OaApi.result("0009", "登录已失效");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.list("signFiles")) {
            JSONObject f = (JSONObject) o;
            for (Object x : f.getJSONArray("receivers")) {
                JSONObject rec = (JSONObject) x;
                if (!user.getString("user_code").equals(rec.getString("userCode"))) continue;
                if ("11".equals(rec.getString("signStatus")) != signed) continue;
                JSONObject row = new JSONObject();
                row.put("rowGuid", rec.getString("rowGuid"));
                row.put("remark", f.getString("remark"));
                row.put("senderName", f.getString("senderName"));
                row.put("sendTime", f.getLongValue("createTime"));
                row.put("endTime", f.getLongValue("endTime"));
                row.put("signTime", rec.getLongValue("signTime"));
                row.put("signStatus", rec.getString("signStatus"));
                row.put("readStatus", rec.getString("readStatus"));
                row.put("filelist", f.getJSONArray("files"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("sendTime"), a.getLongValue("sendTime")));
        return page(rows, r);
    }

    private static StubServer.Response receiveDetail(Store store, StubServer.Request r, String receiveId) {
        JSONObject receiver = ownReceiver(store, r, receiveId);
        if (receiver == null) return OaApi.result("0001", "文件不存在");
        JSONObject f = recordOf(store, receiveId);
        receiver.put("readStatus", "1");
        JSONObject vo = view(f, receiver);
        JSONObject result = new JSONObject();
        result.put("oaSignReceiveVo", vo);
        result.put("sourceFilelist", f.getJSONArray("files"));
        result.put("webPath", WEB_PATH);
        return StubServer.Response.json(ok(result));
    }

    private static StubServer.Response sendDetail(Store store, StubServer.Request r, String sendId) {
        JSONObject user = caller(store, r);
        if (user == null) return OaApi.result("0009", "登录已失效");
        JSONObject f = store.find("signFiles", "rowGuid", sendId);
        if (!user.getString("user_code").equals(f.getString("senderCode"))) return OaApi.result("0001", "文件不存在");
        JSONObject send = new JSONObject();
        send.put("rowGuid", f.getString("rowGuid"));
        send.put("remark", f.getString("remark"));
        send.put("createrName", f.getString("senderName"));
        send.put("createTime", f.getLongValue("createTime"));
        JSONArray receivers = new JSONArray();
        for (Object x : f.getJSONArray("receivers")) {
            receivers.add(view(f, (JSONObject) x));
        }
        JSONObject result = new JSONObject();
        result.put("oaSignSend", send);
        result.put("receiveList", receivers);
        result.put("sourceFilelist", f.getJSONArray("files"));
        result.put("webPath", WEB_PATH);
        return StubServer.Response.json(ok(result));
    }

    /** A receiver as the app reads it, with the record's sender, remark and end time. */
    private static JSONObject view(JSONObject f, JSONObject rec) {
        JSONObject vo = new JSONObject();
        for (String k : new String[]{"rowGuid", "userId", "userName", "signStatus", "signTime", "content", "wellSignFile"}) {
            vo.put(k, rec.get(k));
        }
        vo.put("senderName", f.getString("senderName"));
        vo.put("remark", f.getString("remark"));
        vo.put("sendTime", f.getLongValue("createTime"));
        vo.put("endTime", f.getLongValue("endTime"));
        if (rec.get("wellSignFile") == null) {
            vo.put("signUrl", WEB_PATH + f.getJSONArray("files").getJSONObject(0).getString("address"));
        }
        return vo;
    }

    private static JSONObject recordOf(Store store, String receiveId) {
        for (Object o : store.list("signFiles")) {
            for (Object x : ((JSONObject) o).getJSONArray("receivers")) {
                if (receiveId.equals(((JSONObject) x).getString("rowGuid"))) return (JSONObject) o;
            }
        }
        return null;
    }

    /** The caller's own receive entry with this id, or null. */
    private static JSONObject ownReceiver(Store store, StubServer.Request r, String receiveId) {
        JSONObject user = caller(store, r);
        JSONObject f = receiveId == null ? null : recordOf(store, receiveId);
        if (user == null || f == null) return null;
        for (Object x : f.getJSONArray("receivers")) {
            JSONObject rec = (JSONObject) x;
            if (receiveId.equals(rec.getString("rowGuid")) && user.getString("user_code").equals(rec.getString("userCode"))) return rec;
        }
        return null;
    }

    private static StubServer.Response page(List<JSONObject> rows, StubServer.Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("rows", 10));
        JSONObject result = new JSONObject();
        result.put("total", rows.size());
        result.put("list", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return StubServer.Response.json(ok(result));
    }

    /** The caller: the user of the session cookie, when the rsbm_pk sent is that user's. */
    private static JSONObject caller(Store store, StubServer.Request r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("JSESSIONID=")) {
                    JSONObject user = store.find("users", "session", c.substring("JSESSIONID=".length()));
                    if (user != null && user.getString("rsbm_pk").equals(r.param("rsbm_pk"))) return user;
                }
            }
        }
        return null;
    }

    /** A source file's bytes: a one-page PDF (or text) naming the file. */
    private static byte[] fileBytes(JSONObject file) {
        String name = file.getString("fileName");
        if (!"pdf".equals(file.getString("subfix"))) return (name + "\n").getBytes(StandardCharsets.UTF_8);
        String text = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Title (" + file.getString("address") + ") >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n";
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static JSONObject ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        if (result != null) answer.put("result", result);
        return answer;
    }
}
