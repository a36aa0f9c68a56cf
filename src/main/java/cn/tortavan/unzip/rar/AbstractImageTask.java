/*
 * Turns an image source of type T into a drawable for a rich-text view. The executor decodes the
 * source, then loadImage sizes the bitmap and stores it in the image config. It then asks the text
 * view to redraw and notifies the callback. A decode that yields nothing goes through onFailure,
 * which logs the error and reports it to the same callback.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.exceptions.ImageDecodeException;

import java.lang.ref.WeakReference;

/**
 * Loads one rich-text image: decodes its source, sizes it as the holder says (or as decoded),
 * puts it in place and redraws the text.
 */
public abstract class AbstractImageTask<T> {
    public final ImageHolder holder;
    public final RichTextConfig config;
    /**
     * Held weakly, so a pending load does not keep the view reachable; loadImage checks for a
     * cleared reference before using it.
     */
    public final WeakReference<TextView> textView;
    public final LoadCallback callback;
    public final ImageConfig imageConfig;
    public final TaskExecutor<T> executor;

    public AbstractImageTask(ImageHolder holder, RichTextConfig config, TextView textView, LoadCallback callback, ImageConfig imageConfig, TaskExecutor<T> executor) {
        this.holder = holder;
        this.config = config;
        this.textView = new WeakReference<>(textView);
        this.callback = callback;
        this.imageConfig = imageConfig;
        this.executor = executor;
    }

    /**
     * Runs the whole load in one pass: decode, build and size the drawable, store it, redraw, then
     * report success.
     */
    public void loadImage(T source) {
        Bitmap bitmap = executor.decode(source);
        if (bitmap == null) {
            onFailure(new ImageDecodeException());
            return;
        }
        TextView view = textView.get();
        // A cleared view gives null resources, so the drawable is still built but without the
        // view's display density.
        BitmapDrawable drawable = new BitmapDrawable(view == null ? null : view.getResources(), bitmap);
        // Each axis falls back to the bitmap when the holder gives zero or less; a 200x0 holder
        // with a 640x480 bitmap gives bounds of 200 by 480.
        drawable.setBounds(0, 0, holder.getWidth() > 0 ? holder.getWidth() : bitmap.getWidth(),
                holder.getHeight() > 0 ? holder.getHeight() : bitmap.getHeight());
        imageConfig.drawable = drawable;
        if (view != null) {
            // Setting the same text again on the view's own thread makes it lay out and draw the
            // newly stored drawable.
            view.post(() -> view.setText(view.getText()));
        }
        // Called whether or not the view is still alive, so the callback always learns of a
        // decoded image.
        callback.onLoaded(imageConfig);
    }

    public void onFailure(Exception e) {
        ErrorLogger.log(e);
        callback.onFailure(e);
    }
}
