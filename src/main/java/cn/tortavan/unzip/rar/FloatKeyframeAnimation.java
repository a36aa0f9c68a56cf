/*
 * Produces the float value of a keyframe animation. getFloatValue passes the current keyframe and
 * its interpolated progress to computeValue, which the generic getValue also uses. computeValue
 * lets a registered value callback supply the value and otherwise interpolates between the
 * keyframe's start and end floats.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Interpolate between float values. Animate from {@link Keyframe#getStartValue()}
 * to {@link Keyframe#getEndValue()}.
 */
public class FloatKeyframeAnimation extends KeyframeAnimationBase<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        return computeValue(getCurrentKeyframe(), getInterpolatedKeyframeProgress());
    }
    public float computeValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both end values are required even when a callback will supply the result.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Float value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getCurrentKeyframeProgress(),
                    getCurrentProgress());
            // A callback that returns null falls through to interpolation, so it can override just
            // some frames.
            if (value != null) {
                return value;
            }
        }
        return GeometryUtils.lerpFloat(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    @Override
    public Float getValue(
            Keyframe<Float> keyframe, float keyframeProgress) {
        return computeValue(keyframe, keyframeProgress);
    }
}
