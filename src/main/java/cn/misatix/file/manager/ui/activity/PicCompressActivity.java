/*
 * Hosts a picture compression list fragment in a screen whose top bar switches between a normal
 * bar and an edit bar. Clicks on the navigation bar become mode changes on the fragment: entering
 * or leaving edit mode, and toggling select-all. The fields selectMode and allSelected mirror what
 * the fragment was last told. A main-thread subscription to ShowPraiseCloseEvent on the RxBus
 * opens a reusable praise dialog each time such an event arrives, and activity results are passed
 * straight on to the fragment.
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
import cn.misatix.file.manager.ui.fragment.PicCompressFragment;

public class PicCompressActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleText;
    public RelativeLayout editNavLayout;
    public RelativeLayout normalNavLayout;
    public TextView allSelectText;
    public FrameLayout container;

    /**
     * True while the edit bar is shown; onClick passes this value to fragment.setEditMode right
     * after setting it.
     */
    public boolean selectMode;
    public PicCompressFragment fragment;
    /**
     * Toggled by the select-all button and reset to false whenever edit mode is left, so each new
     * edit session starts with the button in its unselected state.
     */
    public boolean allSelected;
    public PraiseDialog praiseDialog;

    private void handlePraiseClose(ShowPraiseCloseEvent event) throws Exception {
        showPraiseForLocation(event.getLocation());
    }

    public final void showPraiseForLocation(int location) {
        showPraiseDialog();
    }

    /**
     * Reads mPresenter, so initPresenter must already have run or this throws a
     * NullPointerException. The subscription is handed to the presenter rather than kept here.
     * observeOn main thread is required because the handler builds and shows a dialog.
     */
    public final void subscribePraiseClose() {
        mPresenter.addSubscribe(RxBus.getInstance().toObservable(ShowPraiseCloseEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handlePraiseClose(event)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_compress;
    }

    @Override
    public void initData() {
        // Subscribing before the fragment exists is harmless, because the event handler only
        // touches the dialog.
        subscribePraiseClose();
        fragment = PicCompressFragment.newInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(R.id.fl_container, fragment);//将Fragment添加到id为fl_container这个FrameLayout中
        ft.show(fragment);
        // commit() schedules the transaction rather than running it at once, so the fragment is
        // not yet attached when initData returns.
        ft.commit();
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
     * Only swaps bar visibility and local state; callers must also tell the fragment, as onClick
     * does. Leaving the mode also sets the label from a literal string and clears allSelected.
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
     * The dialog is built once and then reused. The config and click listener are applied again on
     * every call, so each showing uses whatever config AdManager holds at that moment.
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
     * Binds the views and makes this activity the click listener of four controls, which onClick
     * tells apart by id.
     */
    public final void initViews() {
        titleText = findViewById(R.id.tv_navigation_bar_center);
        editNavLayout = findViewById(R.id.rl_nav_edit);
        normalNavLayout = findViewById(R.id.rl_navigation_bar);
        allSelectText = findViewById(R.id.tv_nav_allselec);
        container = findViewById(R.id.fl_container);

        titleText.setText("图片尺寸压缩");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);

        findViewById(R.id.tv_nav_cansel).setOnClickListener(this);
        findViewById(R.id.tv_nav_allselec).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is assigned only in initData, so a result delivered before that would hit a
        // null field.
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
            // Example: the first tap flips false to true, sets the label to the all_not_select
            // string and calls setAllSelected(true). A second tap flips it back, restores the
            // all_select label and passes false.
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
