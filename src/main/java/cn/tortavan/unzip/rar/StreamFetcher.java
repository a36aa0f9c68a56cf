/*
 * fetch may throw any Exception, so callers have to catch broadly.
 */
package cn.tortavan.unzip.rar;

/**
 * Opens an image source for reading.
 */
public interface StreamFetcher {
    ImageResponse fetch(String source) throws Exception;
}
