/*
 * Computes an int for an animation fraction from a list of int keyframes. With exactly two
 * keyframes it caches their values on first use and interpolates between them. With more, it finds
 * the pair around the fraction; fractions of 0 or less use the first pair and fractions of 1 or
 * more the last pair, so out-of-range fractions extrapolate. An optional TypeEvaluator replaces
 * the built-in linear step.
 */
package cn.tortavan.unzip.rar;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Animate an integer value between key framed integer values.
 */
public class IntKeyframeAnimation extends KeyframeTrack {

    /**
     * Guards the one-time caching below. Once it is false, startInt, endInt and delta stay fixed
     * even if the keyframes change later.
     */
    public boolean firstRun = true;
    public int startInt;
    public int endInt;
    public int delta;

    public IntKeyframeAnimation(Keyframe.IntKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public IntKeyframeAnimation clone() {
        // Each keyframe is cloned, so the copy can be edited without touching this animation's
        // keyframes.
        ArrayList<Keyframe> keyFrames = this.keyframes;
        int size = keyFrames.size();
        Keyframe.IntKeyframe[] newPath = new Keyframe.IntKeyframe[size];
        for (int i = 0; i < size; i ++) {
            newPath[i] = (Keyframe.IntKeyframe) keyFrames.get(i).clone();
        }
        return new IntKeyframeAnimation(newPath);
    }

    @Override
    public Object getValue(
            float fraction) {
        return getIntValue(fraction);
    }


    public int getIntValue(float fraction) {
        if (keyframeCount == 2) {
            if (firstRun) {
                firstRun = false;
                startInt = ((Keyframe.IntKeyframe) keyframes.get(0)).getIntValue();
                endInt = ((Keyframe.IntKeyframe) keyframes.get(1)).getIntValue();
                delta = endInt - startInt;
            }
            // In the two-keyframe path the animation's own interpolator reshapes the fraction; the
            // keyframes' interpolators are not consulted.
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }

            TypeEvaluator evaluator = this.evaluator;
            if (evaluator == null) {
                // The cast truncates toward zero. With startInt 10, endInt 30 and fraction 0.33,
                // delta is 20, the step is 6.6 and the result is 16. From 30 to 10 the step is
                // -6.6 and the result is 24.
                return startInt + (int) (fraction * delta);
            } else {
                return ((Number) evaluator.evaluate(fraction, startInt, endInt)).intValue();
            }
        }
        // Extrapolates from the first two keyframes and needs at least two. With fractions 0 and
        // 0.5 holding values 0 and 100, fraction -0.1 gives ratio -0.2 and value -20.
        if (fraction <= 0f) {
            Keyframe.IntKeyframe prevKeyframe = (Keyframe.IntKeyframe) keyframes.get(0);
            Keyframe.IntKeyframe nextKeyframe = (Keyframe.IntKeyframe) keyframes.get(1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            float prevFract = prevKeyframe.getFraction();
            float nextFract = nextKeyframe.getFraction();
            Interpolator interpolator = nextKeyframe.getInterpolator();
            float intervalFraction = (interpolator == null) ? fraction :
                    interpolator.getInterpolation(fraction);
            float intervalRatio = (intervalFraction - prevFract) / (nextFract - prevFract);
            TypeEvaluator evaluator = this.evaluator;
            if (evaluator == null) {
                return prevValue + (int) (intervalRatio * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalRatio, prevValue, nextValue)).intValue();
            }
        } else if (fraction >= 1f) {
            // The mirror case uses the last two keyframes, so fractions past 1 extend their slope.
            Keyframe.IntKeyframe prevKeyframe = (Keyframe.IntKeyframe) keyframes.get(keyframeCount - 2);
            Keyframe.IntKeyframe nextKeyframe = (Keyframe.IntKeyframe) keyframes.get(keyframeCount - 1);
            int prevValue = prevKeyframe.getIntValue();
            int nextValue = nextKeyframe.getIntValue();
            float prevFract = prevKeyframe.getFraction();
            float nextFract = nextKeyframe.getFraction();
            Interpolator interpolator = nextKeyframe.getInterpolator();
            float intervalFraction = (interpolator == null) ? fraction :
                    interpolator.getInterpolation(fraction);
            float intervalRatio = (intervalFraction - prevFract) / (nextFract - prevFract);
            TypeEvaluator evaluator = this.evaluator;
            if (evaluator == null) {
                return prevValue + (int) (intervalRatio * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalRatio, prevValue, nextValue)).intValue();
            }
        }
        Keyframe.IntKeyframe prevKeyframe = (Keyframe.IntKeyframe) keyframes.get(0);
        for (int i = 1; i < keyframeCount; ++i) {
            Keyframe.IntKeyframe nextKeyframe = (Keyframe.IntKeyframe) keyframes.get(i);
            // Stops at the first keyframe past the fraction. With keyframes at 0, 0.5 and 1
            // holding 0, 100 and 40, fraction 0.75 matches on the second pass. The ratio is (0.75
            // - 0.5) / 0.5 = 0.5, giving 100 + (int)(0.5 * -60) = 70.
            if (fraction < nextKeyframe.getFraction()) {
                // The interval's end keyframe supplies the interpolator, which is applied to the
                // overall fraction before it is scaled into the interval.
                Interpolator interpolator = nextKeyframe.getInterpolator();
                float intervalFraction = (interpolator == null) ? fraction :
                        interpolator.getInterpolation(fraction);
                float intervalRatio = (intervalFraction - prevKeyframe.getFraction()) /
                        (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                int prevValue = prevKeyframe.getIntValue();
                int nextValue = nextKeyframe.getIntValue();
                TypeEvaluator evaluator = this.evaluator;
                if (evaluator == null) {
                    return prevValue + (int) (intervalRatio * (nextValue - prevValue));
                } else {
                    return ((Number) evaluator.evaluate(intervalRatio, prevValue, nextValue)).intValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached when no keyframe lies past the fraction, such as 0.95 with the last keyframe at
        // 0.9; the last value is then returned as is.
        return ((Number) keyframes.get(keyframeCount - 1).getValue()).intValue();
    }
}
