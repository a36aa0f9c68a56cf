/*
 * Produces the point between two fixed PointF values at a given progress by running x and y
 * through GeometryUtils.lerpFloat with the same progress. InterpolatedValue supplies that progress
 * and calls interpolateValue on each frame.
 */
package cn.tortavan.unzip.rar;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class InterpolatedPointValue extends InterpolatedValue<PointF> {
  /**
   * One PointF is shared by every interpolateValue call.
   */
  public final PointF point = new PointF();

  /**
   * Without an interpolator, the base class substitutes a LinearInterpolator.
   */
  public InterpolatedPointValue(PointF startValue, PointF endValue) {
    super(startValue, endValue);
  }

  public InterpolatedPointValue(PointF startValue, PointF endValue, Interpolator interpolator) {
    super(startValue, endValue, interpolator);
  }

  @Override public PointF interpolateValue(PointF startValue, PointF endValue, float progress) {
    float x = GeometryUtils.lerpFloat(startValue.x, endValue.x, progress);
    float y = GeometryUtils.lerpFloat(startValue.y, endValue.y, progress);
    // The next call overwrites this point, so callers that keep the result must copy it.
    point.set(x, y);
    return point;
  }
}
