/*
 * Holds image compression settings and hands them to ImageCompressUtils to turn a source File into
 * either a scaled Bitmap or a compressed file. The settings start at 720 by 960 bounds, JPEG,
 * ARGB_8888 and quality 80, with a cache folder under the context's cache directory. Output
 * directory and name start null. A Builder sets up its own new instance through the static
 * setters, while getInstance lazily creates one shared instance.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class ImageCompressor {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile ImageCompressor instance;
    public Context context;

    /** 最大宽度 */
    public float maxWidth = 720.0f;

    /** 最大高度 */
    public float maxHeight = 960.0f;

    /** 输出图片格式 */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /** 位图像素点存储模式 */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /** 压缩质量 */
    public int quality = 80;

    /** 文件缓存 */
    public String cacheDirectory;

    /** 输出文件目录 */
    public String outputDirectory;
    /** 输出文件名称 */
    public String outputName;

    public ImageCompressor(Context context) {
        this.context = context;
        // For a cache dir of /x/cache this becomes /x/cache/CompressHelper.
        this.cacheDirectory = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    /**
     * Like the other static setters, it assigns the field and returns the value it was given, not
     * the compressor. The Builder wraps these calls so they can be chained.
     */
    public static float setMaxWidth(ImageCompressor compressor, float maxWidth) {
        compressor.maxWidth = maxWidth;
        return maxWidth;
    }

    public static float setMaxHeight(ImageCompressor compressor, float maxHeight) {
        compressor.maxHeight = maxHeight;
        return maxHeight;
    }

    public static Bitmap.CompressFormat setCompressFormat(ImageCompressor compressor, Bitmap.CompressFormat compressFormat) {
        compressor.compressFormat = compressFormat;
        return compressFormat;
    }

    public static Bitmap.Config setBitmapConfig(ImageCompressor compressor, Bitmap.Config bitmapConfig) {
        compressor.bitmapConfig = bitmapConfig;
        return bitmapConfig;
    }

    public static String setCacheDirectory(ImageCompressor compressor, String cacheDirectory) {
        compressor.cacheDirectory = cacheDirectory;
        return cacheDirectory;
    }

    public static int setQuality(ImageCompressor compressor, int quality) {
        compressor.quality = quality;
        return quality;
    }

    public static String setOutputDirectory(ImageCompressor compressor, String outputDirectory) {
        compressor.outputDirectory = outputDirectory;
        return outputDirectory;
    }

    public static String setOutputName(ImageCompressor compressor, String outputName) {
        compressor.outputName = outputName;
        return outputName;
    }

    /**
     * Only the first call's context is used. Later calls ignore their argument and return the same
     * object, with whatever settings were last written to it.
     */
    public static ImageCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the size bounds and bitmap config apply here. Format, quality and the directories are
     * not passed on.
     */
    public Bitmap compressToBitmap(File imageFile) {
        return ImageCompressUtils.getScaledBitmap(
            context, Uri.fromFile(imageFile), maxWidth, maxHeight, bitmapConfig
        );
    }

    /**
     * Every setting is passed as it stands, including a null output directory or name when neither
     * was set.
     */
    public File compressToFile(File imageFile) {
        return ImageCompressUtils.compressImage(
            context, Uri.fromFile(imageFile), maxWidth, maxHeight, compressFormat,
                bitmapConfig, quality, cacheDirectory, outputDirectory, outputName
        );
    }

    /**
     * Each Builder owns a new compressor separate from the shared instance. build returns that
     * same object, so setter calls made after build still change it.
     */
    public static class Builder {
        public ImageCompressor compressor;

        public Builder(Context context) {
            this.compressor = new ImageCompressor(context);
        }

        /** 设置压缩最大宽度 */
        public Builder setMaxWidth(float maxWidth) {
            ImageCompressor.setMaxWidth(compressor, maxWidth);
            return this;
        }

        /** 设置压缩最大高度 */
        public Builder setMaxHeight(float maxHeight) {
            ImageCompressor.setMaxHeight(compressor, maxHeight);
            return this;
        }

        /** 设置输出文件类型 */
        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            ImageCompressor.setCompressFormat(compressor, compressFormat);
            return this;
        }

        /** 设置位图像素点存储格式 */
        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            ImageCompressor.setBitmapConfig(compressor, bitmapConfig);
            return this;
        }

        /** 设置压缩质量 */
        public Builder setQuality(int quality) {
            ImageCompressor.setQuality(compressor, quality);
            return this;
        }

        /** 设置输出文件缓存路径 */
        public Builder setCacheDirectory(String cacheDirectory) {
            ImageCompressor.setCacheDirectory(compressor, cacheDirectory);
            return this;
        }

        /** 设置输出文件目录 */
        public Builder setOutputDirectory(String outputDirectory) {
            ImageCompressor.setOutputDirectory(compressor, outputDirectory);
            return this;
        }

        /** 设置输出文件名称 */
        public Builder setOutputName(String outputName) {
            ImageCompressor.setOutputName(compressor, outputName);
            return this;
        }

        public ImageCompressor build() {
            return compressor;
        }
    }
}
