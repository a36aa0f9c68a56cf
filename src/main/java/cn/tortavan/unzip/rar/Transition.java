/*
 * Transitions put a loaded resource into a view through an adapter. The adapter exposes the view,
 * sets its drawable and returns the current drawable, which may be null.
 */
package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface Transition<R> {


  /**
   * Receives the ready resource together with the adapter of the view it goes into.
   */
  boolean transition(R current, ViewAdapter adapter);

  interface ViewAdapter {

    View getView();

    void setDrawable(Drawable drawable);

    @Nullable
    Drawable getCurrentDrawable();

  }

}
