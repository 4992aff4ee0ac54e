/*
 * Replacement for OkGo's GetRequest (com.lzy.okgo.request): the parameters go in the query.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request build() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) target.addQueryParameter(p.getKey(), p.getValue());
        return new okhttp3.Request.Builder().url(target.build()).headers(headers.build()).get().build();
    }
}
