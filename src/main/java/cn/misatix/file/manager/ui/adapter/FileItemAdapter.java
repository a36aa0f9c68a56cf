/*
 * Shows FileBean rows in the item_filemanger_file layout through BaseQuickAdapter, with each row's
 * name, formatted date, a child count or size, and an icon loaded from its path. The public
 * editMode flag decides on each bind whether the check image shows. setEditMode clears every
 * bean's select flag when edit mode ends and then refreshes all rows. getSelectedPaths collects
 * the paths of the selected beans in list order.
 */
package cn.misatix.file.manager.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.tortavan.unzip.rar.DateFormatUtils;
import cn.tortavan.unzip.rar.FileIconLoader;
import cn.tortavan.unzip.rar.FileSizeFormatter;
import cn.tortavan.unzip.rar.R;

/**
 * Files and folders of the file screens: name, date, item count or size, and a check mark in edit
 * mode.
 */
public class FileItemAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    /**
     * Read on every bind. Setting it directly skips the selection clearing and the refresh that
     * setEditMode performs.
     */
    public boolean editMode;

    public FileItemAdapter() {
        super(R.layout.item_filemanger_file);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FileBean bean) {
        // Only the exact type string "directory" counts as a folder, and getFileType must not
        // return null.
        boolean folder = bean.getFileType().equals("directory");
        // Folders show their child count followed by 项, and files show their size passed through
        // FileSizeFormatter with 2 as its second argument.
        holder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_date, DateFormatUtils.formatTime(bean.getUpdataTime()))
                .setText(R.id.tv_count, folder ? bean.getChildCount() + "项" : FileSizeFormatter.formatSize(bean.getSize(), 2))
                .setGone(R.id.iv_check, !editMode)
                .setImageResource(R.id.iv_check, bean.isSelect() ? R.drawable.check_s : R.drawable.check_un);
        FileIconLoader.loadIcon(holder.getView(R.id.iv_icon), bean.getPath());
    }

    /** Leaving edit mode clears the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (FileBean bean : getData()) {
                bean.setSelect(false);
            }
        }
        // Refreshes every row so each one re-binds with the new editMode and check state.
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (FileBean bean : getData()) {
            if (bean.isSelect()) {
                paths.add(bean.getPath());
            }
        }
        return paths;
    }
}
