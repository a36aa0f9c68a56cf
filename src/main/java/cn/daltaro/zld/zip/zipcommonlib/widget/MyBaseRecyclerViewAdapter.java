/*
 * Each group in the ExpandableItem list takes one row, plus one row per child while it is
 * expanded. locate maps a row position back to a group index and a child index, and both
 * getItemViewType and onBindViewHolder use it. getItemCount counts by the same rule, so the two
 * must stay in step. Subclasses create and bind the views, while the expanded state lives in the
 * group nodes themselves.
 */
package cn.daltaro.zld.zip.zipcommonlib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.tortavan.unzip.rar.ExpandableItem;

/**
 * A list of groups, each followed by its children while it is expanded. A tap on a group row
 * expands or collapses it; a tap on a child row goes to the child click listener.
 */
public abstract class MyBaseRecyclerViewAdapter<G, C, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_GROUP = 0;
    public static final int VIEW_TYPE_CHILD = 1;
    public final Context ctx;
    /**
     * Replaced by setDataList and read again on every call, so changes made to this list show
     * after refresh().
     */
    private List<ExpandableItem> allDatas;
    private OnChildClickListener<C> childClickListener;

    public interface OnChildClickListener<C> {
        void onChildClick(int groupPosition, int childPosition, C child);
    }

    public MyBaseRecyclerViewAdapter(Context ctx, List<ExpandableItem> datas) {
        this.ctx = ctx;
        this.allDatas = datas;
    }

    public abstract View createGroupView(ViewGroup parent);

    public abstract View createItemView(ViewGroup parent);

    public abstract VH createHolder(Context ctx, View view, int viewType);

    public abstract void bindGroupView(VH holder, int groupPosition, int mode, G group);

    public abstract void bindChildView(VH holder, int groupPosition, int childPosition, int mode, C child);

    public void setDataList(List<ExpandableItem> dataList) {
        allDatas = dataList;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener<C> listener) {
        childClickListener = listener;
    }

    /** The group index and the child index (-1 for the group row) of an adapter position. */
    private int[] locate(int position) {
        // Walks the groups, using up one position for each group row and for each child row shown.
        // With group A expanded with 2 children, followed by group B: position 0 is {0,-1}, 1 is
        // {0,0}, 2 is {0,1}, and 3 is {1,-1}.
        for (int group = 0; group < allDatas.size(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            ExpandableItem.GroupNode node = allDatas.get(group).getGroupNode();
            int shown = node.isExpanded() ? node.getChildren().size() : 0;
            if (position < shown) {
                return new int[]{group, position};
            }
            position -= shown;
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableItem item : allDatas) {
            // The same rule as locate: one row per group, plus its children when it is expanded.
            count += 1 + (item.getGroupNode().isExpanded() ? item.getGroupNode().getChildren().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Group rows and child rows get different views, chosen by the type from getItemViewType.
        View view = viewType == VIEW_TYPE_GROUP ? createGroupView(parent) : createItemView(parent);
        return createHolder(ctx, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int[] at = locate(position);
        ExpandableItem.GroupNode node = allDatas.get(at[0]).getGroupNode();
        if (at[1] < 0) {
            // mode receives the row's view type, here VIEW_TYPE_GROUP.
            bindGroupView(holder, at[0], VIEW_TYPE_GROUP, (G) node.getGroup());
            holder.itemView.setOnClickListener(v -> {
                // Toggling changes how many rows follow this group, so the whole list is refreshed
                // rather than one item.
                node.setExpanded(!node.isExpanded());
                notifyDataSetChanged();
            });
        } else {
            C child = (C) node.getChildren().get(at[1]);
            bindChildView(holder, at[0], at[1], VIEW_TYPE_CHILD, child);
            // The indices are captured when the row is bound. Every toggle refreshes the whole
            // list and rebinds the rows, so the captured values stay current.
            holder.itemView.setOnClickListener(v -> {
                if (childClickListener != null) {
                    childClickListener.onChildClick(at[0], at[1], child);
                }
            });
        }
    }
}
