/*
 * newBundle packs the title, the class name and a colour resource, and initView reads them back
 * from the intent, so callers pass the bundle as this screen's extras. The fragment handed to
 * newBundle is used only for its class name; this screen makes a fresh instance.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.R;

/**
 * A screen that shows one page (fragment) under a title on a background colour. The bundle names
 * the fragment's class, as a fragment itself can't travel in a bundle.
 */
public class OneFragmentActivity extends BaseActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_FRAGMENT = "fragment";
    public static final String KEY_BG = "bg";
    public Fragment fragment;

    public static Bundle newBundle(String title, Fragment fragment, int bgColorRes) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_FRAGMENT, fragment.getClass().getName());
        bundle.putInt(KEY_BG, bgColorRes);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_fragment;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // Falls back to white when the extras have no background.
        findViewById(R.id.fl_container).setBackgroundResource(getIntent().getIntExtra(KEY_BG, R.color.white));
        fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // After recreation the fragment manager has already restored the page, so a new one is
        // added only on first creation; otherwise the page would appear twice.
        if (fragment == null) {
            // Built from the class name through the fragment factory, which with the default
            // factory needs a public no-argument constructor.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
