package cn.zaldero.ygoa3.main;

import android.os.Bundle;
import android.widget.TextView;

import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

/**
 * 主界面：各个模块的标签页
 */
public class MainActivity extends BaseActivity {
    private YGApplication app;
    private String pushExtra = "";//推送附带的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = (YGApplication) getApplication();
        if (getIntent().getStringExtra("pushExtra") != null) {
            pushExtra = getIntent().getStringExtra("pushExtra");
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        if (app.getUser_2() != null) {
            tvTitle.setText(getString(R.string.app_name) + " - " + app.getUser_2().getUser_name());
        }
    }
}
