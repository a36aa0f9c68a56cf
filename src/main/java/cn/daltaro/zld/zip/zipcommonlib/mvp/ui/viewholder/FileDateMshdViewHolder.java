/*
 * The constructor looks up the views of both row kinds by id, whatever the row kind. findViewById
 * returns null for any id missing from the inflated layout, so the same class serves group and
 * child rows. Binding code must touch only the fields of its own row kind, or check them for null
 * first.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.tortavan.unzip.rar.R;

/**
 * Row of the recent-files list: a date header (group) or a file (child); the views of the other
 * kind are null.
 */
public class FileDateMshdViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView dateView;
    public ImageView iconView;
    public TextView countView;
    public View moreView;
    public ImageView checkView;
    public View typeBadge;
    public View dateHeader;
    public TextView dayAgoView;
    public View arrowView;
    public TextView selectAllView;

    public FileDateMshdViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);
        iconView = itemView.findViewById(R.id.iv_icon);
        countView = itemView.findViewById(R.id.tv_count);
        moreView = itemView.findViewById(R.id.iv_more);
        checkView = itemView.findViewById(R.id.iv_check);
        typeBadge = itemView.findViewById(R.id.iv_video);
        dateHeader = itemView.findViewById(R.id.ll_date);
        dayAgoView = itemView.findViewById(R.id.tv_day_ago);
        arrowView = itemView.findViewById(R.id.iv_arrow);
        selectAllView = itemView.findViewById(R.id.tv_select_all);
    }
}
