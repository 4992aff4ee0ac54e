/*
 * Part of the server replacement (stubs/server): recruitment on the OA server (HttpUtil2, base
 * /innovate-api3/): the postings, newest first and paged, and a posting's detail (each read counts a
 * view); a posting has expired once its closing date has passed. Its publisher's photo and its
 * attachments are served at http://files.example/oa/recruit/<rowGuid>/<file name, percent-encoded>
 * (text files from the seed's text, pictures as small PNGs). The caller is the user of the session
 * cookie whose rsbm_pk is the privacy parameter, as for the card (CardApi.caller).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class RecruitApi {
    private static final String BASE = "/innovate-api3/v1/oa/oaRecruitInfo/";
    private static final String FILES = "http://files.example/oa/recruit/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private RecruitApi() {
    }

    static void register(Store store) throws IOException {
        StubServer.route(BASE + "queryForList", r -> {
            if (CardApi.caller(store, r) == null) return answer("0009", "登录已失效", new JSONArray());
            List<JSONObject> all = new ArrayList<>();
            for (Object o : store.list("recruits")) all.add(posting((JSONObject) o, false));
            all.sort((a, b) -> Long.compare(Long.parseLong(b.getString("createTime")), Long.parseLong(a.getString("createTime"))));
            int page = Math.max(1, r.intParam("page", 1));
            int rows = Math.max(1, r.intParam("rows", 10));
            return answer("0000", "查询成功", all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows)));
        });
        for (Object o : store.list("recruits")) {
            JSONObject seed = (JSONObject) o;
            String guid = seed.getString("rowGuid");
            StubServer.route(BASE + "queryForDetail/" + guid, r -> {
                if (CardApi.caller(store, r) == null) return answer("0009", "登录已失效", null);
                seed.put("clickNum", seed.getIntValue("clickNum") + 1);
                return answer("0000", "查询成功", posting(seed, true));
            });
            serve("photo/" + guid + ".png", png(guid.hashCode()), "image/png");
            for (Object a : seed.getJSONArray("attachments")) {
                JSONObject file = (JSONObject) a;
                serve(guid + "/" + name(file), bytes(file), type(file.getString("subfix")));
            }
        }
    }

    /** A posting as the app reads it; the detail adds contact, texts and attachments. */
    private static JSONObject posting(JSONObject seed, boolean detail) throws IOException {
        JSONObject p = new JSONObject();
        for (String field : new String[]{"rowGuid", "positions", "salary", "deptName", "education", "sex", "experment", "number",
                "creatorName", "labels", "ranges", "overDate"}) {
            p.put(field, seed.getString(field));
        }
        p.put("clickNum", String.valueOf(seed.getIntValue("clickNum")));
        p.put("isExpired", LocalDate.parse(seed.getString("overDate")).isBefore(LocalDate.now()) ? "0" : "1");
        p.put("createTime", String.valueOf(LocalDateTime.parse(seed.getString("created"), TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        p.put("photo", FILES + "photo/" + seed.getString("rowGuid") + ".png");
        if (detail) {
            for (String field : new String[]{"email", "contact", "responsibilities", "otherRequest"}) p.put(field, seed.getString(field));
            JSONArray files = new JSONArray();
            for (Object a : seed.getJSONArray("attachments")) {
                JSONObject file = (JSONObject) a;
                JSONObject f = new JSONObject();
                f.put("fileName", file.getString("fileName"));
                f.put("subfix", file.getString("subfix"));
                f.put("size", (bytes(file).length + 1023) / 1024);
                f.put("address", FILES + seed.getString("rowGuid") + "/" + name(file));
                files.add(f);
            }
            p.put("oaAttachmentList", files);
        }
        return p;
    }

    /** The attachment's file name as it stands in its address (percent-encoded UTF-8). */
    private static String name(JSONObject file) {
        return URLEncoder.encode(file.getString("fileName") + "." + file.getString("subfix"), StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static StubServer.Response answer(String code, String message, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        if (result != null) answer.put("result", result);
        return StubServer.Response.json(answer);
    }

    /** A picture attachment is a small PNG; any other file holds the seed's text. */
    private static byte[] bytes(JSONObject file) throws IOException {
        String type = type(file.getString("subfix"));
        if (type.startsWith("image/")) return png(file.getString("fileName").hashCode());
        return file.getString("text").getBytes(StandardCharsets.UTF_8);
    }

    private static String type(String subfix) {
        switch (subfix) {
            case "png":
            case "jpg":
            case "jpeg":
                return "image/png";
            case "txt":
                return "text/plain;charset=utf-8";
            case "pdf":
                return "application/pdf";
            default:
                return "application/octet-stream";
        }
    }

    private static void serve(String path, byte[] bytes, String type) {
        StubServer.route("files.example/oa/recruit/" + path, r -> {
            StubServer.Response response = new StubServer.Response();
            response.bytes = bytes;
            response.type = type;
            return response;
        });
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(seed & 0xFFFFFF);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
