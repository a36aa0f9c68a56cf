/*
 * Wires MainZxhActivity's views by hand. The constructor looks up each required view under a root
 * view, stores it in the activity's fields, and attaches a debounced click listener that forwards
 * to onViewClicked to every id in CLICK_IDS. unbind undoes both steps and can run only once,
 * because it clears target first and throws if target is already null. The views found for clicks
 * are kept in clickViews in the same order as CLICK_IDS, so unbind removes exactly those
 * listeners.
 */
package cn.tortavan.unzip.rar.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.unzip.rar.R;

/**
 * Binds MainZxhActivity's @BindView fields and sends the clicks of its @OnClick views to
 * onViewClicked, as ButterKnife's generated binding would; unbind clears them again.
 */
public class MainZxhActivity_ViewBinding implements Unbinder {
  /**
   * Some of these ids, such as ll_tab_home and fv_vip_xf, are also bound to fields; the same view
   * then serves both purposes.
   */
  private static final int[] CLICK_IDS = {R.id.ll_tab_zip, R.id.ll_tab_unzip, R.id.ll_tab_home, R.id.ll_tab_my,
      R.id.ll_tab_home1, R.id.iv_dis, R.id.fv_vip_xf};
  private MainZxhActivity target;
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MainZxhActivity_ViewBinding(MainZxhActivity target) {
    // With no root given, the whole decor view of the window is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainZxhActivity_ViewBinding(final MainZxhActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change shows up here, at construction.
    target.llContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom, "field 'llContainerBottom'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llTabHome = Utils.findRequiredViewAsType(source, R.id.ll_tab_home, "field 'llTabHome'", LinearLayout.class);
    target.llTabZip = Utils.findRequiredViewAsType(source, R.id.ll_tab_zip, "field 'llTabZip'", LinearLayout.class);
    target.llTabUnzip = Utils.findRequiredViewAsType(source, R.id.ll_tab_unzip, "field 'llTabUnzip'", LinearLayout.class);
    target.llTabMy = Utils.findRequiredViewAsType(source, R.id.ll_tab_my, "field 'llTabMy'", LinearLayout.class);
    target.llContainerTab = Utils.findRequiredViewAsType(source, R.id.ll_container_tab, "field 'llContainerTab'", LinearLayout.class);
    target.ivTabUnzip = Utils.findRequiredViewAsType(source, R.id.iv_tab_unzip, "field 'ivTabUnzip'", ImageView.class);
    target.ivTabZip = Utils.findRequiredViewAsType(source, R.id.iv_tab_zip, "field 'ivTabZip'", ImageView.class);
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
    target.ivTabMy = Utils.findRequiredViewAsType(source, R.id.iv_tab_my, "field 'ivTabMy'", ImageView.class);
    target.tvTabUnzip = Utils.findRequiredViewAsType(source, R.id.tv_tab_unzip, "field 'tvTabUnzip'", TextView.class);
    target.tvTabZip = Utils.findRequiredViewAsType(source, R.id.tv_tab_zip, "field 'tvTabZip'", TextView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    target.tvTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tvTabMy'", TextView.class);
    target.fv_vip_xf = Utils.findRequiredViewAsType(source, R.id.fv_vip_xf, "field 'fv_vip_xf'", FrameLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.llTabHome1 = Utils.findRequiredViewAsType(source, R.id.ll_tab_home1, "field 'llTabHome1'", LinearLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // DebouncingOnClickListener ignores a second click that arrives before the first has been
      // handled, so a double tap calls onViewClicked only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainZxhActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call to unbind fails the null check above and throws.
    this.target = null;

    // Dropping these references lets the views be collected along with the layout, even while the
    // activity object lives on.
    target.llContainerBottom = null;
    target.flContainer = null;
    target.llTabHome = null;
    target.llTabZip = null;
    target.llTabUnzip = null;
    target.llTabMy = null;
    target.llContainerTab = null;
    target.ivTabUnzip = null;
    target.ivTabZip = null;
    target.ivTabHome = null;
    target.ivTabMy = null;
    target.tvTabUnzip = null;
    target.tvTabZip = null;
    target.tvTabHome = null;
    target.tvTabMy = null;
    target.fv_vip_xf = null;
    target.tv_time = null;
    target.llTabHome1 = null;
    // Every slot was filled by the constructor, because findRequiredView never returns null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
