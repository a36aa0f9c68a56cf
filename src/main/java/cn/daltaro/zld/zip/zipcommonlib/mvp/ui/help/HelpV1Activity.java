/*
 * The page is HTML held in resources and loaded with no base URL, so showing it never needs the
 * network. JavaScript is left at the WebView default.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.help;

import android.webkit.WebView;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

/**
 * The app's help page, shipped as R.string.help_html.
 */
public class HelpV1Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView() {
        setTitle(R.string.help);
        WebView webView = findViewById(R.id.web_view);
        webView.loadDataWithBaseURL(null, getString(R.string.help_html), "text/html", "utf-8", null);
    }
}
