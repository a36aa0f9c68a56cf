/*
 * Decodes the holder's source into image bytes on the default task executor and passes them to the
 * shared loading path. Any failure is reported as an image decode error.
 */
package cn.tortavan.unzip.rar;

import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.exceptions.ImageDecodeException;

public class ImageDecodeTask extends AbstractImageTask<byte[]> implements Runnable {

    public ImageDecodeTask(ImageHolder holder, com.zzhoujay.richtext.RichTextConfig config, TextView textView, LoadCallback loadCallback, ImageConfig imageConfig) {
        super(holder, config, textView, loadCallback, imageConfig, TaskExecutor.DEFAULT);
    }

    @Override
    public void run() {
        try {
            byte[] decode = ByteDecoder.decode(holder.getSource());
            loadImage(decode);
        } catch (Exception e) {
            onFailure(new ImageDecodeException(e));
        } catch (OutOfMemoryError e) {
            onFailure(new ImageDecodeException(e));
        }
    }
}
