/*
 * Shared base that stores the keyframe list and answers whether the property ever changes.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * Animatable Lottie property held as keyframes, or as one static value. Lottie keeps its own base
 * package-private.
 */
public abstract class AnimatableValueBase<V, O> implements AnimatableValue<V, O> {
    /**
     * Stored as given, without a copy, and returned as is by getKeyframes.
     */
    public final List<Keyframe<V>> keyframes;

    public AnimatableValueBase(V value) {
        // A single value becomes one keyframe, which is what makes isStatic true for it.
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public AnimatableValueBase(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list also counts as static; two or more keyframes never do.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
