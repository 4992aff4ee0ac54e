/*
 * Replacement for OkGo's PostRequest (com.lzy.okgo.request): a JSON body (upJson, the parameters then go in
 * the query), a multipart form when files are added, else a url-encoded form.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private String json;
    private final List<Object[]> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> upJson(org.json.JSONObject json) {
        return upJson(json.toString());
    }

    public PostRequest<T> params(String key, File file, String fileName) {
        files.add(new Object[]{key, file, fileName});
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> list) {
        for (File file : list) params(key, file, file.getName());
        return this;
    }

    @Override
    okhttp3.Request build() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        RequestBody body;
        if (json != null) {
            // OkGo leaves the parameters out of a JSON request unless URL splicing is turned on;
            // this stub always adds them to the query.
            for (Map.Entry<String, String> p : params.entrySet()) target.addQueryParameter(p.getKey(), p.getValue());
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) form.addFormDataPart(p.getKey(), p.getValue());
            for (Object[] f : files) {
                File file = (File) f[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                form.addFormDataPart((String) f[0], (String) f[2],
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
            body = form.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(target.build()).headers(headers.build()).post(body).build();
    }
}
