/*
 * Loads the VIP plans and their privileges, keeps at most one plan marked as selected, and pays
 * for that plan. initData fetches the goods and showGoods fills both lists and picks the starting
 * plan. select moves the mark and the selected field, and pay passes that field's name and price
 * to PayTask, whose result map onPayResult reads. The two intent flags from createBundle choose
 * the privilege adapter and whether the hot plan starts selected.
 */
package cn.tortavan.unzip.rar.ui.my.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.GoodListBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.UpdataUserInfoEvent;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter.ForeverComboDesAdapter;
import cn.tortavan.unzip.rar.BaseObserver;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxBus;
import cn.tortavan.unzip.rar.RxUtils;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.ui.my.adapter.ComboDesZxhAdapter;
import cn.tortavan.unzip.rar.ui.my.adapter.ComboVIPZxhAdapter;
import io.reactivex.Observable;

/**
 * The VIP page: the plans and privileges of the backend's goods. A tap selects a plan; pay sends
 * the chosen plan to the payment SDK, and only a paid order turns VIP on.
 */
public class ComboZxhActivity extends BaseActivity {
    /**
     * Intent keys written by createBundle: KEY_FOREVER is read in initView and KEY_PROMOTION in
     * showGoods.
     */
    private static final String KEY_FOREVER = "key_forever";
    private static final String KEY_PROMOTION = "key_promotion";
    public ComboVIPZxhAdapter comboAdapter;
    public BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, ?> desAdapter;
    /**
     * The plan that pay charges for. It stays null until select runs, and select never runs when
     * the goods list is empty.
     */
    public GoodListBean.GoodsPriceArrayBean selected;

    /** forever: the lifetime-VIP page; promotion: opened from the promotion, so the hot plan is chosen. */
    public static Bundle createBundle(boolean forever, boolean promotion) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FOREVER, forever);
        bundle.putBoolean(KEY_PROMOTION, promotion);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RxPresenter<>();
    }

    @Override
    public void initView() {
        setTitle(R.string.open_vip);
        comboAdapter = new ComboVIPZxhAdapter(new ArrayList<>());
        comboAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        RecyclerView rvCombo = findViewById(R.id.rv_combo);
        rvCombo.setLayoutManager(new LinearLayoutManager(this));
        rvCombo.setAdapter(comboAdapter);
        // The forever flag picks ForeverComboDesAdapter. Otherwise ComboDesZxhAdapter starts with
        // an empty list, which showGoods fills later.
        desAdapter = getIntent().getBooleanExtra(KEY_FOREVER, false) ? new ForeverComboDesAdapter() : new ComboDesZxhAdapter(new ArrayList<>());
        RecyclerView rvPrivilege = findViewById(R.id.rv_privilege);
        rvPrivilege.setLayoutManager(new GridLayoutManager(this, 4));
        rvPrivilege.setAdapter(desAdapter);
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    @Override
    public void initData() {
        // The result passes through applySchedulers and unwrapResult, and only onNext is handled
        // here, passing the unwrapped GoodListBean to showGoods.
        mPresenter.addSubscribe(mPresenter.mDataManager.getGoodsList()
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.unwrapResult())
                .subscribeWith(new BaseObserver<GoodListBean>(this) {
                    @Override
                    public void onNext(GoodListBean goods) {
                        showGoods(goods);
                    }
                }));
    }

    private void showGoods(GoodListBean goods) {
        List<GoodListBean.GoodsPriceArrayBean> plans = goods.goods_price_array;
        // The first plan is the default. With the promotion flag the loop overwrites chosen at
        // each match, so the last plan whose is_hot is 2 wins. Example: promotion on with plans
        // [is_hot 1, is_hot 2] gives chosen = 1.
        int chosen = 0;
        for (int i = 0; i < plans.size(); i++) {
            if (getIntent().getBooleanExtra(KEY_PROMOTION, false) && plans.get(i).getIs_hot() == 2) {
                chosen = i;
            }
        }
        comboAdapter.setList(plans);
        // Skipped for an empty list, so selected stays null and pay returns early.
        if (!plans.isEmpty()) {
            select(chosen);
        }
        desAdapter.setList(goods.goods_describe_array.describe_array);
    }

    private void select(int position) {
        // Every flag is cleared before the tapped plan is marked, so at most one plan is marked.
        // notifyDataSetChanged redraws all rows, including the row that lost its mark.
        for (GoodListBean.GoodsPriceArrayBean plan : comboAdapter.getData()) {
            plan.setSelec(false);
        }
        selected = comboAdapter.getItem(position);
        selected.setSelec(true);
        comboAdapter.notifyDataSetChanged();
    }

    private void pay() {
        if (selected == null) {
            return;
        }
        // The order carries only the plan's name and true price, as subject and total_amount
        // pairs.
        String order = "subject=" + selected.getGoods_name() + "&total_amount=" + selected.getGoods_true_price();
        // fromCallable defers payV2 until subscription, so the call runs on the schedulers that
        // applySchedulers sets, and its map goes to onPayResult.
        mPresenter.addSubscribe(Observable.fromCallable(() -> new PayTask(this).payV2(order, true))
                .compose(RxUtils.applySchedulers())
                .subscribe(this::onPayResult));
    }

    private void onPayResult(Map<String, String> result) {
        // Only resultStatus 9000 counts as paid: it stores is_vip, posts UpdataUserInfoEvent on
        // RxBus, shows a toast and closes the page. Any other status, or none, shows the memo and
        // leaves the page open for another try.
        if ("9000".equals(result.get("resultStatus"))) {
            SpUtils.put("is_vip", true);
            RxBus.getDefault().post(new UpdataUserInfoEvent());
            showToast(getString(R.string.pay_success));
            finish();
        } else {
            showToast(result.get("memo"));
        }
    }
}
