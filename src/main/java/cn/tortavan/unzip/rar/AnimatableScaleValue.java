/*
 * Lottie scale property whose animation interpolates ScaleXY keyframes. It is built from one
 * static value, a keyframe list, or a default of 1.0 on both axes.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public class AnimatableScaleValue extends AnimatableValueBase<ScaleXY, ScaleXY> {

   /**
    * With no keyframes, the default is a static scale of 1.0 on both axes.
    */
   public AnimatableScaleValue() {
      this(new ScaleXY(1.0F, 1.0F));
   }

   public AnimatableScaleValue(ScaleXY value) {
      super(value);
   }

   public AnimatableScaleValue(List<Keyframe<ScaleXY>> keyframes) {
      super(keyframes);
   }

   @Override
   public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
      // Each call builds a new animation over the same shared keyframe list.
      return new com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation(this.keyframes);
   }
}
