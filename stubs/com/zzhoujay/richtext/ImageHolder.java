package com.zzhoujay.richtext;

import android.graphics.Color;

import cn.tortavan.unzip.rar.ImageBorder;
import cn.tortavan.unzip.rar.CommonUtils;

/**
 * Stand-in for the RichText library's image description, written from its callers: an image's
 * source, its cache key (SHA-1 of the source), its size, scale type and border.
 */
public class ImageHolder {
    public final String source;
    public final String key;
    public int width;
    public int height;
    public ScaleType scaleType = ScaleType.NONE;
    public ImageBorder borderHolder = new ImageBorder(false, 0, Color.BLACK, 0);

    public ImageHolder(String source, int width, int height) {
        this.source = source;
        this.key = CommonUtils.sha1Hex(source);
        this.width = width;
        this.height = height;
    }

    public String getSource() {
        return source;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public ImageBorder getBorderHolder() {
        return borderHolder;
    }

    /**
     * How an image is fitted into its bounds; stored as its number.
     */
    public enum ScaleType {
        NONE, CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_START, FIT_END, FIT_XY, FIT_AUTO;

        public static ScaleType valueOf(int value) {
            return values()[value];
        }

        public int intValue() {
            return ordinal();
        }
    }
}
