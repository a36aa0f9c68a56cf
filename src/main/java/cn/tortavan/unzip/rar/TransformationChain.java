/*
 * Holds an ordered list of bitmap transformers and applies them in sequence, feeding each one's
 * output into the next. Lookup and removal match transformers by cache key. A chain built from
 * another chain shares the same list object, so adds, removals and clears made through either
 * chain are seen by both.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransformationChain {
  /**
   * 允许被链操作的转化器
   */
  public List<BitmapTransformer> transformations = new ArrayList<>();

  /**
   * 与其他的 chain 共享同一个 {@link #transformations} 列表。
   *
   * @param clone 被共享的链对象。
   */
  public TransformationChain(TransformationChain clone) {
    // No copy is made here, so both chains point to one list.
    this.transformations = clone.transformations;
  }

  public TransformationChain() {
  }

  /**
   * 添加一个允许链操作的转换。
   *
   * @param transformation 待添加的转换。
   */
  public void add(BitmapTransformer transformation) {
    transformations.add(transformation);
  }

  public void addAll(@NonNull List<BitmapTransformer> transformations) {
    this.transformations.addAll(transformations);
  }

  public void clear() {
    transformations.clear();
  }

  /**
   * 根据名称索引转换。
   *
   * @param cacheKey 指定的转换名称。
   * @return 指定名称的转换，找不到则返回 null。
   */
  public BitmapTransformer findByName(String cacheKey) {
    for (BitmapTransformer transformation : transformations) {
      // When several transformers share a key, the first one in list order is returned.
      if (transformation.getCacheKey().equals(cacheKey)) {
        return transformation;
      }
    }
    return null;
  }

  /**
   * 应用所有链。
   *
   * @param source 原始图像
   * @return 已应用的链的输出。
   */
  public Bitmap applyAll(Bitmap source) {

    Bitmap input = source;

    // A null source skips every transformer and comes back as null.
    if (input != null) {
      Iterator<BitmapTransformer> iterator = transformations.iterator();
      while (iterator.hasNext()) {
        BitmapTransformer transformation = iterator.next();
        try {
          // Each step replaces input, so list order is the order in which transformers are
          // applied.
          input = transformation.transform(input);
        } catch (OutOfMemoryError e) {
          // 内存不足时先回收一次再重试
          System.gc();
          try {
            // If the retry also runs out of memory, this transformer is skipped and the previous
            // bitmap goes on to the next one.
            input = transformation.transform(input);
          } catch (OutOfMemoryError ignore) {
          }
        }
      }
    }
    return input;
  }

  /**
   * @return 转换列表的一份拷贝
   */
  @NonNull
  public List<BitmapTransformer> getTransformations() {
    // Callers get a fresh list, so changing it leaves the chain untouched.
    return transformations != null && !transformations.isEmpty() ? new ArrayList<>(transformations) : new ArrayList<>(0);
  }

  /**
   * 移除指定名字的转换
   */
  public void removeByName(String cacheKey) {
    Iterator<BitmapTransformer> iterator = transformations.iterator();
    while (iterator.hasNext()) {
      BitmapTransformer transformation = iterator.next();
      if (transformation.getCacheKey().equals(cacheKey)) {
        // Removing through the iterator keeps the loop valid, and every transformer with the key
        // is dropped, not only the first.
        iterator.remove();
      }
    }
  }
}
