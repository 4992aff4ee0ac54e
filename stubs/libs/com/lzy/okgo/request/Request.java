/*
 * Replacement for OkGo's Request (com.lzy.okgo.request): a call being built (url, tag, headers, parameters)
 * and run on OkHttp; the callback hears of it on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();

    Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String name, String value) {
        // OkGo keeps one value per header name, the last one set; Headers.Builder.add keeps every
        // call, so setting the same name twice sends both values.
        headers.add(name, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** The OkHttp request to send. */
    abstract okhttp3.Request build();

    public void execute(final Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        OkGo.client().newCall(build().newBuilder().tag(tag).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                main.post(() -> {
                    callback.onError(new Response<>(null, -1, e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                Throwable failure = null;
                try {
                    // Any code outside 200 to 299 becomes an error here, without convertResponse;
                    // OkGo fails only on 404 and codes of 500 or more and converts the body of the
                    // rest.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code());
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    raw.close();
                }
                Response<T> response = new Response<>(body, raw.code(), failure);
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
