/*
 * Lists split-volume sizes as rows, showing 0 as 不分卷. The row at selectedPosition is highlighted
 * with a different text color and a visible marker icon.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter;

import androidx.annotation.NonNull;

import cn.tortavan.unzip.rar.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SfxSizeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public int selectedPosition = 0;

    public SfxSizeAdapter() {
        super(R.layout.item_sfx_size);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Integer size) {
        baseViewHolder.setText(R.id.tv_sfx_size, size == 0 ? "不分卷" : size + "");
        // Position is looked up from the value in the data list, so equal sizes all resolve to the
        // first matching index.
        if (getItemPosition(size) == selectedPosition) {
            baseViewHolder.setTextColor(R.id.tv_sfx_size, getContext().getColor(R.color.sfx_size_s));
            baseViewHolder.setVisible(R.id.iv_sfx, true);
        } else {
            baseViewHolder.setTextColor(R.id.tv_sfx_size, getContext().getColor(R.color.sfx_size_n));
            baseViewHolder.setVisible(R.id.iv_sfx, false);
        }
    }

    /**
     * Rebinds all rows so both the old and the new selection repaint.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();

    }

}
