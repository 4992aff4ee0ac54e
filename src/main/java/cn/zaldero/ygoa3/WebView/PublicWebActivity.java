/*
 * Shows a page in a WebView set up from intent extras: a title, the address to load, and flags for
 * hiding the title bar, showing a refresh button, clearing the cache first and stepping back
 * through page history. onCreate reads every extra once. Missing extras are treated as an empty
 * bundle, so every flag falls back to false. The title-bar back button calls onBackPressed, so it
 * follows the same goBack rule as the system back key.
 */
package cn.zaldero.ygoa3.WebView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.R;

/**
 * 通用网页：name 标题，path 地址；
 * hideNav 隐藏标题栏，showRefresh 显示刷新按钮，clearCache 加载前清除缓存，goBack 返回时先回到网页的上一页
 */
public class PublicWebActivity extends BaseActivity {

    private WebView webView;
    private boolean goBack;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        goBack = extras.getBoolean("goBack", false);

        findViewById(R.id.title_bar).setVisibility(extras.getBoolean("hideNav", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("name"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View refresh = findViewById(R.id.refresh);
        refresh.setVisibility(extras.getBoolean("showRefresh", false) ? View.VISIBLE : View.GONE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        if (extras.getBoolean("clearCache", false)) {
            // Passing true removes disk-cached files as well as the in-memory cache, before the
            // first load.
            webView.clearCache(true);
        }
        webView.loadUrl(extras.getString("path"));
    }

    @Override
    public void onBackPressed() {
        // Without goBack, back closes the activity even when the page has history.
        if (goBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
