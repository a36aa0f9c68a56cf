/*
 * Binds MainPageZxhFragment's fields under a given root view and routes clicks from a list of raw
 * resource ids to onViewClicked; unbind clears the fields and the listeners, and can run only
 * once. Fields use required lookups, which fail immediately on a missing view. Click ids use plain
 * findViewById, and any id missing from the layout is skipped.
 */
package cn.tortavan.unzip.rar.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltaro.zld.zip.zipcommonlib.widget.CircularProgressView;
import cn.tortavan.unzip.rar.R;

import com.youth.banner.Banner;

/**
 * Binds MainPageZxhFragment's @BindView fields and sends the clicks of its @OnClick ids to
 * onViewClicked, as ButterKnife's generated binding would. res/values/public.xml gives the named
 * views those ids; three of them name no view the code knows, so they are looked up as optional.
 */
public class MainPageZxhFragment_ViewBinding implements Unbinder {
  /**
   * clickViews follows this order slot for slot.
   */
  private static final int[] CLICK_IDS = {2131231271, 2131231431, 2131231429, 2131231402, 2131231423, 2131231372,
      2131231385, 2131231386, 2131231392, 2131231395, 2131231425, 2131231424, 2131231403, 2131231375, 2131231427,
      2131231251, 2131231575, 2131231585, 2131231400, 2131232230, 2131231367, 2131231368, 2131231560};
  private MainPageZxhFragment target;
  private final View[] clickViews = new View[CLICK_IDS.length];

  /**
   * There is no one-argument constructor, so the caller always passes the root view to search.
   */
  @UiThread
  public MainPageZxhFragment_ViewBinding(final MainPageZxhFragment target, View source) {
    this.target = target;
    // A required lookup throws IllegalStateException naming the field if the layout lacks the id
    // or holds another view type there.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvSdkZoom = Utils.findRequiredViewAsType(source, R.id.tv_sdk_zoom, "field 'tvSdkZoom'", TextView.class);
    target.tvSdkTotalZoom = Utils.findRequiredViewAsType(source, R.id.tv_sdk_total_zoom, "field 'tvSdkTotalZoom'", TextView.class);
    target.progressZoom = Utils.findRequiredViewAsType(source, R.id.progress_zoom, "field 'progressZoom'", CircularProgressView.class);
    target.ll_survey = Utils.findRequiredViewAsType(source, R.id.ll_survey, "field 'll_survey'", LinearLayout.class);
    target.tv_survey_title = Utils.findRequiredViewAsType(source, R.id.tv_survey_title, "field 'tv_survey_title'", TextView.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Optional lookup: a missing id leaves null in its slot instead of throwing.
      clickViews[i] = source.findViewById(CLICK_IDS[i]);
      if (clickViews[i] != null) {
        clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageZxhFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call to unbind fails the null check above and throws.
    this.target = null;

    target.banner = null;
    target.ivHeader = null;
    target.tvSdkZoom = null;
    target.tvSdkTotalZoom = null;
    target.progressZoom = null;
    target.ll_survey = null;
    target.tv_survey_title = null;
    target.ll_service = null;
    for (View view : clickViews) {
      // A null slot is an id the constructor did not find, so there is no listener to remove.
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
  }
}
