/*
 * Reuses the file list to browse one folder at a time, starting at the external storage root.
 * Tapping a folder replaces folder and reloads; back climbs to the parent until the root, then
 * leaves. Since picked lives in the base class, selections persist while browsing.
 */
package cn.misatix.file.manager.ui.activity;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.tortavan.unzip.rar.R;

/**
 * Browses the phone storage folder by folder; back goes up a level until the storage root.
 */
public class FileManagerActivity extends FileListActivity {
    public File folder = Environment.getExternalStorageDirectory();

    public static Bundle newBundle(boolean selectMode) {
        return newBundle(TYPE_FOLDERS, selectMode);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.phone_storage);
    }

    @Override
    public List<FileBean> loadFiles() {
        // Null extensions: every visible file and folder, folders first.
        return listFolder(folder, null);
    }

    @Override
    public void onItemClick(FileBean bean) {
        File file = new File(bean.getPath());
        if (file.isDirectory()) {
            folder = file;
            load();
        } else {
            // Files fall through to the base behaviour: toggle in select mode, otherwise open.
            super.onItemClick(bean);
        }
    }

    @Override
    public void onBackPressed() {
        if (folder.equals(Environment.getExternalStorageDirectory())) {
            super.onBackPressed();
        } else {
            folder = folder.getParentFile();
            load();
        }
    }
}
