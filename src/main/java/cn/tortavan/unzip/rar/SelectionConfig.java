/*
 * Plain public fields with no logic: the bounds and flags start at 0 and false, and callers set
 * them directly.
 */
package cn.tortavan.unzip.rar;

import java.util.ArrayList;
import java.util.List;

/**
 * What a media query takes: duration and size bounds (0 means no upper bound) and mime types.
 */
public class SelectionConfig {
    public long maxDuration;
    public long minDuration;
    public long maxFileSize;
    public long minFileSize;
    /**
     * The lists start empty rather than null, so callers can add mime types without a null check.
     */
    public List<String> extraMimeTypes = new ArrayList<>();
    public List<String> imageMimeTypes = new ArrayList<>();
    public List<String> queryMimeTypes = new ArrayList<>();
    public boolean isGifEnabled;
    public boolean isWebpEnabled;
    public boolean isBmpEnabled;
    public boolean isHeicEnabled;
}
