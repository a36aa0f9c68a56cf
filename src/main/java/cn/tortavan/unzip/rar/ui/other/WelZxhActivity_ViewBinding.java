/*
 * Binds the activity's adContainer field to the FrameLayout with id ad_container when constructed,
 * and clears it again in unbind. Each binding can be unbound only once.
 */
package cn.tortavan.unzip.rar.ui.other;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tortavan.unzip.rar.R;

public class WelZxhActivity_ViewBinding implements Unbinder {
  public WelZxhActivity target;

  @UiThread
  public WelZxhActivity_ViewBinding(WelZxhActivity target) {
    // With no source view given, the window's decor view is searched, so the whole activity layout
    // is in range.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelZxhActivity_ViewBinding(WelZxhActivity target, View source) {
    this.target = target;

    // Butter Knife's helper throws if no view has this id or the view is not a FrameLayout.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelZxhActivity target = this.target;
    // This throws on a second unbind, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
