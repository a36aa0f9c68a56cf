/*
 * Base for the picture and video compress lists. It collects matching files from external storage
 * on a background thread, leaving out the compress folder's own output, and sorts them newest
 * first. Edit mode toggles files in selected. Compressing snapshots selected, runs the subclass's
 * compress on each file in the background, counts the successes, then shows a toast and posts
 * ShowPraiseCloseEvent. The subscriptions go through the RxPresenter created in inject, which must
 * run before initEventAndData.
 */
package cn.misatix.file.manager.ui.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.core.event.ShowPraiseCloseEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.FileSizeFormatter;
import cn.tortavan.unzip.rar.PathUtils;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxBus;
import cn.tortavan.unzip.rar.RxUtils;
import io.reactivex.Observable;

/**
 * The list behind the picture and video compress screens: finds the files of one kind on the
 * device's storage, newest first; in edit mode the user selects files and compresses them into
 * PathUtils.getCompressDirPath(), after which the host is asked to show the praise dialog.
 */
public abstract class CompressListFragment extends BaseFragment {
    /**
     * Backs the adapter directly, so changes need a notify call.
     */
    public final List<File> files = new ArrayList<>();
    /**
     * Holds File objects, which are equal by path, so an entry still matches the same file after
     * files is reloaded.
     */
    public final Set<File> selected = new HashSet<>();
    public boolean editMode;
    public BaseQuickAdapter<File, BaseViewHolder> adapter;
    public TextView emptyText;
    public TextView compressButton;

    /** The extensions of this list's kind. */
    public abstract String[] getExtensions();

    /** Writes the compressed copy of one file into dir; false if it could not. */
    public abstract boolean compress(File file, File dir) throws Exception;

    /** The location the ShowPraiseCloseEvent of this list carries. */
    public abstract int getPraiseLocation();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compress_list;
    }

    @Override
    public void inject() {
        mPresenter = new RxPresenter<>();
    }

    @Override
    public void initEventAndData() {
        View view = requireView();
        emptyText = view.findViewById(R.id.tv_empty);
        compressButton = view.findViewById(R.id.tv_compress);
        compressButton.setOnClickListener(v -> compressSelected());
        // Check box visibility and state are drawn from editMode and selected on every bind.
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_compress_file, files) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, File file) {
                holder.setText(R.id.tv_name, file.getName());
                holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(file.length()));
                holder.setVisible(R.id.cb_select, editMode);
                holder.<CheckBox>getView(R.id.cb_select).setChecked(selected.contains(file));
                Glide.with(holder.itemView).load(file).into(holder.<ImageView>getView(R.id.iv_thumb));
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            // remove returns false when the file was not selected, so the same branch adds it: a
            // toggle. Outside edit mode nothing changes, but the row is still redrawn.
            if (editMode && !selected.remove(files.get(position))) {
                selected.add(files.get(position));
            }
            adapter.notifyItemChanged(position);
        });
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        loadFiles();
    }

    public void loadFiles() {
        mPresenter.addSubscribe(Observable.fromCallable(() -> {
            List<FileBean> beans = new ArrayList<>();
            // Reuses the file list's recursive walk, so hidden folders are skipped and the
            // extension check is lowercased.
            FileListActivity.collect(Environment.getExternalStorageDirectory(), getExtensions(), beans);
            List<File> found = new ArrayList<>();
            for (FileBean bean : beans) {
                // The compressed copies are left out.
                if (!bean.getPath().startsWith(PathUtils.getCompressDirPath())) {
                    found.add(new File(bean.getPath()));
                }
            }
            // Sorted again by lastModified, newest first, after the filter.
            Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return found;
        }).compose(RxUtils.applySchedulers()).subscribe(found -> {
            // The list instance is kept and refilled, because the adapter holds this same list.
            files.clear();
            files.addAll(found);
            adapter.notifyDataSetChanged();
            // The empty text shows only after a load finds nothing.
            emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The selection is cleared both on entering and on leaving edit mode.
        selected.clear();
        compressButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void setAllSelected(boolean allSelected) {
        selected.clear();
        if (allSelected) {
            // Selects every listed file; false clears them all.
            selected.addAll(files);
        }
        adapter.notifyDataSetChanged();
    }

    public void compressSelected() {
        BaseActivity host = (BaseActivity) requireActivity();
        if (selected.isEmpty()) {
            host.showToast(getString(R.string.compress_choose_first));
            return;
        }
        // A copy, so the background loop is unaffected if the user changes the selection while it
        // runs.
        List<File> jobs = new ArrayList<>(selected);
        File dir = new File(PathUtils.getCompressDirPath());
        host.showLoadingDialog();
        mPresenter.addSubscribe(Observable.fromCallable(() -> {
            // The output folder is created before the first write.
            dir.mkdirs();
            int done = 0;
            for (File file : jobs) {
                // A file that fails (deleted meanwhile) is left out; the others are still written.
                try {
                    if (compress(file, dir)) {
                        done++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Counts only files for which compress returned true; for example 3 selected, with one
            // failing, gives 2.
            return done;
        }).compose(RxUtils.applySchedulers()).subscribe(done -> {
            host.dismissLoadingDialog();
            host.showToast(getString(R.string.compress_done, done, dir.getPath()));
            // The praise event is posted only on this path, not on the error path below.
            RxBus.getInstance().post(new ShowPraiseCloseEvent(getPraiseLocation()));
        }, error -> {
            host.dismissLoadingDialog();
            host.showToast(getString(R.string.compress_failed));
        }));
    }
}
