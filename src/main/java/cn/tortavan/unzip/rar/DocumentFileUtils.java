/*
 * isGrant and requestGrant check for and ask for a persisted tree grant on primary storage's
 * Android/data folder, and getDataDirDocumentUri builds document URIs inside that tree. Callers
 * check isGrant, call requestGrant when it is false, and must persist the returned permission in
 * onActivityResult, since isGrant only reads persisted grants. hasTreeAccess and requestTreeAccess
 * forward to the same pair.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

/**
 * Files reached through the storage access framework, and the grant of the Android/data folder.
 */
public class DocumentFileUtils {
    /**
     * isGrant compares with equals, so only a grant on exactly this tree counts.
     */
    private static final Uri DATA_TREE = DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents", "primary:Android/data");

    /** The document of a content:// path. */
    public static DocumentFile getDocumentFile(Context context, String path) {
        return DocumentFile.fromSingleUri(context, Uri.parse(path));
    }

    /** The document of a path under the storage root, reached through the Android/data grant. */
    public static Uri getDataDirDocumentUri(String relativePath) {
        // For example 'Android/data/x/a.txt' gives document ID 'primary:Android/data/x/a.txt'
        // inside the tree.
        return DocumentsContract.buildDocumentUriUsingTree(DATA_TREE, "primary:" + relativePath);
    }

    public static boolean isGrant(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // Only read access is checked, so a read-only grant also counts.
            if (permission.getUri().equals(DATA_TREE) && permission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    /** Asks the user to grant the Android/data folder; the result comes to onActivityResult. */
    public static void requestGrant(Activity activity, int requestCode) {
        // EXTRA_INITIAL_URI starts the picker at Android/data; the persistable flag allows the
        // grant to be kept.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUriUsingTree(
                        DATA_TREE, DocumentsContract.getTreeDocumentId(DATA_TREE)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean hasTreeAccess(Activity activity) {
        return isGrant(activity);
    }

    public static void requestTreeAccess(Activity activity, int requestCode) {
        requestGrant(activity, requestCode);
    }
}
