/*
 * Bundles an animated value's keyframes with an interpolator and a TypeEvaluator; subclasses
 * compute the value at a fraction in getValue.
 */
package cn.tortavan.unzip.rar;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyframes of one animated value; subclasses give the value at a fraction. The track
 * interpolator is the last keyframe's.
 */
public abstract class KeyframeTrack {
    public ArrayList<Keyframe> keyframes;
    public int keyframeCount;
    public Interpolator interpolator;
    public TypeEvaluator evaluator;

    public KeyframeTrack(Keyframe... keyframes) {
        this.keyframes = new ArrayList<>(Arrays.asList(keyframes));
        keyframeCount = keyframes.length;
        // At least one keyframe is needed, or this index throws; keyframeCount stays fixed if the
        // list changes later.
        interpolator = keyframes[keyframeCount - 1].getInterpolator();
    }

    public abstract Object getValue(float fraction);
}
