/*
 * Generic source that exposes a keyframe animation, its keyframe list, and a flag for whether more
 * remains.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface PagedSource<K, A> {

    BaseKeyframeAnimation<K, A> getLoader();

    List<Keyframe<K>> getSections();

    boolean hasMore();

}
