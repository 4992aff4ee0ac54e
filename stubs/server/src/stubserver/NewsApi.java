/*
 * Part of the server replacement (stubs/server): notices and news. The portal (HttpUtil5, www.portal-one.example):
 * group notices (getAffiche), news (getNews) and the featured news of the banner (getBanner), paged by pageNo /
 * pageSize, newest first; the news images, drawn here as small solid-colour PNGs. The OA server (HttpUtil2,
 * /innovate-api3/): the notices addressed to the asking person's department (getOAAffiche, paged by page / rows).
 * The page each item opens (title, date, text) on the portal hosts.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class NewsApi {
    private static final String PORTAL = "www.portal-one.example";

    private NewsApi() {
    }

    static void register(Store store) {
        StubServer.route(PORTAL + "/getAffiche", r -> portalPage(store, "affiche", "post_date", x -> true, r));
        StubServer.route(PORTAL + "/getNews", r -> portalPage(store, "news", "post_date", x -> true, r));
        StubServer.route(PORTAL + "/getBanner", r -> {
            JSONObject answer = new JSONObject();
            answer.put("flag", 1);
            answer.put("data", sorted(store.list("news"), "post_date", x -> x.getBooleanValue("featured")));
            return StubServer.Response.json(answer);
        });
        StubServer.route("/innovate-api3/getOAAffiche", r -> {
            String dept = r.param("rsbm_pk");
            List<JSONObject> rows = sorted(store.list("oa_affiche"), "publish_time",
                    x -> x.getJSONArray("depts") == null || x.getJSONArray("depts").contains(dept));
            JSONObject result = new JSONObject();
            result.put("total", rows.size());
            result.put("rows", page(rows, r.intParam("page", 1), r.intParam("rows", 10)));
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "成功");
            answer.put("result", result);
            return StubServer.Response.json(answer);
        });
        // the pages an item opens in the app's web view: group notices, OA notices (by bulletin_id, or a group
        // notice by id), news and the banner's news
        StubServer.routePrefix("/show/", r -> article(store.find("affiche", "id", last(r)), "post_title", "post_date"));
        StubServer.routePrefix("/article/public/show/", r -> {
            JSONObject oa = store.find("oa_affiche", "bulletin_id", last(r));
            return oa != null ? article(oa, "title", "publish_time")
                    : article(store.find("affiche", "id", last(r)), "post_title", "post_date");
        });
        StubServer.routePrefix("/portalArticle/public/show/", r -> article(store.find("news", "id", last(r)), "post_title", "post_date"));
        StubServer.routePrefix("/ygArticle/public/show/", r -> article(store.find("news", "id", last(r)), "post_title", "post_date"));
        // the news images: one solid colour per image, drawn on request
        for (Object o : store.list("news")) {
            String image = ((JSONObject) o).getString("image");
            if (image == null) continue;
            URI uri = URI.create(image);
            StubServer.route(uri.getHost() + uri.getPath(), r -> png(uri.getPath().hashCode()));
        }
    }

    private static String last(StubServer.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    /** A plain page of an item: title, date and text; no item is a 404. */
    private static StubServer.Response article(JSONObject item, String titleField, String dateField) {
        if (item == null) return StubServer.Response.notFound();
        return StubServer.Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(item.getString(titleField))
                + "</title></head><body><h1>" + escape(item.getString(titleField)) + "</h1><p>" + escape(item.getString(dateField))
                + "</p><p>" + escape(item.getString("content")) + "</p></body></html>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static StubServer.Response portalPage(Store store, String list, String dateField,
                                                  Predicate<JSONObject> filter, StubServer.Request r) {
        JSONObject answer = new JSONObject();
        int pageNo = r.intParam("pageNo", 1);
        int pageSize = r.intParam("pageSize", 10);
        if (pageNo < 1 || pageSize < 1) {
            answer.put("flag", 0);
            answer.put("msg", "参数错误");
            return StubServer.Response.json(answer);
        }
        answer.put("flag", 1);
        answer.put("msg", "成功");
        answer.put("data", page(sorted(store.list(list), dateField, filter), pageNo, pageSize));
        return StubServer.Response.json(answer);
    }

    /** The items that pass the filter, newest first. */
    private static List<JSONObject> sorted(JSONArray items, String dateField, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : items) {
            if (filter.test((JSONObject) o)) out.add((JSONObject) o);
        }
        out.sort(Comparator.comparing((JSONObject x) -> x.getString(dateField)).reversed());
        return out;
    }

    private static List<JSONObject> page(List<JSONObject> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + size));
    }

    private static StubServer.Response png(int seed) throws Exception {
        BufferedImage image = new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StubServer.Response response = new StubServer.Response();
        response.type = "image/png";
        response.bytes = out.toByteArray();
        return response;
    }
}
