/*
 * Collects file paths chosen in FileManagerActivity into fileAdapter, lets the user pick a split
 * size from sizeAdapter, and zips the collection with zip4j. onActivityResult is the only way
 * paths arrive. compress reads both adapters, writes the archive inside an Observable and on
 * success calls setEditMode(false), which empties the list and resets the size choice. Edit mode
 * is not a flag of its own; it is derived from whether any paths are listed.
 */
package cn.misatix.file.manager.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter.SfxSizeAdapter;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter.ZipFileListAdapter;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.misatix.file.manager.ui.activity.FileManagerActivity;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.FileNameUtils;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxUtils;
import io.reactivex.Observable;

/**
 * The zip tab: the files chosen in the file manager, a split-volume size in MB (0 = no split) and
 * a compress button that writes a zip beside the first file. While files are chosen the page is in
 * edit mode; leaving it drops them.
 */
public class ZipPageV2Fragment extends BaseFragment<RxPresenter> {
    /**
     * Request code matched in onActivityResult to recognise the file manager's answer.
     */
    public static final int REQUEST_CHOOSE_FILES = 101;
    /**
     * Split sizes in MB; index 0, value 0, means a single archive and is the selection that
     * setEditMode(false) restores.
     */
    public static final Integer[] SPLIT_SIZES = {0, 1, 5, 10, 50, 100, 500};
    public final ZipFileListAdapter fileAdapter = new ZipFileListAdapter();
    public final SfxSizeAdapter sizeAdapter = new SfxSizeAdapter();

    public static ZipPageV2Fragment newInstance() {
        return new ZipPageV2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zip_page;
    }

    @Override
    public void initEventAndData() {
        View view = getView();
        ((RecyclerView) view.findViewById(R.id.rv_zip_files)).setAdapter(fileAdapter);
        ((RecyclerView) view.findViewById(R.id.rv_sfx_size)).setAdapter(sizeAdapter);
        // A click on an entry's child view removes that path from the list.
        fileAdapter.setOnItemChildClickListener((adapter, v, position) -> fileAdapter.removeAt(position));
        sizeAdapter.setList(Arrays.asList(SPLIT_SIZES));
        sizeAdapter.setOnItemClickListener((adapter, v, position) -> sizeAdapter.setSelectedPosition(position));
        // Opens the file manager with newBundle(true) and waits for its answer under
        // REQUEST_CHOOSE_FILES.
        view.findViewById(R.id.tv_add).setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), FileManagerActivity.class).putExtras(FileManagerActivity.newBundle(true)), REQUEST_CHOOSE_FILES));
        view.findViewById(R.id.tv_compress).setOnClickListener(v -> compress());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILES && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK answer is expected to carry the KEY_PATHS list; paths already listed are
            // skipped, so choosing the same file twice keeps one entry.
            for (String path : data.getStringArrayListExtra(FileListActivity.KEY_PATHS)) {
                if (!fileAdapter.getData().contains(path)) {
                    fileAdapter.addData(path);
                }
            }
        }
    }

    public boolean isEditMode() {
        // True exactly while at least one path is listed.
        return !fileAdapter.getData().isEmpty();
    }

    public void setEditMode(boolean editMode) {
        // Only false has an effect: it drops all paths and returns the size choice to position 0;
        // edit mode is entered by adding paths.
        if (!editMode) {
            fileAdapter.setList(new ArrayList<>());
            sizeAdapter.setSelectedPosition(0);
        }
    }

    public void compress() {
        BaseActivity activity = (BaseActivity) getActivity();
        List<File> files = new ArrayList<>();
        for (String path : fileAdapter.getData()) {
            files.add(new File(path));
        }
        if (files.isEmpty()) {
            activity.showToast(getString(R.string.no_zip_files));
            return;
        }
        // The selected MB times 1,048,576 in long arithmetic, e.g. 5 gives 5,242,880 bytes; 0
        // chooses the unsplit branch below.
        long splitSize = sizeAdapter.getItem(sizeAdapter.selectedPosition) * 1024L * 1024L;
        File first = files.get(0);
        // The archive goes into the first listed file's folder, named from that file's base name
        // through FileNameUtils.newFile.
        File out = FileNameUtils.newFile(first.getParentFile(), FilenameUtils.getBaseName(first.getName()), ".zip");
        activity.showLoadingDialog();
        Observable.fromCallable(() -> {
            if (splitSize > 0) {
                // The true flag asks zip4j for a split archive with parts of at most splitSize
                // bytes, using default parameters.
                new ZipFile(out).createSplitZipFile(files, new ZipParameters(), true, splitSize);
            } else {
                new ZipFile(out).addFiles(files);
            }
            return out;
        }).compose(RxUtils.applySchedulers()).subscribe(result -> {
            activity.dismissLoadingDialog();
            activity.showToast(activity.getString(R.string.zip_done, result.getPath()));
            // Success clears the chosen files and the size, leaving edit mode.
            setEditMode(false);
        }, e -> {
            activity.dismissLoadingDialog();
            // On failure the list is kept, so the same selection can be compressed again.
            activity.showToast(e.getMessage());
        });
    }
}
