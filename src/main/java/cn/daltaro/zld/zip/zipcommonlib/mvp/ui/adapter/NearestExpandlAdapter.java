/*
 * Shows files grouped under date headers in an expandable list and tracks a multi-select state
 * over them. The base adapter drives inflation and binding through the create and bind overrides.
 * This class also keeps its own reference to the same ExpandableItem list, so the selection
 * helpers and header binding can walk groups and children by position. editMode switches on check
 * marks and per-group select-all buttons. Selection lives in each FileBean's select flag and is
 * read back through getSelectedPaths.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.viewholder.FileDateMshdViewHolder;
import cn.daltaro.zld.zip.zipcommonlib.widget.MyBaseRecyclerViewAdapter;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.DateFormatUtils;
import cn.tortavan.unzip.rar.ExpandableItem;
import cn.tortavan.unzip.rar.FileExtensions;
import cn.tortavan.unzip.rar.FileNameUtils;
import cn.tortavan.unzip.rar.FileIconLoader;
import cn.tortavan.unzip.rar.FileSizeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NearestExpandlAdapter extends MyBaseRecyclerViewAdapter<FileBean, FileBean, FileDateMshdViewHolder> {
  /**
   * Same list given to the base adapter; setDataList updates both so position lookups match what
   * is shown.
   */
  public List<ExpandableItem> dataList;
  public final LayoutInflater inflater;
  public final Context context;
  public boolean editMode = false;
  /**
   * Changed only by selectAll, deselectAll, clearSelection and exitEditMode, never by a header
   * toggle.
   */
  public boolean selectMode;

  public NearestExpandlAdapter(Context context, List<ExpandableItem> dataList) {
    super(context, dataList);
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.dataList = dataList;

  }

  @Override
  public View createItemView(ViewGroup parent) {
    return inflater.inflate(R.layout.item_filemanger_file, parent, false);
  }

  @Override
  public View createGroupView(ViewGroup parent) {
    return inflater.inflate(R.layout.item_near_date, parent, false);
  }

  @Override
  public void setDataList(List<ExpandableItem> dataList) {
    super.setDataList(dataList);
    this.dataList = dataList;
  }


  /**
   * Marks every group and child selected, then rebinds the whole list so check marks and labels
   * update.
   */
  public void selectAll() {

    for (ExpandableItem item : dataList) {
      FileBean groupBean = (FileBean) item.getGroupNode().getGroup();
      groupBean.setSelect(true);
      List<FileBean> fileBeans = item.getGroupNode().getChildren();
      for (FileBean fileBean : fileBeans) {
        fileBean.setSelect(true);
      }
    }
    selectMode = true;

    notifyDataSetChanged();
  }

  @Override
  public FileDateMshdViewHolder createHolder(Context context, View convertView, int mCurMode) {
    return new FileDateMshdViewHolder(context, convertView, mCurMode);
  }

  public void deselectAll() {
    for (ExpandableItem item : dataList) {
      FileBean groupBean = (FileBean) item.getGroupNode().getGroup();
      groupBean.setSelect(false);
      List<FileBean> fileBeans = item.getGroupNode().getChildren();
      for (FileBean fileBean : fileBeans) {
        fileBean.setSelect(false);
      }
    }
    selectMode = false;
    notifyDataSetChanged();
  }

  /**
   * Clears the same flags as deselectAll but notifies nothing, so visible check marks stay stale
   * until the caller rebinds.
   */
  public void clearSelection() {
    for (ExpandableItem item : dataList) {
      List<FileBean> children = item.getGroupNode().getChildren();
      FileBean bean = (FileBean) item.getGroupData();
      bean.setSelect(false);
      for (FileBean fileBean : children) {
        fileBean.setSelect(false);
      }

    }
    selectMode = false;
  }

  public List<String> getSelectedPaths() {
    List<String> selectedPaths = new ArrayList<>();
    for (ExpandableItem item : dataList) {
      List<FileBean> fileBeans = item.getGroupNode().getChildren();
      for (FileBean fileBean : fileBeans) {
        // Only selected children whose item type is 2 or 5 are collected; group beans are never
        // included.
        if (fileBean.isSelect() && (fileBean.getItemType() == 2 || fileBean.getItemType() == 5)) {
          selectedPaths.add(fileBean.getPath());
        }
      }
    }
    return selectedPaths;
  }

  @Override
  public void bindChildView(FileDateMshdViewHolder holder, int groupPosition, int childPosition, int mCurMode, FileBean child) {
    FileNameUtils.setFileNameText(child.getName(), holder.nameView);

    holder.dateView.setText(DateFormatUtils.formatTime(child.getUpdataTime()));
    // Directory rows show a folder icon and a child count with 项, and show the more button only
    // outside edit mode; other rows load an icon from the path and show the size.
    if (child.getFileType().equals("directory")) {
      holder.iconView.setImageResource(R.drawable.common_folder);
      holder.countView.setText(child.getChildCount() + "项");
      if (!editMode) {
        holder.moreView.setVisibility(View.VISIBLE);
      } else {
        holder.moreView.setVisibility(View.GONE);
      }


    } else {
      FileIconLoader.loadIcon(holder.iconView, child.getPath());
      holder.moreView.setVisibility(View.GONE);
      holder.countView.setText(FileSizeFormatter.formatSize(child.getSize(), 2));
    }

    if (editMode) {
      holder.checkView.setVisibility(View.VISIBLE);
      if (child.isSelect()) {
        holder.checkView.setImageResource(R.drawable.check_s);
      } else {
        holder.checkView.setImageResource(R.drawable.check_un);
      }
    } else {
      holder.checkView.setVisibility(View.GONE);
    }
    // This is an exact string match against VIDEO_EXTENSIONS, so the badge shows only when the
    // extension equals an entry character for character.
    if (Arrays.asList(FileExtensions.VIDEO_EXTENSIONS).contains(FileNameUtils.getExtension(child.getPath()))) {
      holder.typeBadge.setVisibility(View.VISIBLE);
    } else {
      holder.typeBadge.setVisibility(View.GONE);
    }
  }

  public boolean isSelectMode() {
    return selectMode;
  }

  public boolean isEditMode() {
    return editMode;
  }

  @Override
  public void bindGroupView(FileDateMshdViewHolder holder, int groupPosition, int mCurMode, FileBean group) {
    // An empty name hides the header but keeps its space, and skips the date, arrow and select-all
    // setup, including the click listener.
    if (TextUtils.isEmpty(group.getName())) {
      holder.dateHeader.setVisibility(View.INVISIBLE);
    } else {

      holder.dateHeader.setVisibility(View.VISIBLE);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      try {
        Date date = sdf.parse(group.getName());
        // Elapsed milliseconds since the parsed local midnight are divided by 86,400,000 and
        // truncated: yesterday's header seen 30 hours after its midnight gives 1, which is
        // labelled 1 plus dayago; 4 or more shows the raw date.
        int day = (int) ((new Date().getTime() - date.getTime()) / (24 * 60 * 60 * 1000));
        if (day == 0) {
          holder.dayAgoView.setText(context.getString(R.string.today));
        } else {
          if (day < 4) {
            holder.dayAgoView.setText(day + context.getString(R.string.dayago));
          } else {
            holder.dayAgoView.setText(group.getName());
          }
        }


      } catch (ParseException e) {
        e.printStackTrace();
        // An unparseable name falls back to showing the name itself.
        holder.dayAgoView.setText(group.getName());
      }

      // 设置箭头方向
      if (dataList.get(groupPosition).getGroupNode().isExpanded()) {
        // groupPosition indexes dataList directly, so it must equal the group's index there;
        // expanded groups point the arrow at -90 degrees, collapsed ones at 90.
        holder.arrowView.setRotation(-90);
      } else {
        holder.arrowView.setRotation(90);
      }
      if (editMode) {
        holder.selectAllView.setVisibility(View.VISIBLE);
        if (group.isSelect()) {
          holder.selectAllView.setText("取消全选");
        } else {
          holder.selectAllView.setText("全选");
        }

      } else {
        holder.selectAllView.setVisibility(View.GONE);
      }
      // Reattached on each bind so it captures this group bean and position.
      holder.selectAllView.setOnClickListener(v -> toggleItemSelect(group, groupPosition, v));
    }

  }

  public void updateItem(int groupPosition, FileBean data) {
    notifyItemChanged(groupPosition, data);
  }

  public OnSelectionChangedListener selectionListener;

  public interface OnSelectionChangedListener {
    void onSelectionChanged();
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  /**
   * Resets only the two flags; beans keep their select state and nothing is redrawn.
   */
  public void exitEditMode() {
    editMode = false;
    selectMode = false;
  }

  public void setSelectionListener(OnSelectionChangedListener listener) {
    this.selectionListener = listener;
  }

  /**
   * Children copy the group's new flag rather than each flipping, so mixed children all end up
   * matching the header; the listener fires after refresh.
   */
  private void toggleItemSelect(FileBean group, int groupPosition, View v) {
    group.setSelect(!group.isSelect());
    List<FileBean> children = dataList.get(groupPosition).getGroupNode().getChildren();
    for (FileBean child : children) {
      child.setSelect(group.isSelect());
    }
    refresh();
    if (selectionListener != null) {
      selectionListener.onSelectionChanged();
    }
  }

  public List<ExpandableItem> getData() {
    return dataList;
  }
}
