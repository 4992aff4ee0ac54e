/*
 * An OkHttp interceptor that adds stored cookies to every outgoing request. It reads a string set
 * from the SharedPreferences file and key named by ReceivedCookiesInterceptor's constants. Each
 * entry is added as its own Cookie header before the request continues down the chain.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求时附加登录时保存的Cookie
 */
public class AddCookiesInterceptor implements Interceptor {
    private final Context context;

    public AddCookiesInterceptor(Context context) {
        // Keeping the application context avoids holding on to an Activity for the interceptor's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The set is read again on every request, so cookies stored by an earlier response apply
        // to the next call. An empty default adds no header.
        Set<String> cookies = context.getSharedPreferences(ReceivedCookiesInterceptor.PREFS, Context.MODE_PRIVATE)
                .getStringSet(ReceivedCookiesInterceptor.KEY, new HashSet<String>());
        for (String cookie : cookies) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
