/*
 * Scales and saves an image from a content URI. A bounds-only decode reads its size, a sampled
 * decode lands near the target, and one matrix then rotates and scales to the exact size.
 * compressImage writes the result under a name that never replaces an existing file. Each step
 * opens its own stream, since a decode uses one up.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The work behind ImageCompressor: decodes an image no larger than needed, turns it upright by its
 * EXIF orientation, scales it into the bounds and writes it in the given format and quality.
 */
public class ImageCompressUtils {

    /** The upright image scaled to fit maxWidth x maxHeight (never enlarged); null if unreadable. */
    public static Bitmap getScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int rotation = getRotation(context, uri);
        // A 90 or 270 degree turn swaps the sides, so the bounds are checked against the upright
        // image.
        boolean turned = rotation % 180 != 0;
        int width = turned ? options.outHeight : options.outWidth;
        int height = turned ? options.outWidth : options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // A 4000x3000 photo turned 90 degrees is 3000 wide and 4000 high; with bounds 1080x1920
        // the scale is min(0.36, 0.48) = 0.36, giving 1080x1440.
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        options.inSampleSize = 1;
        // Doubles while half the size still covers the target: 3000/2 = 1500 ≥ 1080 and 2000 ≥
        // 1440 give 2, and 750 < 1080 stops there.
        while (width / (options.inSampleSize * 2) >= targetWidth && height / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        Bitmap decoded = decode(context, uri, options);
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        float decodedWidth = turned ? decoded.getHeight() : decoded.getWidth();
        float decodedHeight = turned ? decoded.getWidth() : decoded.getHeight();
        // postScale follows the rotation, so it works on the turned sides: the decoded 2000x1500
        // bitmap counts as 1500x2000, and both factors are 0.72.
        matrix.postScale(targetWidth / decodedWidth, targetHeight / decodedHeight);
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
    }

    /**
     * Writes the scaled image into outputDirectory, or cacheDirectory when that is null, under
     * outputName, or the source's name with the format's extension, numbered as name(1) when that
     * file exists; null if it fails.
     */
    public static File compressImage(Context context, Uri uri, float maxWidth, float maxHeight, Bitmap.CompressFormat format,
                                     Bitmap.Config config, int quality, String cacheDirectory, String outputDirectory, String outputName) {
        Bitmap bitmap = getScaledBitmap(context, uri, maxWidth, maxHeight, config);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(outputDirectory != null ? outputDirectory : cacheDirectory);
        dir.mkdirs();
        String name = outputName;
        if (name == null) {
            name = uri.getLastPathSegment();
            // JPEG gets "jpg"; other formats use their lowercased name up to any underscore, so
            // PNG gives "png" and WEBP_LOSSY gives "webp".
            name = (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + "."
                    + (format == Bitmap.CompressFormat.JPEG ? "jpg" : format.name().toLowerCase().replaceAll("_.*", ""));
        }
        // Sources of one name but another type (beach.jpg, beach.png) each keep their copy.
        String base = FilenameUtils.getBaseName(name);
        // The extension keeps its dot: "beach.png" gives base "beach" and ".png", and an existing
        // copy turns it into beach(1).png.
        File file = FileNameUtils.newFile(dir, base, name.substring(base.length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // In the bounds pass a failure leaves no positive size, which getScaledBitmap's size
            // check turns into null.
            return null;
        }
    }

    private static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            // Missing or unreadable EXIF means no turn.
            return 0;
        }
    }
}
