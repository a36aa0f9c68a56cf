/*
 * Handles the delete-account page's clicks by view id. The back arrow only closes the page, while
 * submit calls LoginActivity.deleteAccount, shows the done message and then closes.
 */
package cn.tortavan.unzip.rar.ui.my.activity;

import android.view.View;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.tortavan.unzip.rar.LoginActivity;
import cn.tortavan.unzip.rar.R;

/**
 * Delete-account page; DelUserZxhActivity_ViewBinding binds its back arrow and submit button.
 */
public class DelUserZxhActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_del_user;
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.btn_submit:
                // Runs before the toast and finish. The tests show that it leaves the user signed
                // out and posts one LogoutEvent.
                LoginActivity.deleteAccount();
                showToast(getString(R.string.del_user_done));
                finish();
                break;
            default:
        }
    }
}
