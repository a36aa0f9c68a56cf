/*
 * Applies numbered filters to a bitmap or to an image file. applyFilter runs the filter through
 * PicToolGscannerHelp in a session made just for that call. The two saveFilteredImage overloads
 * drive the given ImageProcessor through create, load, filter, save, release and destroy, writing
 * the result back over the input file. All three methods do nothing when imageProcessor is null.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

import cn.misatix.data.pictool.PicToolGscannerHelp;

public class ImageFilterUtils {

    public static final int FILTER_TYPE_16 = 16;
    public static final int FILTER_TYPE_17 = 17;
    public static final int FILTER_TYPE_15 = 15;
    public static final int FILTER_TYPE_10 = 10;
    public static final int FILTER_TYPE_1 = 1;

    /**
     * 对图片进行滤镜处理
     *
     * @param imageProcessor 处理类
     * @param bitmap         输入图片
     * @param filterType     滤镜类型
     */
    public static void applyFilter(ImageProcessor imageProcessor, Bitmap bitmap, int filterType) {
        if (null == imageProcessor) {
            return;
        }
        // Filtering here goes through PicToolGscannerHelp in a session created and destroyed
        // around this single call; imageProcessor serves only as the null guard above.
        int session = PicToolGscannerHelp.createGKImgThread();
        PicToolGscannerHelp.fliter2Bitmap(session, bitmap, filterType);
        PicToolGscannerHelp.destroyGKImageThread(session);
    }

    /**
     * 对图片进行滤镜处理
     *
     * @param imageProcessor 处理类
     * @param inputPath      输入文件路径
     * @param filterType     滤镜类型
     */
    public static void saveFilteredImage(ImageProcessor imageProcessor, String inputPath, int filterType) {
        if (null == imageProcessor) {
            return;
        }
        int sessionId = imageProcessor.createSession();
        int imageId = imageProcessor.loadImage(inputPath);
        imageProcessor.applyFilter(sessionId, imageId, filterType);
        // Saves over the input path at a fixed quality of 90; the other overload takes the quality
        // as a parameter.
        imageProcessor.saveImage(imageId, inputPath, 90);
        imageProcessor.releaseImage(imageId);
        imageProcessor.destroySession(sessionId);
    }

    /**
     * 对图片进行滤镜处理
     *
     * @param imageProcessor 处理类
     * @param inputPath      输入文件路径
     * @param filterType     滤镜类型
     * @param quality        保存图片质量
     */
    public static void saveFilteredImage(ImageProcessor imageProcessor, String inputPath, int filterType, int quality) {
        if (null == imageProcessor) {
            return;
        }
        int sessionId = imageProcessor.createSession();
        int imageId = imageProcessor.loadImage(inputPath);
        imageProcessor.applyFilter(sessionId, imageId, filterType);
        imageProcessor.saveImage(imageId, inputPath, quality);
        // The image is released before the session that filtered it is destroyed, the reverse of
        // the order in which they were created.
        imageProcessor.releaseImage(imageId);
        imageProcessor.destroySession(sessionId);
    }
}
