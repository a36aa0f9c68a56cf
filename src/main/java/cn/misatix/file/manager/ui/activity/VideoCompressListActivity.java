/*
 * Hosts a video compression list fragment, using the same top-bar scheme as the picture screen.
 * The normal bar and the edit bar swap places on the right icon and on cancel. The select-all
 * button toggles a flag that is pushed to the fragment, with selectMode and allSelected mirroring
 * what the fragment was last told. A ShowPraiseCloseEvent from the RxBus, observed on the main
 * thread, opens a lazily created praise dialog. Activity results are forwarded to the fragment.
 */
package cn.misatix.file.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.event.ShowPraiseCloseEvent;
import cn.tortavan.unzip.rar.ActivityHelper;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.PraiseDialog;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import cn.misatix.file.manager.ui.fragment.VideoCompressFragment;

public class VideoCompressListActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public RelativeLayout editNavLayout;
    public RelativeLayout normalNavLayout;
    public TextView allSelectText;
    public FrameLayout container;
    /**
     * Both flags track what was last sent to the fragment; allSelected is cleared every time edit
     * mode is left.
     */
    public boolean selectMode, allSelected;
    public VideoCompressFragment fragment;
    public PraiseDialog praiseDialog;

    @Override
    public int getLayoutId() {
        // Reuses the picture compression layout, so initViews looks up the same view ids there.
        return R.layout.activity_pic_compress;
    }

    @Override
    public void initData() {
        // Here the fragment is added before subscribing; both steps happen in initData, so the
        // order does not affect the dialog.
        fragment = VideoCompressFragment.newInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(R.id.fl_container, fragment);
        ft.show(fragment);
        ft.commit();
        subscribePraiseClose();
    }

    @Override
    public void initView() {
        ActivityHelper.setup(this);
        setStatusBarLight(true);
        initViews();
    }

    private void handlePraiseClose(ShowPraiseCloseEvent event) throws Exception {
        showPraiseForLocation(event.getLocation());
    }

    public final void showPraiseForLocation(int location) {
        showPraiseDialog();
    }

    /**
     * mPresenter must be set by initPresenter before initData runs. The main-thread hop matters
     * because the handler shows a dialog.
     */
    public final void subscribePraiseClose() {
        mPresenter.addSubscribe(RxBus.getInstance().toObservable(ShowPraiseCloseEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handlePraiseClose(event)));
    }

    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    /**
     * Changes only the bars and the local flags; onClick makes the matching fragment.setEditMode
     * call. On exit, the label is set from a literal rather than from R.string.all_select, and
     * allSelected goes back to false.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            normalNavLayout.setVisibility(View.GONE);
            editNavLayout.setVisibility(View.VISIBLE);
        } else {
            normalNavLayout.setVisibility(View.VISIBLE);
            editNavLayout.setVisibility(View.GONE);
            allSelectText.setText("全选");
            allSelected = false;
        }
    }

    /**
     * Created on first use and kept in praiseDialog. Config and listener are set again before
     * every show, so a changed config from AdManager takes effect on the next event.
     */
    public final void showPraiseDialog() {
        if (praiseDialog == null) {
            praiseDialog = new PraiseDialog(this);
        }
        praiseDialog.setConfig(AdManager.getConfig().getInduce_praise_config());
        praiseDialog.setOnDialogClickListener(new PraiseDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                goToPraise(true);
            }

            @Override
            public void onCancel() {

            }
        });
        praiseDialog.showDialog();
    }

    /**
     * Title text differs from the picture screen; the other ids and listeners are the same, and
     * all clicks route to onClick.
     */
    public final void initViews() {
        titleText = findViewById(R.id.tv_navigation_bar_center);
        editNavLayout = findViewById(R.id.rl_nav_edit);
        normalNavLayout = findViewById(R.id.rl_navigation_bar);
        allSelectText = findViewById(R.id.tv_nav_allselec);
        container = findViewById(R.id.fl_container);

        titleText.setText("视频大小压缩");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);

        findViewById(R.id.tv_nav_cansel).setOnClickListener(this);
        findViewById(R.id.tv_nav_allselec).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initData having assigned fragment; otherwise this dereferences null.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.iv_navigation_bar_right) {
            setSelectMode(true);
            fragment.setEditMode(selectMode);
        } else if (v.getId() == R.id.tv_nav_cansel) {
            setSelectMode(false);
            fragment.setEditMode(false);
        } else if (v.getId() == R.id.tv_nav_allselec) {
            // Example: starting from false, one tap sets true, shows the all_not_select text and
            // calls setAllSelected(true). Leaving edit mode later resets the flag, so the next
            // session starts from false again.
            allSelected = !allSelected;
            if (allSelected) {
                allSelectText.setText(getString(R.string.all_not_select));
            } else {
                allSelectText.setText(getString(R.string.all_select));
            }
            fragment.setAllSelected(allSelected);
        }
    }
}
