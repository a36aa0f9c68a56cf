/*
 * Picks one list icon for a path: folders get the folder drawable, pictures and videos a Glide
 * thumbnail of the file itself, archives the archive drawable, and everything else the generic
 * one.
 */
package cn.tortavan.unzip.rar;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.apache.commons.lang3.ArrayUtils;

import java.io.File;
import java.util.Locale;

/**
 * The icon of a file in a list: a thumbnail for pictures and videos, else an icon of its kind.
 */
public class FileIconLoader {

    public static void loadIcon(ImageView imageView, String path) {
        File file = new File(path);
        // Lower-cased with Locale.ROOT so "PHOTO.JPG" matches the extension lists whatever the
        // device locale.
        String ext = FileNameUtils.getExtension(path).toLowerCase(Locale.ROOT);
        // Checked before the extension, so a folder named "backup.zip" still shows as a folder.
        if (file.isDirectory()) {
            imageView.setImageResource(R.drawable.ic_file_folder);
        } else if (ArrayUtils.contains(FileExtensions.IMAGE_EXTENSIONS, ext) || ArrayUtils.contains(FileExtensions.VIDEO_EXTENSIONS, ext)) {
            Glide.with(imageView.getContext()).load(file).into(imageView);
        } else if (ArrayUtils.contains(FileExtensions.ALL_ARCHIVE_EXTENSIONS, ext)) {
            imageView.setImageResource(R.drawable.ic_file_archive);
        } else {
            imageView.setImageResource(R.drawable.ic_file_other);
        }
    }
}
