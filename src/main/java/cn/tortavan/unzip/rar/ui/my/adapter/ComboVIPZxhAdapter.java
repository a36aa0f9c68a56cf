/*
 * Renders each price option of a goods list as an item_vip_combo row: its name, actual price, a
 * secondary price line, an optional hot icon and marketing label, and a selected or unselected
 * look driven by the item's isSelec flag. Every branch sets its views both ways because rows are
 * recycled and would otherwise keep the previous item's state.
 */
package cn.tortavan.unzip.rar.ui.my.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.GoodListBean;
import cn.tortavan.unzip.rar.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 套餐金额Adpter
 */
public class ComboVIPZxhAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    public ComboVIPZxhAdapter(@Nullable List<GoodListBean.GoodsPriceArrayBean> data) {
        super(R.layout.item_vip_combo, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        // Precedence: a price-detail text wins and is shown red without strike-through; otherwise
        // the original price is struck through in gray; with neither, the line is blanked.
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            tv_old_price.setText(item.getGoods_price_detail());
            // setFlags(0) replaces every paint flag, clearing a strike-through left by a recycled
            // row.
            tv_old_price.getPaint().setFlags(0);
            tv_old_price.setTextColor(getContext().getResources().getColor(R.color.red_ff0000));
        } else {
            if (!TextUtils.isEmpty(item.getGoods_price())) {
                tv_old_price.setText(item.getGoods_price());
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Re-enables anti-aliasing, which setFlags just overwrote along with all other
                // flags.
                tv_old_price.getPaint().setAntiAlias(true);
                tv_old_price.setTextColor(getContext().getResources().getColor(R.color.text_gray_222222));
            } else {
                tv_old_price.setText("");
            }
        }
        // Only the value 2 shows the hot icon; any other value hides it.
        if (item.getIs_hot() == 2) {
            helper.setVisible(R.id.iv_hot, true);
        } else {
            helper.setVisible(R.id.iv_hot, false);
        }
        if (TextUtils.isEmpty(item.getGoods_marketing_label())) {
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }
        if (item.isSelec()) {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_comb_s);
            helper.setImageResource(R.id.iv_selec, R.mipmap.ic_combo_s);
        } else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_comb_n);
            helper.setImageResource(R.id.iv_selec, R.mipmap.ic_combo_uns);
        }
    }
}
