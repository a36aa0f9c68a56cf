/*
 * Shows whether the user is signed in and has VIP, and opens the login, VIP purchase, feedback,
 * help and account deletion screens on click. The views are looked up in initEventAndData.
 * refreshState reads AdManager and updates the views whenever the tab becomes visible again,
 * either through onResume or when the fragment is shown after being hidden.
 */
package cn.tortavan.unzip.rar.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.help.HelpV1Activity;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other.FeedBackActivity;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.LoginUtils;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.ui.my.activity.ComboZxhActivity;
import cn.tortavan.unzip.rar.ui.my.activity.DelUserZxhActivity;

/**
 * The "My" tab: sign-in and VIP state, and the entries into the account screens.
 */
public class MyPageZxhFragment extends BaseFragment implements View.OnClickListener {
    public TextView tvUserName;
    public TextView tvVipState;
    public View tvDelUser;

    public static MyPageZxhFragment getInstance() {
        return new MyPageZxhFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_page;
    }

    @Override
    public void initEventAndData() {
        // getView must already be non-null here. Every id in the loop must exist in the layout, or
        // findViewById returns null and setOnClickListener throws.
        View view = getView();
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvVipState = view.findViewById(R.id.tv_vip_state);
        tvDelUser = view.findViewById(R.id.tv_del_user);
        for (int id : new int[]{R.id.tv_user_name, R.id.tv_vip_state, R.id.tv_feedback, R.id.tv_help, R.id.tv_del_user}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initEventAndData having set the view fields first.
        refreshState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the state is refreshed here as
        // well.
        if (!hidden) {
            refreshState();
        }
    }

    private void refreshState() {
        tvUserName.setText(AdManager.isLoggedIn() ? R.string.logged_in : R.string.click_login);
        tvVipState.setText(AdManager.isVip() ? R.string.vip_on : R.string.open_vip);
        // The deletion entry is offered only to a signed-in user.
        tvDelUser.setVisibility(AdManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_name:
                if (!AdManager.isLoggedIn()) {
                    // A tap from a user who is already signed in does nothing. The cast requires
                    // the host activity to be a BaseActivity.
                    LoginUtils.startLogin((BaseActivity) getActivity());
                }
                break;
            case R.id.tv_vip_state:
                startActivity(ComboZxhActivity.class);
                break;
            case R.id.tv_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.tv_help:
                startActivity(HelpV1Activity.class);
                break;
            case R.id.tv_del_user:
                startActivity(DelUserZxhActivity.class);
                break;
            default:
        }
    }
}
