package cn.misatix.data.pictool;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the native document-scanner image library (JNI), written from its callers. Filter
 * types: 1 grey, 10 black and white, 15 more contrast, 16 brighter, 17 brighter with more contrast;
 * other types leave the image as it is.
 */
public class PicToolGscannerHelp {
    public static final Set<Integer> threads = new HashSet<>();
    public static int nextId = 1;

    public static synchronized int createGKImgThread() {
        threads.add(nextId);
        return nextId++;
    }

    public static synchronized void destroyGKImageThread(int thread) {
        threads.remove(thread);
    }

    /** Filters a mutable bitmap in place. */
    public static void fliter2Bitmap(int thread, Bitmap bitmap, int type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            int grey = (r * 299 + g * 587 + b * 114) / 1000;
            if (type == 1 || type == 10) {
                r = g = b = type == 1 ? grey : grey >= 128 ? 255 : 0;
            } else if (type >= 15 && type <= 17) {
                float contrast = type == 16 ? 1f : type == 15 ? 1.5f : 1.3f;
                int light = type == 15 ? 0 : type == 16 ? 40 : 20;
                r = level(r, contrast, light);
                g = level(g, contrast, light);
                b = level(b, contrast, light);
            }
            pixels[i] = Color.argb(Color.alpha(p), r, g, b);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static int level(int value, float contrast, int light) {
        return Math.max(0, Math.min(255, Math.round((value - 128) * contrast + 128 + light)));
    }
}
