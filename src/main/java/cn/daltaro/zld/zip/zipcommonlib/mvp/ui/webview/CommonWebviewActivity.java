/*
 * buildExtras, and its alias newBundle, packs the address and title under private keys, so callers
 * must use one of them rather than their own keys. initView reads both values back from the
 * intent.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

/**
 * Shows one web page under a title; the page's own links open in the same view.
 */
public class CommonWebviewActivity extends BaseActivity {
    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    public static Bundle buildExtras(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    public static Bundle newBundle(String url, String title) {
        return buildExtras(url, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link taps load in this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
