package cn.tortavan.unzip.rar;

/**
 * Marker for the event that ResultListener and ContextInitializer receive.
 */
public interface ResultEvent {
}
