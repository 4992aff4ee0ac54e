/*
 * Saves the cookies from any response that sets them into a private SharedPreferences string set,
 * replacing the set stored before. The request goes on unchanged and the response is returned as
 * is.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存响应中的Cookie（登录后的会话）
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    static final String PREFS = "cookie";
    static final String KEY = "cookies";

    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        // Keeps the application context rather than the one passed in, so no Activity is
        // referenced by the interceptor.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : response.headers("Set-Cookie")) {
                // Keeps only the name=value part before the first semicolon and drops the
                // attributes. For example, "SID=abc; Path=/" is stored as "SID=abc". Identical
                // pairs collapse into one entry in the HashSet.
                cookies.add(header.split(";")[0]);
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // The new set replaces the stored one as a whole, so earlier cookies that this
            // response does not send again are dropped; apply writes the change asynchronously.
            sp.edit().putStringSet(KEY, cookies).apply();
        }
        return response;
    }
}
