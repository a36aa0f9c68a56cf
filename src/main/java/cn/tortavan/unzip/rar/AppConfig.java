/*
 * Mutable static settings read and written app-wide: frame rate and buffer count, a scale range of
 * 1 to 10, sensitivity, size and count limits, and an off-by-default flag.
 */
package cn.tortavan.unzip.rar;

public class AppConfig {


    public static class FrameConfig {

        public static int frameRate = 120;

        public static int bufferCount = 8;

    }

    public static class ScaleConfig {

        public static float maxScale = 10F;

        public static float minScale = 1F;

    }

    public static float sensitivity = 0.3f;

    public static float maxSize = 256;

    public static int maxCount = 20;

    public static boolean enabled = false;


}
