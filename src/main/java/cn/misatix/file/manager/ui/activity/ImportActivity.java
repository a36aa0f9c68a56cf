/*
 * Lists everything under the import folder and turns the confirm button into a picker. A picked
 * document is copied in on a background thread under its display name, then the list reloads; any
 * failure opens ImportDialog.
 */
package cn.misatix.file.manager.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.tortavan.unzip.rar.ImportDialog;
import cn.tortavan.unzip.rar.PathUtils;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxUtils;
import io.reactivex.Observable;

/**
 * The import folder's files, with a button that copies a file the user picks into it.
 */
public class ImportActivity extends FileListActivity {
    public static final int REQUEST_PICK_FILE = 102;

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.import_file);
        // The base confirm button is reused and always shown here, whatever select mode says.
        TextView pick = findViewById(R.id.tv_confirm);
        pick.setVisibility(TextView.VISIBLE);
        pick.setText(R.string.pick_file);
        // CATEGORY_OPENABLE asks only for documents that openInputStream can read.
        pick.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK_FILE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_PICK_FILE && resultCode == RESULT_OK && data != null) {
            importFile(data.getData());
        }
    }

    @Override
    public List<FileBean> loadFiles() {
        List<FileBean> files = new ArrayList<>();
        // Unlike the base loadFiles, this list is not sorted, so it keeps the order in which
        // collect walks the folder.
        collect(new File(PathUtils.getImportDirPath()), null, files);
        return files;
    }

    /** Copies the file behind uri into the import folder under its own name; a failure throws. */
    public static File copyIn(ContentResolver resolver, Uri uri) throws IOException {
        // Falls back to the URI's last segment when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // getName keeps only the last segment, so a display name with slashes still lands directly
        // in the import folder.
        File out = new File(PathUtils.getImportDirPath(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri)) {
            FileUtils.copyInputStreamToFile(in, out);
        }
        return out;
    }

    /** Copies the file behind uri into the import folder, then lists it. */
    public void importFile(Uri uri) {
        Observable.fromCallable(() -> copyIn(getContentResolver(), uri)).compose(RxUtils.applySchedulers()).subscribe(out -> {
            showToast(getString(R.string.imported, out.getName()));
            load();
        }, e -> new ImportDialog(this).showDialog());
    }
}
