package cn.tortavan.unzip.rar;

import java.util.List;

public class ScaleKeyframeAnimation extends AnimatableValueBase<ScaleValue, ScaleValue> {

   /**
    * With no keyframes, the default is a static scale of 1.0 on both axes.
    */
   public ScaleKeyframeAnimation() {
      this(new ScaleValue(1.0F, 1.0F));
   }

   public ScaleKeyframeAnimation(ScaleValue value) {
      super(value);
   }

   public ScaleKeyframeAnimation(List<Keyframe<ScaleValue>> keyframes) {
      super(keyframes);
   }

   @Override
   public KeyframeAnimationBase<ScaleValue, ScaleValue> createAnimation() {
      return new ScaleValueAnimation(this.keyframes);
   }
}
