/*
 * Lets the user type a comment on one supervision item and save it to the server. onCreate reads
 * the item id from the intent. A tap on the save view calls saveSign, which shows a loading dialog
 * and posts the text as JSON with today's date and the logged-in user. The screen closes only on
 * the success code. Requests are tagged with the activity so that onDestroy can cancel any that
 * are still running.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.YGApplication;

import com.alibaba.fastjson.JSON;
import com.hb.dialog.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class SuperviseLeadCommentActivity extends AppCompatActivity {
    @BindView(R.id.editTextTextMultiLine)
    EditText etMutltiText;

    private YGApplication app;
    private String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_lead_comment);
        ButterKnife.bind(this);
        // getStringExtra returns null when the intent carries no "id" extra, and that replaces the
        // empty default; the value is sent as supervisionId.
        id=getIntent().getStringExtra("id");
        app = (YGApplication) getApplication();
    }

    @OnClick({R.id.back, R.id.pic_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pic_search:
                saveSign();
                break;
        }
    }

    public void saveSign(){
        LoadingDialog loadingDialog = new LoadingDialog(SuperviseLeadCommentActivity.this);
        loadingDialog.setMessage("保存中");
        loadingDialog.show();

        //data是系统当前时间
        Date day=new Date();
        // The pattern gives the date only, with no time part, so every save made on one day sends
        // the same date string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String time=df.format(day);

        HashMap map=new HashMap();
        map.put("content",etMutltiText.getText().toString());
        map.put("date", time);
        // The user code is sent twice: in the body as createCode and in the X-Innovate-UserCode
        // header.
        map.put("createCode", app.getUser_2().getUser_code());
        map.put("createUser", app.getUser_2().getUser_name());
        map.put("type", "advice");
        map.put("supervisionId", id);
        // The HashMap is wrapped in an org.json object so that upJson sends it as a JSON body.
        JSONObject jsonObject = new JSONObject(map);
        PostRequest postRequest= OkGo.<String>post("http://oaapprove.example/innovate-api3/v3/oa/supervision/addDetail")
                .tag(this)
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .headers("X-Innovate-Application", "OA")
                .upJson(jsonObject);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                // There are three outcomes: a body that is not valid JSON; a parsed code of
                // "0000", which shows a toast and finishes; or any other code, which shows the
                // server's message.
                if (JsonUtils.isGoodJson(response.body())) {
                    MeetMessage message = JSON.parseObject(response.body(), MeetMessage.class);
                    if ("0000".equals(message.getCode())) {
                        Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(app,message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(app, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so no callback runs after the screen is
        // gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
