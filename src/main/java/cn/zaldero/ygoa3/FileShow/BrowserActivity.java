package cn.zaldero.ygoa3.FileShow;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.R;

/**
 * 网页：Bundle 的 path 为地址，name 为标题，hideNav 为 true 时不显示标题栏
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.browser_title)).setText(bundle.getString("name", ""));
        findViewById(R.id.browser_back).setOnClickListener(v -> finish());
        if (bundle.getBoolean("hideNav", false)) {
            findViewById(R.id.browser_nav).setVisibility(View.GONE);
        }
        WebView web = findViewById(R.id.browser_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(bundle.getString("path", ""));
    }
}
