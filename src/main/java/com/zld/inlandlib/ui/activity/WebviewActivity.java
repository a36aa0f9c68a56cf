/*
 * Before the shared web screen sets up, copies key_link and key_title through buildExtras back
 * onto the same intent, so the parent class finds them there.
 */
package com.zld.inlandlib.ui.activity;

import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.webview.CommonWebviewActivity;

/**
 * Web page of an ad: the page in extra key_link under the title in extra key_title.
 */
public class WebviewActivity extends CommonWebviewActivity {

    @Override
    public void setupActivity() {
        getIntent().putExtras(buildExtras(getIntent().getStringExtra("key_link"), getIntent().getStringExtra("key_title")));
    }
}
