/*
 * Builds a file list on a background thread from the intent extras: a type picks the extensions
 * and root folders, and the folders are walked recursively, skipping hidden entries. The list is
 * sorted newest first and shown in a FileItemAdapter. Taps go through onItemClick, which either
 * opens the file or toggles it in picked; picked survives reloads. Subclasses override loadFiles
 * and onItemClick and reuse collect, listFolder and toBean.
 */
package cn.misatix.file.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.lang3.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.misatix.file.manager.ui.adapter.FileItemAdapter;
import cn.tortavan.unzip.rar.FileExtensions;
import cn.tortavan.unzip.rar.FileNameUtils;
import cn.tortavan.unzip.rar.FileNavigator;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxUtils;
import cn.tortavan.unzip.rar.StoragePaths;
import io.reactivex.Observable;

/**
 * The files of one type found on the phone, or the files under given folders, newest first. A tap
 * opens a file; in select mode taps mark files and the confirm button hands their paths back.
 */
public class FileListActivity extends BaseActivity {
    public static final String KEY_TYPE = "type";
    public static final String KEY_SELECT = "select";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PATHS = "paths";
    /**
     * The type values also index R.array.file_list_titles when no KEY_TITLE extra is given, and
     * loadFiles maps each one to its extensions and folders.
     */
    public static final int TYPE_FOLDERS = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_DOCUMENT = 2;
    public static final int TYPE_ZIP = 3;
    public static final int TYPE_DOWNLOAD = 4;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_XIMALAYA = 11;
    /**
     * Shared with the subclasses, which read its data and positions.
     */
    public final FileItemAdapter adapter = new FileItemAdapter();
    public int type;
    public boolean selectMode;
    /** The paths picked in select mode, kept while the list shows another folder. */
    public final ArrayList<String> picked = new ArrayList<>();

    /**
     * Builds the extras that initView reads; a title or paths can be added to the same bundle.
     */
    public static Bundle newBundle(int type, boolean selectMode) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_SELECT, selectMode);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    public void initView() {
        // A missing type extra falls back to TYPE_FOLDERS.
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_FOLDERS);
        selectMode = getIntent().getBooleanExtra(KEY_SELECT, false);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title != null ? title : getResources().getStringArray(R.array.file_list_titles)[type]);
        RecyclerView recyclerView = findViewById(R.id.rv_files);
        recyclerView.setAdapter(adapter);
        // In edit mode the adapter shows the check marks.
        adapter.setEditMode(selectMode);
        // Routed through onItemClick so that subclasses can change what a tap does.
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(adapter.getItem(position)));
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> {
            // Returns picked rather than the adapter's selection, so paths picked in folders no
            // longer on screen are included.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_PATHS, picked));
            finish();
        });
    }

    @Override
    public void initData() {
        load();
    }

    /**
     * Each load builds new beans, so their select flags are restored from picked. For example, a
     * file picked in folder A stays checked after browsing to B and back. A failure shows its
     * message as a toast.
     */
    public void load() {
        Observable.fromCallable(this::loadFiles).compose(RxUtils.applySchedulers())
                .subscribe(files -> {
                    for (FileBean bean : files) {
                        bean.setSelect(picked.contains(bean.getPath()));
                    }
                    adapter.setList(files);
                }, e -> showToast(e.getMessage()));
    }

    public void onItemClick(FileBean bean) {
        if (selectMode) {
            // Keeps the bean flag and picked in step; notifyDataSetChanged redraws the check mark.
            bean.setSelect(!bean.isSelect());
            if (bean.isSelect()) {
                picked.add(bean.getPath());
            } else {
                picked.remove(bean.getPath());
            }
            adapter.notifyDataSetChanged();
        } else {
            FileNavigator.openFile(this, bean.getPath());
        }
    }

    public List<FileBean> loadFiles() {
        // Null extensions, for folders, downloads and TYPE_XIMALAYA, means every file is taken.
        String[] extensions = type == TYPE_AUDIO ? FileExtensions.AUDIO_EXTENSIONS : type == TYPE_DOCUMENT ? FileExtensions.DOCUMENT_EXTENSIONS
                : type == TYPE_ZIP ? FileExtensions.ALL_ARCHIVE_EXTENSIONS : type == TYPE_IMAGE ? FileExtensions.IMAGE_EXTENSIONS
                : type == TYPE_VIDEO ? FileExtensions.VIDEO_EXTENSIONS : null;
        // TYPE_FOLDERS takes its folders from the KEY_PATHS extra; the media and archive types
        // search the whole external storage.
        List<String> folders = type == TYPE_DOWNLOAD ? Arrays.asList(StoragePaths.DOWNLOAD_PATHS) : type == TYPE_XIMALAYA ? Arrays.asList(StoragePaths.XIMALAYA_PATHS)
                : type == TYPE_FOLDERS ? getIntent().getStringArrayListExtra(KEY_PATHS) : Collections.singletonList(Environment.getExternalStorageDirectory().getPath());
        List<FileBean> files = new ArrayList<>();
        for (String folder : folders) {
            collect(new File(folder), extensions, files);
        }
        // The comparison is reversed, so larger times come first: files stamped 200 and 100 list
        // as 200, then 100.
        Collections.sort(files, (a, b) -> Long.compare(b.getUpdataTime(), a.getUpdataTime()));
        return files;
    }

    /** Adds the files under dir (all, or of the given extensions), skipping hidden ones. */
    public static void collect(File dir, String[] extensions, List<FileBean> out) {
        // listFiles gives null for a folder that cannot be read or is not a folder, and such a
        // folder adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A hidden folder is skipped whole, so nothing under it is collected.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, extensions, out);
            } else if (extensions == null || ArrayUtils.contains(extensions, FileNameUtils.getExtension(file.getName()).toLowerCase(Locale.ROOT))) {
                out.add(toBean(file));
            }
        }
    }

    /** The folders and the files (all, or of the given extensions) in dir, folders first, by name. */
    public static List<FileBean> listFolder(File dir, String[] extensions) {
        List<FileBean> beans = new ArrayList<>();
        File[] files = dir.listFiles();
        for (File file : files != null ? files : new File[0]) {
            // Folders are kept whatever the extension filter, so the user can still browse into
            // them.
            if (!file.isHidden() && (file.isDirectory() || extensions == null
                    || ArrayUtils.contains(extensions, FileNameUtils.getExtension(file.getName()).toLowerCase(Locale.ROOT)))) {
                beans.add(toBean(file));
            }
        }
        // Item type 1 (folders) sorts before 2 (files), then by name ignoring case, so "b" comes
        // before "C".
        Collections.sort(beans, (a, b) -> a.getItemType() != b.getItemType() ? a.getItemType() - b.getItemType() : a.getName().compareToIgnoreCase(b.getName()));
        return beans;
    }

    /** A folder is of type "directory" and item type 1; a file has its extension and item type 2. */
    public static FileBean toBean(File file) {
        boolean folder = file.isDirectory();
        // The count comes from list(), which includes hidden entries; an unreadable folder counts
        // 0.
        String[] children = folder ? file.list() : null;
        return new FileBean(file.getName(), file.getPath(), folder ? "directory" : FileNameUtils.getExtension(file.getName()),
                file.length(), file.lastModified(), children != null ? children.length : 0, folder ? 1 : 2);
    }
}
