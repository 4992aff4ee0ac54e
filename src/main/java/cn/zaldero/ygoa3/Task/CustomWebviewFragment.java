/*
 * Shows a web page in a fragment. It binds the WebView, turns on JavaScript, DOM storage and
 * wide-viewport layout, and then loads the URL given in the fragment's "url" argument.
 */
package cn.zaldero.ygoa3.Task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.R;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 自定义模板的网页表单（参数 url）
 */
public class CustomWebviewFragment extends Fragment {
    @BindView(R.id.fileWebView)
    WebView file_webView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        WebSettings settings = file_webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Because a WebViewClient is set, links the page follows load inside this WebView rather
        // than in a separate browser.
        file_webView.setWebViewClient(new WebViewClient());
        // The fragment must be created with arguments; if it has none, getArguments() returns null
        // and this line throws.
        file_webView.loadUrl(getArguments().getString("url"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound WebView field when the view hierarchy is destroyed; the fragment object
        // itself may still outlive its view.
        unbinder.unbind();
    }
}
