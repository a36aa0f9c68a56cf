package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface Transition<R> {


  /**
   * Receives the ready resource together with the target it belongs to.
   */
  boolean onResourceReady(R resource, ResourceTarget target);

  interface ResourceTarget {

    View getView();

    void setDrawable(Drawable drawable);

    @Nullable
    Drawable getDrawable();

  }

}
