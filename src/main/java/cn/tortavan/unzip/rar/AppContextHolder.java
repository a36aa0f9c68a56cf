/*
 * Process-wide singleton that forwards getConfig and getContext to whichever ContextProvider was
 * last passed to setDelegate. Until a delegate is set, both calls return null, so callers must
 * cope with a missing configuration or context.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * <p>
 * Context持有对象
 */
public class AppContextHolder implements ContextProvider {

    /**
     * <p>
     * 唯一实例
     *
     * 单例模式防止持有多个对象
     */
    public static AppContextHolder instance;

    /**
     * Created lazily on first call; the second null check inside the class lock keeps two racing
     * threads from each making an instance.
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * <p>
     * 具体的Context提供者
     */
    public ContextProvider delegate;

    /**
     * Returns null rather than throwing while no delegate is installed.
     */
    @Override
    public AppConfig getConfig() {
        if (delegate == null) {
            return null;
        }
        return delegate.getConfig();
    }

    @Override
    public Context getContext() {
        if (delegate == null) {
            return null;
        }
        return delegate.getContext();
    }

    public ContextProvider getDelegate() {
        return delegate;
    }

    public void setDelegate(ContextProvider delegate) {
        this.delegate = delegate;
    }
}
