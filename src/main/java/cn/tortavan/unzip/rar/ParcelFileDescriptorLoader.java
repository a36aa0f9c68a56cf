package cn.tortavan.unzip.rar;

import android.content.Context;
import android.os.ParcelFileDescriptor;

@Deprecated
public class ParcelFileDescriptorLoader extends StreamModelLoader<ParcelFileDescriptor> {
  public ParcelFileDescriptorLoader(Context context) {
    this(com.bumptech.glide.OooO00o.OooO0Oo(context).OooO0oO());
  }

  /**
   * Opens models as ParcelFileDescriptor through the StreamModelLoader opener.
   */
  public ParcelFileDescriptorLoader(ModelCache modelCache) {
    super(modelCache, new StreamModelLoader.ParcelFileDescriptorOpener());
  }
}
