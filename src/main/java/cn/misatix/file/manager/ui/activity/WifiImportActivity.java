/*
 * Starts a background service and shows the local-network address where it can be reached, which
 * the user can copy to the clipboard. startCoreService also registers a broadcast receiver for a
 * custom action and makes sure the import directory exists. onDestroy unregisters that receiver.
 */
package cn.misatix.file.manager.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.ActivityHelper;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.PathUtils;
import cn.tortavan.unzip.rar.R;
import cn.misatix.file.manager.wifi.receiver.MybroadcastReceiver;
import cn.misatix.file.manager.wifi.service.CoreService;
import cn.misatix.file.manager.wifi.utils.NetUtils;

import java.io.File;

public class WifiImportActivity extends BaseActivity implements View.OnClickListener {

    public MybroadcastReceiver br;
    public TextView titleText;
    public TextView addressText;
    public boolean flag = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_import;
    }


    @Override
    public void initData() {
        startCoreService();
    }

    @Override
    public void initView() {
        ActivityHelper.setup(this);
        setStatusBarLight(true);
        initViews();
    }

    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    /**
     * 启动核心服务
     *
     */
    public void startCoreService() {
        // The receiver is given this activity, so it can call back into it.
        Intent intent = new Intent(this, CoreService.class);
        startService(intent);
        br = new MybroadcastReceiver( WifiImportActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("lyy");
        // From API 33 (TIRAMISU), a receiver for non-system broadcasts must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(br, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, filter);
        }
        showAddress("http://" + NetUtils.getLocalIPAddress()
                + ":" + CoreService.port + "/");
        File file = new File(PathUtils.getImportDirPath());
        // mkdirs also creates any missing parent directories; its boolean result is not checked.
        if (!file.exists())
            file.mkdirs();
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_navigation_bar_center);
        addressText = findViewById(R.id.tv_wifi_address);
        titleText.setText("WIFI导入");
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
    }

    /**
     * 显示wifi地址
     *
     */
    public void showAddress(String host) {
        addressText.setText(host);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy || v.getId() == R.id.ll_address) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the address view currently shows, not a freshly built URL.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", addressText.getText().toString()));
            showToast("复制成功");
        } else if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // br is registered only in startCoreService; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(br);
    }
}
