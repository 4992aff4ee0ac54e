/*
 * Base for OkGo callbacks that keep a modal progress dialog up from onStart to onFinish. It turns
 * the response body into the type argument declared by the subclass. If the body has a flag other
 * than "1", convertResponse throws with the server's msg as the message.
 */
package cn.zaldero.ygoa3.callback;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.zaldero.ygoa3.LTProgressHUD;

/**
 * OkGo 回调：请求时显示进度框，返回的 JSON 按子类声明的泛型解析
 * （flag 不为 1 时按失败处理，msg 为原因）
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {
    private LTProgressHUD dialog;

    public DialogCallback(Activity activity) {
        dialog = new LTProgressHUD(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing checks keep a second start from showing it twice and a finish after
        // dismissal from dismissing again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // A missing body becomes an empty string, which fastjson parses to null and the next check
        // rejects.
        String body = response.body() == null ? "" : response.body().string();
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            throw new IllegalStateException("数据解析出错");
        }
        // A body without flag skips this check and goes straight to typed parsing.
        if (json.containsKey("flag") && !"1".equals(json.getString("flag"))) {
            throw new IllegalStateException(json.getString("msg"));
        }
        //子类声明的泛型，如 LzyResponse<List<GasAlarmList>>
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(body, type);
    }
}
