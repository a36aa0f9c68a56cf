/*
 * Keeps a deprecated name for Glide's VideoBitmapDecoder and adds a constructor that takes the
 * bitmap pool from the app's Glide singleton.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;

@Deprecated
public class FileDescriptorBitmapDecoder extends VideoBitmapDecoder {
  public FileDescriptorBitmapDecoder(Context context) {
    // Glide.get initialises Glide on first use, so the first call can be slow.
    this(Glide.get(context).getBitmapPool());
  }

  /**
   * Decodes a frame of a ParcelFileDescriptor video through VideoBitmapDecoder.
   */
  public FileDescriptorBitmapDecoder(BitmapPool bitmapPool) {
    super(bitmapPool);
  }
}
