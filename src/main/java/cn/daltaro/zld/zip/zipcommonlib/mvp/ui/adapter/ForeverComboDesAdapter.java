/*
 * Renders each privilege entry of a product description as a list row, putting the entry's title
 * in tv_name and loading its icon URL through Glide into iv_icon.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.GoodListBean;
import cn.tortavan.unzip.rar.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ForeverComboDesAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {
    public ForeverComboDesAdapter() {
        // Every row inflates item_forever_vip_privilege, which must contain tv_name and iv_icon
        // for convert to find them.
        super(R.layout.item_forever_vip_privilege);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean describeArrayBean) {
        baseViewHolder.setText(R.id.tv_name, describeArrayBean.getTitle());
        Glide.with(getContext()).load(describeArrayBean.getIcon_url()).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
    }
}
