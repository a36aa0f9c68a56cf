/*
 * Collects image-loading statistics for Picasso: callers on any thread post small messages, and a
 * dedicated background HandlerThread applies them to the counters one at a time. Cache hits and
 * misses send only a message code, bitmap events send the bitmap's byte size in arg1, and download
 * events send a boxed Long in obj. Each record method bumps a count, adds to a running total and
 * recomputes the integer average. createSnapshot combines the counters with the cache's current
 * and maximum size into a StatsSnapshot, and shutdown stops the background thread.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.StatsSnapshot;

public class PicassoStats {
  public static final int CACHE_HIT = 0;
  public static final int CACHE_MISS = 1;
  public static final int BITMAP_DECODED = 2;
  public static final int BITMAP_TRANSFORMED = 3;
  public static final int DOWNLOAD_FINISHED = 4;

  public final Cache cache;
  public final Handler handler;
  public final HandlerThread statsThread;

  public long cacheHits;
  public long cacheMisses;
  public long totalDownloadSize;
  public long totalOriginalBitmapSize;
  public long totalTransformedBitmapSize;
  public long averageDownloadSize;
  public long averageOriginalBitmapSize;
  public long averageTransformedBitmapSize;
  public int downloadCount;
  public int originalBitmapCount;
  public int transformedBitmapCount;

  public PicassoStats(Cache cache) {
    this.cache = cache;
    // The thread has to be started before getLooper is called, otherwise there is no looper to
    // bind the handler to.
    this.statsThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
    statsThread.start();
    this.handler = new StatsHandler(statsThread.getLooper(), this);
  }

  public void dispatchCacheHit() {
    handler.sendEmptyMessage(CACHE_HIT);
  }

  public void dispatchCacheMiss() {
    handler.sendEmptyMessage(CACHE_MISS);
  }

  public void dispatchBitmapDecoded(Bitmap bitmap) {
    processBitmap(bitmap, BITMAP_DECODED);
  }

  public void dispatchBitmapTransformed(Bitmap bitmap) {
    processBitmap(bitmap, BITMAP_TRANSFORMED);
  }

  public void dispatchDownloadFinished(long size) {
    // The size travels in obj as an autoboxed Long because arg1 and arg2 are ints; StatsHandler
    // casts it back.
    handler.sendMessage(handler.obtainMessage(DOWNLOAD_FINISHED, size));
  }

  /**
   * Reads the counters as they stand right now without going through the handler, so messages
   * still queued are not yet counted.
   */
  public StatsSnapshot createSnapshot() {
    return new StatsSnapshot(cache.maxSize(), cache.size(), cacheHits, cacheMisses,
        totalDownloadSize, totalOriginalBitmapSize, totalTransformedBitmapSize, averageDownloadSize,
        averageOriginalBitmapSize, averageTransformedBitmapSize, downloadCount,
        originalBitmapCount, transformedBitmapCount, System.currentTimeMillis());
  }

  public void shutdown() {
    // Quitting drops messages still queued, and events dispatched afterwards are not counted.
    statsThread.quit();
  }

  public void incrementCacheHits() {
    cacheHits++;
  }

  public void incrementCacheMisses() {
    cacheMisses++;
  }

  public void recordDownloadFinished(Long size) {
    downloadCount++;
    totalDownloadSize += size;
    // The count is incremented first, so the divisor is at least 1; with integer division, three
    // downloads totalling 1000 bytes average 333.
    averageDownloadSize = average(downloadCount, totalDownloadSize);
  }

  public void recordDecodedBitmap(long size) {
    originalBitmapCount++;
    totalOriginalBitmapSize += size;
    averageOriginalBitmapSize = average(originalBitmapCount, totalOriginalBitmapSize);
  }

  public void recordTransformedBitmap(long size) {
    transformedBitmapCount++;
    totalTransformedBitmapSize += size;
    averageTransformedBitmapSize = average(transformedBitmapCount, totalTransformedBitmapSize);
  }

  public final void processBitmap(Bitmap bitmap, int what) {
    int bitmapSize = BitmapUtils.getBitmapBytes(bitmap);
    // The size goes in arg1 as an int, and what tells StatsHandler whether to record it as decoded
    // or transformed.
    handler.sendMessage(handler.obtainMessage(what, bitmapSize, 0));
  }
  public static long average(int count, long totalSize) {
    // Truncating division; a count of zero would throw ArithmeticException, but the record methods
    // always increment before calling.
    return totalSize / count;
  }

  public static final String THREAD_NAME = "Picasso-Stats";

  public static class StatsHandler extends Handler {
    public final PicassoStats stats;

    public StatsHandler(Looper looper, PicassoStats stats) {
      super(looper);
      this.stats = stats;
    }

    /**
     * Runs on the stats thread, so all counter updates happen one after another on that single
     * thread.
     */
    @Override public void handleMessage(final Message msg) {
      switch (msg.what) {
        case CACHE_HIT:
          stats.incrementCacheHits();
          break;
        case CACHE_MISS:
          stats.incrementCacheMisses();
          break;
        case BITMAP_DECODED:
          stats.recordDecodedBitmap(msg.arg1);
          break;
        case BITMAP_TRANSFORMED:
          stats.recordTransformedBitmap(msg.arg1);
          break;
        case DOWNLOAD_FINISHED:
          stats.recordDownloadFinished((Long) msg.obj);
          break;
        default:
          // An unknown code is rethrown as an AssertionError on the main thread rather than the
          // stats thread, so the failure surfaces there.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
              throw new AssertionError("Unhandled stats message." + msg.what);
            }
          });
      }
    }
  }
}
