/*
 * Shows archive candidates given as path strings, each row displaying the file name from the path
 * and an icon chosen from the path.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter;

import android.widget.ImageView;

import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.FileNameUtils;
import cn.tortavan.unzip.rar.FileIconLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ZipFileListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public ZipFileListAdapter() {
    super(R.layout.item_zip_file);
    // Registering iv_del lets the adapter's child-click listener receive taps on each row's delete
    // icon.
    addChildClickViewIds(R.id.iv_del);
  }

  @Override
  public void convert(@NotNull BaseViewHolder baseViewHolder, String path) {
    String fileName = FileNameUtils.getFileName(path);
    baseViewHolder.setText(R.id.tv_name, fileName);
    ImageView iconView = baseViewHolder.getView(R.id.iv_icon);
    FileIconLoader.loadIcon(iconView, path);
  }
}
