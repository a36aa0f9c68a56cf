/*
 * Base for media-store loaders. It holds a context and a SelectionConfig and turns that config
 * into SQL selection fragments, while subclasses supply the projection, selections, album listing,
 * paging and cursor parsing. Each list-based build method returns text to append to a larger WHERE
 * clause, so it starts with " AND ", and an empty list yields an empty string. The duration and
 * size methods instead return complete inclusive range comparisons with no leading connector.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;
import java.util.Locale;

public abstract class LocalMediaLoader {
    public static final String COUNT_COLUMN = "count";
    public static final String DISTINCT_BUCKET_ID = "DISTINCT bucket_id";
    public static final String EXCLUDE_BMP_SELECTION = " AND (mime_type!='image/bmp')";
    public static final String EXCLUDE_GIF_SELECTION = " AND (mime_type!='image/gif')";
    public static final String EXCLUDE_HEIC_SELECTION = " AND (mime_type!='image/heic')";
    public static final String EXCLUDE_MS_BMP_SELECTION = " AND (mime_type!='image/x-ms-bmp')";
    public static final String EXCLUDE_WBMP_SELECTION = " AND (mime_type!='image/vnd.wap.wbmp')";
    public static final String EXCLUDE_WEBP_SELECTION = " AND (mime_type!='image/webp')";
    public static final String GROUP_BY_BUCKET = " GROUP BY (bucket_id";
    public static final int PAGE_SIZE = 60;
    public static final String TAG = "m12";
    public static final String ORDER_BY_DATE_DESC = "date_modified DESC";
    /**
     * Queries target the external-volume files table, whose rows are narrowed by the mime_type
     * fragments built below.
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    public static final String BUCKET_ID_COLUMN = "bucket_id";
    public static final String BUCKET_DISPLAY_NAME_COLUMN = "bucket_display_name";
    public static final String ORIENTATION_COLUMN = "orientation";
    public static final String DURATION_COLUMN = "duration";
    public static final String[] PROJECTION = {"_id", "_data", "mime_type", "width", "height", DURATION_COLUMN, "_size", BUCKET_DISPLAY_NAME_COLUMN, "_display_name", BUCKET_ID_COLUMN, "date_added", ORIENTATION_COLUMN};
    /**
     * Same columns as PROJECTION plus COUNT(*) under the alias COUNT_COLUMN, which counts rows per
     * group when paired with a GROUP BY clause such as GROUP_BY_BUCKET.
     */
    public static final String[] PROJECTION_WITH_COUNT = {"_id", "_data", "mime_type", "width", "height", DURATION_COLUMN, "_size", BUCKET_DISPLAY_NAME_COLUMN, "_display_name", BUCKET_ID_COLUMN, "date_added", ORIENTATION_COLUMN, "COUNT(*) AS count"};
    public final Context context;
    /**
     * Every build method reads this config through getConfig() at call time, so changes made to
     * the object appear in the next selection built.
     */
    public final SelectionConfig queryConfig;

    public LocalMediaLoader(Context context, SelectionConfig config) {
        this.context = context;
        this.queryConfig = config;
    }

    public abstract String getAlbumSelection();

    public abstract String getBucketSelection(long bucketId);

    public SelectionConfig getConfig() {
        return this.queryConfig;
    }

    public Context getContext() {
        return this.context;
    }

    public abstract String[] getProjection();

    public abstract String getSelection();

    public abstract void loadAllAlbum(AlbumListListener<LocalMediaFolder> listener);

    public abstract void loadMediaPage(long bucketId, int page, int pageSize, ItemListHolder<LocalMedia> itemListHolder);

    public abstract void loadOnlyInAppDirAllMedia(FolderResultListener<LocalMediaFolder> listener);

    public abstract LocalMedia parseMedia(Cursor cursor, boolean filtered);

    public String buildDurationSelection() {
        // A maxDuration of zero means no upper bound, and a negative minimum is clamped to 0.
        // Example: min -5 and max 0 give "0 <= duration and duration <= 9223372036854775807".
        long maxDuration = getConfig().maxDuration == 0 ? Long.MAX_VALUE : getConfig().maxDuration;
        // The "=" argument turns "<%s" into "<=", so both bounds are inclusive.
        return String.format(Locale.CHINA, "%d <%s duration and duration <= %d", Long.valueOf(Math.max(0L, getConfig().minDuration)), "=", Long.valueOf(maxDuration));
    }

    public String buildExtraMimeTypeSelection() {
        StringBuilder sb = new StringBuilder();
        List<String> list = getConfig().extraMimeTypes;
        for (int i = 0; i < list.size(); i++) {
            String mimeType = list.get(i);
            // Terms are joined as they come, with no parentheses: ["image/png", "image/jpeg"]
            // yields " AND mime_type='image/png' OR mime_type='image/jpeg'".
            sb.append(i == 0 ? " AND " : " OR ");
            sb.append("mime_type");
            sb.append("=");
            sb.append("'");
            sb.append(mimeType);
            sb.append("'");
        }
        return sb.toString();
    }

    public String buildImageSelection() {
        StringBuilder sb = new StringBuilder();
        List<String> list = getConfig().imageMimeTypes;
        for (int i = 0; i < list.size(); i++) {
            String mimeType = list.get(i);
            // With an empty imageMimeTypes list no mime terms are written, but the exclusions
            // below can still be appended.
            sb.append(i == 0 ? " AND " : " OR ");
            sb.append("mime_type");
            sb.append("=");
            sb.append("'");
            sb.append(mimeType);
            sb.append("'");
        }
        // Formats that are neither enabled nor explicitly requested are excluded
        if (!getConfig().isGifEnabled && !getConfig().imageMimeTypes.contains(MimeTypes.ofGif())) {
            sb.append(EXCLUDE_GIF_SELECTION);
        }
        if (!getConfig().isWebpEnabled && !getConfig().imageMimeTypes.contains(MimeTypes.ofWebp())) {
            sb.append(EXCLUDE_WEBP_SELECTION);
        }
        // The three BMP variants act as one family: listing any one of them keeps all three,
        // otherwise all three exclusions are appended together.
        if (!getConfig().isBmpEnabled && !getConfig().imageMimeTypes.contains(MimeTypes.ofBmp()) && !getConfig().imageMimeTypes.contains(MimeTypes.ofMsBmp()) && !getConfig().imageMimeTypes.contains(MimeTypes.ofWbmp())) {
            sb.append(EXCLUDE_BMP_SELECTION);
            sb.append(EXCLUDE_MS_BMP_SELECTION);
            sb.append(EXCLUDE_WBMP_SELECTION);
        }
        if (!getConfig().isHeicEnabled && !getConfig().imageMimeTypes.contains(MimeTypes.ofHeic())) {
            sb.append(EXCLUDE_HEIC_SELECTION);
        }
        return sb.toString();
    }

    public String buildMimeTypeSelection() {
        StringBuilder sb = new StringBuilder();
        List<String> list = getConfig().queryMimeTypes;
        for (int i = 0; i < list.size(); i++) {
            String mimeType = list.get(i);
            // Same pattern over queryMimeTypes. For example, ["video/mp4"] gives " AND
            // mime_type='video/mp4'".
            sb.append(i == 0 ? " AND " : " OR ");
            sb.append("mime_type");
            sb.append("=");
            sb.append("'");
            sb.append(mimeType);
            sb.append("'");
        }
        return sb.toString();
    }

    public String buildSizeSelection() {
        // Same rules as the duration bounds: a zero max means unbounded, a negative min becomes 0,
        // and both ends are inclusive. Example: min 1024 and max 0 give "1024 <= _size and _size
        // <= 9223372036854775807".
        long maxFileSize = getConfig().maxFileSize == 0 ? Long.MAX_VALUE : getConfig().maxFileSize;
        return String.format(Locale.CHINA, "%d <%s _size and _size <= %d", Long.valueOf(Math.max(0L, getConfig().minFileSize)), "=", Long.valueOf(maxFileSize));
    }
}
