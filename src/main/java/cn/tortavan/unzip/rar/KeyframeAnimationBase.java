/*
 * Maps an externally set progress onto a list of Lottie keyframes. getCurrentKeyframe picks the
 * keyframe in effect, the progress methods give the 0 to 1 position within it (optionally eased by
 * its interpolator), and subclasses turn the keyframe and that position into a value.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Animation over Lottie keyframes: keeps the progress, finds the keyframe it falls in and lets
 * the subclass give the value there. Lottie keeps its own base constructors package-private.
 */
public abstract class KeyframeAnimationBase<T> {
    private final List<? extends Keyframe<T>> keyframes;
    private float progress;
    @Nullable
    protected LottieValueCallback<T> valueCallback;

    public KeyframeAnimationBase(List<? extends Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getCurrentProgress() {
        return progress;
    }

    protected Keyframe<T> getCurrentKeyframe() {
        // The first keyframe is the fallback when progress precedes every start, so the list must
        // not be empty; otherwise the last keyframe starting at or before progress wins.
        Keyframe<T> current = keyframes.get(0);
        for (Keyframe<T> keyframe : keyframes) {
            if (progress >= keyframe.getStartProgress()) {
                current = keyframe;
            }
        }
        return current;
    }

    /** Linear progress through the current keyframe, 0 to 1. */
    public float getCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        // Progress 0.4 in a keyframe from 0.2 to 0.6 gives 0.5; values outside its span clamp to 0
        // or 1.
        return GeometryUtils.clampFloat((progress - start) / (keyframe.getEndProgress() - start), 0f, 1f);
    }

    protected float getInterpolatedKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getCurrentKeyframeProgress());
    }
}
