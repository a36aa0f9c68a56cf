package cn.tortavan.unzip.rar;

import java.util.List;

/**
 * Exposes a loader, the keyframe sections it produced, and whether more remain.
 */
public interface PagedSource<K, A> {

    KeyframeAnimation<K, A> getLoader();

    List<Keyframe<K>> getSections();

    boolean hasMore();

}
