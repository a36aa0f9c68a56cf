package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.misatix.data.pictool.PicToolGscannerHelp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native image library's session API, written from its callers: images loaded
 * from files by id, filtered through PicToolGscannerHelp and saved as JPEG.
 */
public class ImageProcessor {
    public final Map<Integer, Bitmap> images = new HashMap<>();
    public int nextImage = 1;

    public int createSession() {
        return PicToolGscannerHelp.createGKImgThread();
    }

    public void destroySession(int session) {
        PicToolGscannerHelp.destroyGKImageThread(session);
    }

    /** The image's id, or 0 when the file can't be decoded. */
    public int loadImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return 0;
        }
        images.put(nextImage, bitmap);
        return nextImage++;
    }

    public void applyFilter(int session, int image, int type) {
        if (images.containsKey(image)) {
            PicToolGscannerHelp.fliter2Bitmap(session, images.get(image), type);
        }
    }

    public void saveImage(int image, String path, int quality) {
        if (!images.containsKey(image)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            images.get(image).compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void releaseImage(int image) {
        images.remove(image);
    }
}
