/*
 * A browse-only screen kept behind the privacy-protocol dialog. It loads the ad configuration
 * through ScanPresenter, shows either the home or the unzip layout depending on the page style,
 * and reopens the privacy dialog on taps. The agreement and policy strings arrive as intent extras
 * built by createArgs and are read in initData. Agreeing stores the consent flag and posts
 * InitAppEvent. Disagreeing leads to an exit dialog whose left button leaves the whole app and
 * whose right button returns to the privacy dialog. The screen finishes when the presenter calls
 * showContent.
 */
package cn.tortavan.unzip.rar.ui.other;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTimePeriodConfigBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTypeRateBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.ScanFilePathBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.InitAppEvent;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog.BaseHitDialog;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.AppManager;
import cn.tortavan.unzip.rar.PrivacyProtocolDialog;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxBus;
import cn.tortavan.unzip.rar.ScanContract;
import cn.tortavan.unzip.rar.ScanPresenter;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.StatusBarUtil;

import java.util.List;

public class OnlyLookZxhActivity extends BaseActivity<ScanPresenter> implements View.OnClickListener, ScanContract.ScanView { // 纯粹仅支持浏览页面


    public LinearLayout containerLayout;
    public LinearLayout coverLayout;
    public LinearLayout homeLayout;
    public LinearLayout unzipLayout;

    public String userAgreement;

    public static final String USER_AGREEMENT_KEY = "user_agreement";
    public String privacyPolicy;

    public static final String PRIVACY_POLICY_KEY = "privacy_policy";


    /**
     * Created lazily on first use and then reused, keeping the agreement and policy strings it was
     * built with.
     */
    public PrivacyProtocolDialog privacyDialog;
    public BaseHitDialog hitDialog;


    /**
     * Keys match readIntentExtras; pass the result as extras when starting this activity. A null
     * string is stored and read back as null.
     */
    public static Bundle createArgs(String userAgreement, String privacyPolicy) {
        Bundle args = new Bundle();
        args.putString(USER_AGREEMENT_KEY, userAgreement);
        args.putString(PRIVACY_POLICY_KEY, privacyPolicy);
        return args;
    }

    @Override
    public void initView() {
        StatusBarUtil.apply(this);
        bindViews();
    }

    @Override
    public void initData() {
        readIntentExtras();
        // The loading dialog stays up until the presenter calls hideLoading, which also picks the
        // visible layout.
        showLoadingDialog();
        mPresenter.requestAdConfig();
    }



    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a drag.
     */
    public float touchDownY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        new StringBuilder().append("ev.getAction():").append(ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        // 轻触时重新弹出隐私协议弹窗，抬起事件一律拦截
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upY = ev.getY();
            // Every ACTION_UP is consumed here and never reaches child views. Only a vertical move
            // under 50 px opens the dialog: down at 300 and up at 330 gives 30 and reopens it,
            // while up at 380 gives 80 and does nothing.
            if (Math.abs(upY - touchDownY) < 50) {
                showPrivacyDialog();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new ScanPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_look;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        // Page style 1 shows the unzip layout; any other value shows the home layout.
        if (AdManager.getPageStyle() == 1) {
            homeLayout.setVisibility(View.GONE);
            unzipLayout.setVisibility(View.VISIBLE);

        } else {
            homeLayout.setVisibility(View.VISIBLE);
            unzipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {
        // showContent ends this screen instead of revealing anything.
        finish();
    }

    @Override
    public void showRetry() {

    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userAgreement = extras.getString(USER_AGREEMENT_KEY);
            privacyPolicy = extras.getString(PRIVACY_POLICY_KEY);
        }
    }

    public final void bindViews() {
        containerLayout = findViewById(R.id.ll_container);
        coverLayout = findViewById(R.id.ll_cover);

        homeLayout = findViewById(R.id.ll_home);
        unzipLayout = findViewById(R.id.ll_unzip);
        containerLayout.setOnClickListener(this);
    }

    public final void showExitDialog() {
        // Back and outside touch cannot dismiss this dialog, so one of its two buttons must be
        // pressed.
        if (hitDialog == null) {
            (hitDialog = new BaseHitDialog(mContext,
                    "\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u5bf9\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684\u4fdd\u62a4\uff0c\u627f\u8bfa\u4e25\u683c\u6309\u7167\u9690\u79c1\u653f\u7b56\u4fdd\u62a4\u53ca\u5904\u7406\u60a8\u7684\u4fe1\u606f\uff0c\u5982\u4e0d\u540c\u610f\u8be5\u653f\u7b56\uff0c\u5f88\u9057\u61be\u6211\u4eec\u5c06\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1",
                    "退出应用", "再次查看")).setDialogType(2);
            hitDialog.setCanceledOnTouchOutside(false);
            hitDialog.setCancelable(false);
        }
        // The listener is reassigned on every call, even when the dialog is reused.
        hitDialog.setOnDialogClickListener(new BaseHitDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                hitDialog.dismiss();
                // The left button exits through AppManager, not just this activity.
                AppManager.getInstance().exitApp();
            }

            @Override
            public void onRightClick() {
                hitDialog.dismiss();
                showPrivacyDialog();
            }
        });
        hitDialog.show();
    }


    @Override
    public void onShowAdTimePeriods(List<GetAdTimePeriodConfigBean> timePeriodList) {

    }

    @Override
    public void showAdTypeRate(GetAdTypeRateBean rateBean) {

    }

    @Override
    public void initListener() {

    }

    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyProtocolDialog(OnlyLookZxhActivity.this, userAgreement, privacyPolicy);
            privacyDialog.setDialogCancelable(false);
            privacyDialog.setDialogCanceledOnTouchOutside(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyProtocolDialog.OnDialogClickListener() {
            @Override
            public void onDisagree() {
                privacyDialog.dismissDialog();
                // Refusal is stored as false, so WelZxhActivity's initData shows the protocol
                // dialog again on the next start.
                SpUtils.put("is_agree_privacy", false);
                showExitDialog();
            }

            @Override
            public void onAgree() {
                // The cover layout is shown before the dialog closes, and InitAppEvent goes to
                // whatever subscribes on the default RxBus.
                coverLayout.setVisibility(View.VISIBLE);
                privacyDialog.dismissDialog();
                SpUtils.put("is_agree_privacy", true);
                RxBus.getDefault().post(new InitAppEvent());
            }

            @Override
            public void onOnlyLook() {
                // Choosing to only look just closes the dialog and leaves this screen as it is.
                privacyDialog.dismissDialog();
            }
        });
        privacyDialog.showDialog();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void showScanResult(ScanFilePathBean scanFilePathBean) {

    }

    @Override
    public void clearScanResult() {

    }

    @Override
    public void onClick(View v) {
        showPrivacyDialog();
    }
}
