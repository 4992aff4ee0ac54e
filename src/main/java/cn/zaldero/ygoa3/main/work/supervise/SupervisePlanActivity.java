/*
 * Screen for writing a work plan on one supervision item, whose id comes from the id extra. save()
 * rejects blank text. Otherwise, under a loading dialog, it posts the text with today's date, the
 * current user's code and name, type plan and the item id as JSON to the add-detail endpoint. A
 * "0000" reply closes the screen, while any other reply, an unparsable body or a network error
 * keeps it open with a toast. Requests are tagged with the activity and cancelled in onDestroy.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.hb.dialog.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.YGApplication;

/**
 * 督办事项制定计划：extra id 为事项 id，提交后回到详情
 */
public class SupervisePlanActivity extends AppCompatActivity {
    private EditText etContent;
    private YGApplication app;
    /**
     * Overwritten by the extra in onCreate, so it is null when the caller passed no id.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_detail_edit);
        id = getIntent().getStringExtra("id");
        app = (YGApplication) getApplication();
        ((TextView) findViewById(R.id.edit_title)).setText("工作计划");
        etContent = findViewById(R.id.editTextTextMultiLine);
        etContent.setHint("请输入工作计划");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pic_search).setOnClickListener(v -> save());
    }

    private void save() {
        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
        if (etContent.getText().toString().trim().length() == 0) {
            Toast.makeText(app, "请输入工作计划", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("保存中");
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("content", etContent.getText().toString());
        // The device's local date, formatted as year-month-day with dashes.
        map.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        map.put("createCode", app.getUser_2().getUser_code());
        map.put("createUser", app.getUser_2().getUser_name());
        // This value separates a plan entry from the progress entry that SuperviseScheduleActivity
        // posts to the same endpoint.
        map.put("type", "plan");
        map.put("supervisionId", id);
        // The tag ties the request to this activity so cancelTag in onDestroy can drop it; the
        // user code goes both in a header and in the body.
        OkGo.<String>post("http://oaapprove.example/innovate-api3/v3/oa/supervision/addDetail")
                .tag(this)
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .headers("X-Innovate-Application", "OA")
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        // Only a body that JsonUtils accepts is parsed; any other gets the
                        // parse-error toast and the screen stays open.
                        if (JsonUtils.isGoodJson(response.body())) {
                            MeetMessage message = JSON.parseObject(response.body(), MeetMessage.class);
                            // Only the "0000" code counts as saved; any other code shows the
                            // server's message.
                            if ("0000".equals(message.getCode())) {
                                Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(app, message.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The dialog is dismissed on the error path as well as on success, so it
                        // never stays up after a reply.
                        loadingDialog.dismiss();
                        Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending save tagged with this activity when the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
