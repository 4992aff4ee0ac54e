/*
 * Part of the server replacement (stubs/server): the mail server (HttpUtil3, base /mail/ on the OA
 * host). Each user has a mailbox: the INBOX and SENT copies of messages whose owner is that user.
 * The unread count, the lists (newest first, paged), reading a mail (an inbox mail is then read),
 * sending (multipart: to and cc as JSON of addresses, subject, content, attachments): the sender
 * keeps a SENT copy and every distinct recipient, to or cc, gets an unread INBOX copy. Attachments
 * are kept and served back by URL.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MailApi {
    private static final String BASE = "/mail/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Uploaded attachments: file id -> [content type, bytes]. */
    private static final Map<String, Object[]> FILES = new HashMap<>();

    private MailApi() {
    }

    static void register(Store store) {
        StubServer.route(BASE + "getMailNum", r -> {
            boolean unread = "2".equals(r.param("flag"));
            int count = 0;
            for (JSONObject m : box(store, r.param("userCode"), r.param("folder"))) {
                if (!unread || !m.getBooleanValue("seen")) count++;
            }
            JSONObject result = new JSONObject();
            result.put("count", count);
            return StubServer.Response.json(ok(result));
        });
        StubServer.route(BASE + "getMailList", r -> {
            List<JSONObject> mails = box(store, r.param("userCode"), r.param("folder"));
            mails.sort((a, b) -> b.getString("sendTime").compareTo(a.getString("sendTime")));
            int page = Math.max(1, r.intParam("page", 1));
            int rows = Math.max(1, r.intParam("rows", 20));
            JSONObject answer = ok(mails.subList(Math.min(mails.size(), (page - 1) * rows), Math.min(mails.size(), page * rows)));
            answer.put("total", mails.size());
            return StubServer.Response.json(answer);
        });
        StubServer.route(BASE + "getMailDetail", r -> {
            JSONObject mail = store.find("mails", "mailId", r.param("mailId"));
            // a mailbox shows its owner's mails only
            if (mail == null || !r.param("userCode").equals(mail.getString("owner"))) return OaApi.result("0001", "邮件不存在");
            mail.put("seen", true);
            return StubServer.Response.json(ok(mail));
        });
        StubServer.route(BASE + "sendMail", r -> {
            List<Object[]> parts = multipart(r);
            JSONObject sender = store.find("users", "user_code", text(parts, "userCode"));
            if (sender == null) return OaApi.result("0002", "用户不存在");
            JSONArray to = addresses(text(parts, "to"), "to");
            JSONArray cc = addresses(text(parts, "cc"), "cc");
            if (to.isEmpty()) return OaApi.result("0003", "请添加收件人");
            String subject = text(parts, "subject").trim();
            if (subject.isEmpty()) return OaApi.result("0004", "请输入主题");
            List<JSONObject> recipients = new ArrayList<>();
            for (Object o : concat(to, cc)) {
                String address = ((JSONObject) o).getString("address");
                JSONObject user = store.find("users", "mail", address);
                if (user == null) return OaApi.result("0005", "收件人地址不存在：" + address);
                if (!recipients.contains(user)) recipients.add(user);
            }
            JSONArray files = new JSONArray();
            for (Object[] file : parts) {
                if (!"file".equals(file[3]) || file[0] == null) continue;
                String id = "U" + (FILES.size() + 1);
                FILES.put(id, new Object[]{file[2], file[1]});
                JSONObject f = new JSONObject();
                f.put("fileName", file[0]);
                f.put("size", ((byte[]) file[1]).length);
                f.put("fileURL", "http://oa.example" + BASE + "getMailFile?fileId=" + id);
                files.add(f);
            }
            JSONObject message = new JSONObject();
            message.put("fromName", sender.getString("user_name"));
            message.put("fromAddress", sender.getString("mail"));
            message.put("to", to);
            message.put("cc", cc);
            message.put("subject", subject);
            message.put("content", text(parts, "content"));
            message.put("sendTime", LocalDateTime.now().format(TIME));
            message.put("files", files);
            JSONObject sent = copy(store, message, sender.getString("user_code"), "SENT", true);
            for (JSONObject user : recipients) {
                copy(store, message, user.getString("user_code"), "INBOX", false);
            }
            return StubServer.Response.json(ok(sent));
        });
        StubServer.route(BASE + "getMailFile", r -> {
            Object[] file = FILES.get(r.param("fileId"));
            JSONObject seeded = store.find("mail_files", "fileId", r.param("fileId"));
            if (file == null && seeded != null) {
                file = new Object[]{seeded.getString("type"), seeded.getString("text").getBytes(StandardCharsets.UTF_8)};
            }
            if (file == null) return StubServer.Response.notFound();
            StubServer.Response response = new StubServer.Response();
            response.type = (String) file[0];
            response.bytes = (byte[]) file[1];
            return response;
        });
    }

    /** The mails of one folder of one user's mailbox. */
    private static List<JSONObject> box(Store store, String userCode, String folder) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.list("mails")) {
            JSONObject m = (JSONObject) o;
            if (userCode.equals(m.getString("owner")) && folder.equals(m.getString("folder"))) out.add(m);
        }
        return out;
    }

    private static JSONObject copy(Store store, JSONObject message, String owner, String folder, boolean seen) {
        JSONObject mail = new JSONObject(new LinkedHashMap<>(message));
        int max = 0;
        for (Object o : store.list("mails")) {
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("mailId")));
        }
        mail.put("mailId", String.valueOf(max + 1));
        mail.put("owner", owner);
        mail.put("folder", folder);
        mail.put("seen", seen);
        store.list("mails").add(mail);
        return mail;
    }

    /** Addresses sent as {"to": [{name, address}]} (or "cc"), each once. */
    private static JSONArray addresses(String json, String key) {
        JSONArray out = new JSONArray();
        if (json.isEmpty()) return out;
        JSONArray list = JSON.parseObject(json).getJSONArray(key);
        if (list == null) return out;
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            String address = a.getString("address") == null ? "" : a.getString("address");
            if (out.stream().anyMatch(q -> address.equals(((JSONObject) q).getString("address")))) continue;
            JSONObject bean = new JSONObject();
            bean.put("name", a.getString("name"));
            bean.put("address", address);
            out.add(bean);
        }
        return out;
    }

    private static List<Object> concat(JSONArray a, JSONArray b) {
        List<Object> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    private static JSONObject ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "成功");
        if (result != null) answer.put("result", result);
        return answer;
    }

    private static String text(List<Object[]> parts, String name) {
        for (Object[] part : parts) {
            if (name.equals(part[3])) return new String((byte[]) part[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    /** The parts of a multipart/form-data body, in order: [file name or null, bytes, content type, name]. */
    private static List<Object[]> multipart(StubServer.Request r) {
        List<Object[]> parts = new ArrayList<>();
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
            String contentType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) contentType = line.substring(13).trim();
            }
            byte[] bytes = body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Object[]{attribute(head, "filename"), bytes, contentType, attribute(head, "name")});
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
