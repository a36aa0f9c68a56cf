/*
 * Gives a Lottie property a value computed from two fixed endpoints instead of from the
 * animation's keyframes. On each frame, getValue reshapes the overall progress through the
 * interpolator and hands it, with the stored start and end values, to the subclass's
 * interpolateValue.
 */
package cn.tortavan.unzip.rar;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Value callback that moves from a fixed start value to a fixed end value over the animation's
 * overall progress. Lottie keeps its own base package-private.
 */
public abstract class InterpolatedValue<T> extends LottieValueCallback<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    public InterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // The keyframe values in frameInfo are ignored; only the overall progress decides the
        // result.
        float progress = interpolator.getInterpolation(frameInfo.getOverallProgress());
        return interpolateValue(startValue, endValue, progress);
    }

    public abstract T interpolateValue(T startValue, T endValue, float progress);
}
