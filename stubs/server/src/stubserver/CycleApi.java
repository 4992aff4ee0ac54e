/*
 * Part of the server replacement (stubs/server): moments (圈子) on the OA server (HttpUtil, base /ygoa/):
 * the feed by topic and by person, likes, comments and replies, posting with pictures (multipart), the
 * messages of what others did on my moments, and the pictures at http://files.example/oa/upload/<path>.
 * A moment's text (LOMO_CONTENT) is kept and answered as the Base64 of its UTF-8 text.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class CycleApi {
    private static final String FILES = "files.example/oa/upload/";
    private static int nextId = 1;

    private CycleApi() {
    }

    static void register(Store store) throws IOException {
        // the seed's pictures and avatars: small generated images, served where the app looks for them
        for (Object o : store.list("users")) {
            String photo = ((JSONObject) o).getString("user_photo");
            if (photo != null) serveFile(photo, png(photo.hashCode()), "image/png");
        }
        for (Object o : store.list("lomos")) {
            for (String img : ((JSONObject) o).getString("LOMO_IMG").split(",")) {
                if (!img.isEmpty()) serveFile(img, png(img.hashCode()), "image/png");
            }
            // a moment's video: the file of that name in stubs/server/files
            String video = ((JSONObject) o).getString("LOMO_VIDEO");
            if (video != null && !video.isEmpty()) {
                serveFile(video, Files.readAllBytes(Paths.get("stubs/server/files", video)), "video/mp4");
            }
        }

        StubServer.route("/ygoa/getLomoList", r -> {
            String type = r.param("lomo_type");
            return page(store, r, lomo -> type.isEmpty() || type.equals(lomo.getString("lomo_type")));
        });
        StubServer.route("/ygoa/getUserLomoList", r -> {
            String who = r.param("lomo_user_id");
            boolean mine = who.equals(r.param("user_id"));
            // anonymous moments show on their author's own page only
            return page(store, r, lomo -> who.equals(lomo.getString("USER_ID")) && (mine || lomo.getIntValue("IS_ANONYMOUS") != 1));
        });
        StubServer.route("/ygoa/setLike", r -> {
            JSONObject lomo = store.find("lomos", "LOMO_ID", r.param("lomo_id"));
            if (lomo == null || store.find("users", "user_id", r.param("user_id")) == null) return like(1, "圈子不存在", "0");
            for (Object o : store.list("lomo_likes")) {
                JSONObject l = (JSONObject) o;
                if (l.getString("LOMO_ID").equals(r.param("lomo_id")) && l.getString("USER_ID").equals(r.param("user_id"))) {
                    return like(1, "已点赞", l.getString("THUMB_ID"));
                }
            }
            JSONObject l = new JSONObject();
            l.put("THUMB_ID", "T" + newId());
            l.put("LOMO_ID", r.param("lomo_id"));
            l.put("USER_ID", r.param("user_id"));
            l.put("TIME", now());
            store.list("lomo_likes").add(l);
            return like(0, "点赞成功", l.getString("THUMB_ID"));
        });
        StubServer.route("/ygoa/cancelLike", r -> {
            JSONObject l = store.find("lomo_likes", "THUMB_ID", r.param("thumb_id"));
            if (l == null) return like(1, "未点赞", "0");
            store.list("lomo_likes").remove(l);
            return like(0, "已取消", "0");
        });
        StubServer.route("/ygoa/getLomoComments", r -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.list("lomo_comments")) {
                JSONObject c = (JSONObject) o;
                if (!c.getString("LOMO_ID").equals(r.param("lomo_id"))) continue;
                JSONObject row = new JSONObject(new HashMap<>(c));
                JSONObject user = store.find("users", "user_id", c.getString("USER_ID"));
                row.put("USER_NAME", user.getString("user_name"));
                row.put("user_photo", user.getString("user_photo"));
                JSONObject reply = store.find("users", "user_id", c.getString("REPLY_USER_ID"));
                row.put("REPLY_USER_NAME", reply == null ? "" : reply.getString("user_name"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("INFO_TIME")));
            JSONObject answer = new JSONObject();
            answer.put("total", rows.size());
            answer.put("rows", rows);
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/addLomoComment", r -> {
            String content = r.param("content").trim();
            if (store.find("lomos", "LOMO_ID", r.param("lomo_id")) == null) return OaApi.result("0001", "圈子不存在");
            if (store.find("users", "user_id", r.param("user_id")) == null) return OaApi.result("0001", "用户不存在");
            if (content.isEmpty()) return OaApi.result("0002", "评论内容为空");
            JSONObject c = new JSONObject();
            c.put("INFO_ID", "C" + newId());
            c.put("LOMO_ID", r.param("lomo_id"));
            c.put("USER_ID", r.param("user_id"));
            c.put("INFO_CONTENT", content);
            c.put("INFO_TIME", now());
            c.put("REPLY_USER_ID", r.param("reply_user_id"));
            store.list("lomo_comments").add(c);
            return OaApi.result("0000", "评论成功");
        });
        StubServer.route("/ygoa/addLomo", r -> {
            Map<String, String> fields = new HashMap<>();
            List<byte[]> files = new ArrayList<>();
            List<String> names = new ArrayList<>();
            parseMultipart(r, fields, files, names);
            String userId = fields.getOrDefault("user_id", "");
            String content = fields.getOrDefault("lomo_content", "");
            if (store.find("users", "user_id", userId) == null) return OaApi.result("0001", "用户不存在");
            String text;
            try {
                text = new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return OaApi.result("0002", "内容格式错误");
            }
            if (text.isEmpty() && files.isEmpty()) return OaApi.result("0002", "内容为空");
            if (files.size() > 9) return OaApi.result("0003", "最多 9 张图片");
            String id = "L" + newId();
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                String ext = names.get(i).contains(".") ? names.get(i).substring(names.get(i).lastIndexOf('.')) : "";
                String path = "lomo/" + id + "_" + (i + 1) + ext;
                serveFile(path, files.get(i), "image/" + (ext.equalsIgnoreCase(".png") ? "png" : "jpeg"));
                imgs.add(path);
            }
            JSONObject lomo = new JSONObject();
            lomo.put("LOMO_ID", id);
            lomo.put("USER_ID", userId);
            lomo.put("LOMO_CONTENT", content);
            lomo.put("LOMO_IMG", String.join(",", imgs));
            lomo.put("LOMO_VIDEO", "");
            lomo.put("lomo_type", fields.getOrDefault("lomo_type", ""));
            lomo.put("IS_ANONYMOUS", "1".equals(fields.get("is_anonymous")) ? 1 : 0);
            lomo.put("PUBLISH_TIME", now());
            store.list("lomos").add(lomo);
            return OaApi.result("0000", "发布成功");
        });
        StubServer.route("/ygoa/getLomoMessage", r -> {
            String me = r.param("user_id");
            int type = r.intParam("type", 1);
            JSONArray rows = new JSONArray();
            if (type == 2) {
                for (Object o : store.list("lomo_likes")) {
                    JSONObject l = (JSONObject) o;
                    JSONObject lomo = store.find("lomos", "LOMO_ID", l.getString("LOMO_ID"));
                    if (lomo != null && me.equals(lomo.getString("USER_ID")) && !me.equals(l.getString("USER_ID"))) {
                        rows.add(message(store, "2", l.getString("USER_ID"), "", l.getString("TIME"), lomo));
                    }
                }
            } else {
                for (Object o : store.list("lomo_comments")) {
                    JSONObject c = (JSONObject) o;
                    JSONObject lomo = store.find("lomos", "LOMO_ID", c.getString("LOMO_ID"));
                    String reply = c.getString("REPLY_USER_ID");
                    boolean others = !me.equals(c.getString("USER_ID"));
                    // 1: comments on my moments; 3: replies to me
                    boolean hit = type == 1 ? reply.isEmpty() && me.equals(lomo.getString("USER_ID")) : me.equals(reply);
                    if (others && hit) {
                        rows.add(message(store, String.valueOf(type), c.getString("USER_ID"), c.getString("INFO_CONTENT"), c.getString("INFO_TIME"), lomo));
                    }
                }
            }
            rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("MSG_TIME"), Comparator.reverseOrder()));
            return paged(rows, r);
        });
    }

    /** One page of the moments that pass the filter, newest first, as the reader sees them. */
    private static StubServer.Response page(Store store, StubServer.Request r, Predicate<JSONObject> filter) {
        String reader = r.param("user_id");
        JSONArray rows = new JSONArray();
        for (Object o : store.list("lomos")) {
            JSONObject lomo = (JSONObject) o;
            if (!filter.test(lomo)) continue;
            JSONObject row = new JSONObject(new HashMap<>(lomo));
            JSONObject user = store.find("users", "user_id", lomo.getString("USER_ID"));
            row.put("USER_NAME", user.getString("user_name"));
            row.put("USER_CODE", user.getString("user_code"));
            row.put("user_photo", user.getString("user_photo"));
            String thumb = "0";
            int likes = 0;
            for (Object l : store.list("lomo_likes")) {
                JSONObject like = (JSONObject) l;
                if (!like.getString("LOMO_ID").equals(lomo.getString("LOMO_ID"))) continue;
                likes++;
                if (like.getString("USER_ID").equals(reader)) thumb = like.getString("THUMB_ID");
            }
            int comments = 0;
            for (Object c : store.list("lomo_comments")) {
                if (((JSONObject) c).getString("LOMO_ID").equals(lomo.getString("LOMO_ID"))) comments++;
            }
            row.put("th_num", likes);
            row.put("info_num", comments);
            row.put("thumb_up", thumb);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("PUBLISH_TIME"))
                .thenComparing(o -> ((JSONObject) o).getString("LOMO_ID")).reversed());
        return paged(rows, r);
    }

    private static StubServer.Response paged(JSONArray rows, StubServer.Request r) {
        int size = Math.max(1, r.intParam("rows", 20));
        int from = Math.max(0, (r.intParam("page", 1) - 1) * size);
        JSONObject answer = new JSONObject();
        answer.put("total", rows.size());
        answer.put("rows", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        return StubServer.Response.json(answer);
    }

    private static JSONObject message(Store store, String type, String userId, String content, String time, JSONObject lomo) {
        JSONObject user = store.find("users", "user_id", userId);
        JSONObject m = new JSONObject();
        m.put("MSG_TYPE", type);
        m.put("USER_ID", userId);
        m.put("USER_NAME", user.getString("user_name"));
        m.put("user_photo", user.getString("user_photo"));
        m.put("MSG_CONTENT", content);
        m.put("MSG_TIME", time);
        m.put("LOMO_ID", lomo.getString("LOMO_ID"));
        m.put("LOMO_CONTENT", lomo.getString("LOMO_CONTENT"));
        return m;
    }

    private static StubServer.Response like(int result, String msg, String thumb) {
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        answer.put("msg", msg);
        answer.put("thumb_up", thumb);
        return StubServer.Response.json(answer);
    }

    private static synchronized String newId() {
        return String.format("%d%03d", System.currentTimeMillis() % 100000000L, nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Serves a stored file at http://files.example/oa/upload/<path>. */
    private static void serveFile(String path, byte[] bytes, String type) {
        StubServer.route(FILES + path, r -> {
            StubServer.Response response = new StubServer.Response();
            response.bytes = bytes;
            response.type = type;
            return response;
        });
    }

    /** A small solid-colour PNG, its colour taken from the seed. */
    static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(seed & 0xFFFFFF);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** multipart/form-data: text fields into fields, file parts into files (with their file names). */
    static void parseMultipart(StubServer.Request r, Map<String, String> fields, List<byte[]> files, List<String> names) {
        String type = r.headers.containsKey("Content-Type") ? r.headers.get("Content-Type").get(0) : "";
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.add(bytes);
                names.add(fileName);
            } else if (name != null) {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
