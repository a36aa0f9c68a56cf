/*
 * Browses storage and extracts archives. pathAdapter holds one absolute path per folder level,
 * root first, and load always lists the last one through FileListActivity.listFolder with the
 * archive extensions, so every navigation step edits that list and then calls load. Taps on
 * fileAdapter either toggle selection, push a folder level, or pass the entry to unzip, which runs
 * extract in an Observable and reloads afterwards. Edit mode is held in fileAdapter and mirrored
 * by setEditMode onto the share button and the main screen's bottom tabs.
 */
package cn.misatix.file.manager.ui.fragment;

import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.junrar.Junrar;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.compress.archivers.examples.Expander;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.misatix.file.manager.ui.adapter.FileItemAdapter;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.FileExtensions;
import cn.tortavan.unzip.rar.FileNameUtils;
import cn.tortavan.unzip.rar.MainContract;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxUtils;
import cn.tortavan.unzip.rar.ZipErrorDialog;
import io.reactivex.Observable;

/**
 * The unzip tab: walks the storage folders under a path bar (one entry per level) and lists their
 * folders and archives. A tap on an archive extracts it into a folder of its name beside it; a long
 * press starts edit mode, where taps select entries and the selection can be shared.
 */
public class UnzipPageV2Fragment extends BaseFragment<RxPresenter> {
    /**
     * Items are full paths; position 0 is labelled as phone storage and deeper levels show only
     * their last name, each followed by " >".
     */
    public final BaseQuickAdapter<String, BaseViewHolder> pathAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_path) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, String path) {
            holder.setText(R.id.tv_name, (getItemPosition(path) == 0 ? getContext().getString(R.string.phone_storage) : FileNameUtils.getFileName(path)) + " >");
        }
    };
    /**
     * Lists the deepest level; its editMode flag and the beans' select flags form the page's
     * selection.
     */
    public final FileItemAdapter fileAdapter = new FileItemAdapter();

    public static UnzipPageV2Fragment newInstance() {
        return new UnzipPageV2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unzip_page;
    }

    @Override
    public void initEventAndData() {
        View view = getView();
        ((RecyclerView) view.findViewById(R.id.rv_path)).setAdapter(pathAdapter);
        ((RecyclerView) view.findViewById(R.id.rv_files)).setAdapter(fileAdapter);
        pathAdapter.setOnItemClickListener((adapter, v, position) -> {
            List<String> levels = pathAdapter.getData();
            // Drops every level after the tapped one, e.g. tapping position 1 of [root, root/A,
            // root/A/B] leaves [root, root/A]; tapping the last level clears nothing and simply
            // reloads.
            levels.subList(position + 1, levels.size()).clear();
            pathAdapter.notifyDataSetChanged();
            load();
        });
        fileAdapter.setOnItemClickListener((adapter, v, position) -> {
            FileBean bean = fileAdapter.getItem(position);
            if (fileAdapter.editMode) {
                bean.setSelect(!bean.isSelect());
                fileAdapter.notifyItemChanged(position);
            } else if (new File(bean.getPath()).isDirectory()) {
                // A folder becomes the new deepest level, which load then lists.
                pathAdapter.addData(bean.getPath());
                load();
            } else {
                // Any other entry goes to unzip; passing load as done refreshes the list whether
                // extraction succeeds or fails, so a new folder appears.
                unzip((BaseActivity) getActivity(), new File(bean.getPath()), this::load);
            }
        });
        fileAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            // A long press only enters edit mode; it does not select the pressed entry.
            setEditMode(true);
            return true;
        });
        view.findViewById(R.id.tv_share).setOnClickListener(v -> MainContract.shareSelected((BaseActivity) getActivity(), fileAdapter.getSelectedPaths()));
        // The adapters are fields and outlive the view; the root is added only when the path list
        // is empty, so a recreated view keeps the levels already walked.
        if (pathAdapter.getData().isEmpty()) {
            pathAdapter.addData(Environment.getExternalStorageDirectory().getPath());
        }
        load();
    }

    /** The main screen hides this page while another tab shows; what changed meanwhile shows on return. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    public void load() {
        List<String> levels = pathAdapter.getData();
        // Requires at least one level; initEventAndData seeds the root before the first call.
        fileAdapter.setList(FileListActivity.listFolder(new File(levels.get(levels.size() - 1)), FileExtensions.ALL_ARCHIVE_EXTENSIONS));
    }

    public void goBack() {
        // Removes the deepest level and lists its parent; callers must leave at least the root,
        // since load reads the last entry.
        pathAdapter.removeAt(pathAdapter.getData().size() - 1);
        load();
    }

    public boolean isEditMode() {
        return fileAdapter.editMode;
    }

    /** On the main screen the bottom tabs give way while entries are selected. */
    public void setEditMode(boolean editMode) {
        fileAdapter.setEditMode(editMode);
        // Share is visible only while selecting.
        getView().findViewById(R.id.tv_share).setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof MainContract.View) {
            ((MainContract.View) getActivity()).showBottomTab(!editMode);
        }
    }

    /**
     * Extracts in the background; a failure removes the folder if this call made it and shows the
     * unzip-error dialog with the reason. done runs after either.
     */
    public static void unzip(BaseActivity activity, File archive, Runnable done) {
        // The output folder is the archive's name without its last extension, beside it:
        // /sdcard/Download/a.zip extracts into /sdcard/Download/a.
        File folder = new File(archive.getParent(), FilenameUtils.getBaseName(archive.getName()));
        // Checked before extraction starts, so the failure path deletes only a folder this call
        // created and never one that already held files.
        boolean folderExisted = folder.exists();
        activity.showLoadingDialog();
        Observable.fromCallable(() -> extract(archive, folder)).compose(RxUtils.applySchedulers()).subscribe(result -> {
            activity.dismissLoadingDialog();
            activity.showToast(activity.getString(R.string.unzip_done, result.getPath()));
            if (done != null) {
                done.run();
            }
        }, e -> {
            activity.dismissLoadingDialog();
            if (!folderExisted) {
                FileUtils.deleteQuietly(folder);
            }
            // done runs before the dialog appears, so the list under it is already refreshed.
            if (done != null) {
                done.run();
            }
            ZipErrorDialog dialog = new ZipErrorDialog(activity);
            dialog.setFailReason(e.getMessage());
            dialog.showDialog();
        });
    }

    /** Rar with junrar, 7z and tar with commons-compress, everything else as zip (split volumes too). */
    public static File extract(File archive, File folder) throws Exception {
        // Lower-casing makes A.RAR and a.rar take the same branch.
        String extension = FileNameUtils.getExtension(archive.getName()).toLowerCase(Locale.ROOT);
        if (extension.equals(FileExtensions.EXT_RAR)) {
            // Only the rar branch creates the folder itself; the zip branch hands extractAll the
            // folder's path.
            folder.mkdirs();
            Junrar.extract(archive, folder);
        } else if (extension.equals(FileExtensions.EXT_7Z) || extension.equals(FileExtensions.EXT_TAR)) {
            // commons-compress names these formats by their extensions.
            new Expander().expand(extension, archive, folder);
        } else {
            // Every extension not matched above goes to zip4j; a file that is not a zip fails here
            // and the error reaches unzip's error handler.
            new ZipFile(archive).extractAll(folder.getPath());
        }
        // Returned for unzip's success toast.
        return folder;
    }
}
