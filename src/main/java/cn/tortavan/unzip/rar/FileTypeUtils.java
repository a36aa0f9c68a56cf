/*
 * Tells by extension whether a file is a picture, a video or audio.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.ArrayUtils;

import java.util.Locale;

/**
 * File kinds by extension.
 */
public class FileTypeUtils {

    /** Pictures, videos and audio, which are shared through the media store. */
    public static boolean isMediaType(String extension) {
        // Lower-cased with Locale.ROOT, so the case of the given extension does not matter.
        String ext = extension.toLowerCase(Locale.ROOT);
        return ArrayUtils.contains(FileExtensions.IMAGE_EXTENSIONS, ext) || ArrayUtils.contains(FileExtensions.VIDEO_EXTENSIONS, ext)
                || ArrayUtils.contains(FileExtensions.AUDIO_EXTENSIONS, ext);
    }
}
