package cn.tortavan.unzip.rar;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;

@Deprecated
public class ParcelFileDescriptorLoader extends VideoBitmapDecoder {
  public ParcelFileDescriptorLoader(Context context) {
    this(Glide.get(context).getBitmapPool());
  }

  /**
   * Opens models as ParcelFileDescriptor through the VideoBitmapDecoder opener.
   */
  public ParcelFileDescriptorLoader(BitmapPool bitmapPool) {
    super(bitmapPool);
  }
}
