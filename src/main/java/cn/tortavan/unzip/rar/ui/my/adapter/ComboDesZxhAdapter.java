/*
 * Binds each privilege-description entry of a goods list to an item_vip_privilege row, showing its
 * title and loading its icon image from the item's URL.
 */
package cn.tortavan.unzip.rar.ui.my.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.GoodListBean;
import cn.tortavan.unzip.rar.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComboDesZxhAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {

    public ComboDesZxhAdapter(@Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(R.layout.item_vip_privilege, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // Glide loads asynchronously, so the icon can appear after the row is laid out; a recycled
        // row's earlier load is replaced.
        Glide.with(getContext()).load(item.getIcon_url()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
