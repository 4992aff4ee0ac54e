/*
 * Full-screen WebView page driven entirely by the launching intent's extras. It sets the title
 * bar's visibility and text and the refresh button's visibility, then loads the given address with
 * JavaScript, DOM storage and pinch zoom turned on. Back first steps back through the page history
 * before closing. The WebView is destroyed with the activity.
 */
package cn.zaldero.ygoa3.FileShow;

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
 * 浏览器：Bundle 中 name 标题，path 地址，hideNav 隐藏标题栏，showRefresh 显示刷新按钮
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Falls back to an empty Bundle so a launch without extras reads defaults instead of
        // hitting null.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

        // Navigation shows unless hideNav is true.
        findViewById(R.id.title_bar).setVisibility(bundle.getBoolean("hideNav", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(bundle.getString("name"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View refresh = findViewById(R.id.refresh);
        // The refresh button is hidden unless showRefresh is true.
        refresh.setVisibility(bundle.getBoolean("showRefresh", false) ? View.VISIBLE : View.GONE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView is read when the click happens, not when the listener is made, so
                // assigning it further down is soon enough.
                webView.reload();
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode loads pages zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen +/- buttons stay hidden.
        settings.setDisplayZoomControls(false);
        // A bare WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("path"));
    }

    //返回键先回到网页的上一页
    @Override
    public void onBackPressed() {
        // Walks back one history step per press; only when there is no earlier page does back
        // close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
