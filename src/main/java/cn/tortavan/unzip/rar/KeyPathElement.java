package cn.tortavan.unzip.rar;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Interface to represent one element in a key path.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathElement {
  /**
   * Results go into the caller's accumulator list; nothing is returned.
   */
  void resolveKeyPath(
      KeyPath keyPath,
      int depth,
      List<KeyPath> accumulator,
      KeyPath fullKeyPath);

  /**
   * @param <T>      The type of property
   */
  <T> void addValueCallback(
      T property,
      @Nullable LottieValueCallback<T> callback);
}
