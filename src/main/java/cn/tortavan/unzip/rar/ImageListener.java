/*
 * Callback that is handed an ImageView once its image is ready.
 */
package cn.tortavan.unzip.rar;

import android.widget.ImageView;

public interface ImageListener {
    void onImageReady(ImageView imageView);
}
