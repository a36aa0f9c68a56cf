package cn.tortavan.unzip.rar;

import rx.annotations.Beta;
import rx.exceptions.Exceptions;

/**
 * Renders an object to a string.
 */
public abstract class ErrorRenderer {

    @Beta
    public final String render(Object object) {
        // If throwIfFatal returns, the result falls back to the class name plus suffix, e.g.
        // "java.lang.Object.errorRendering". A null object throws NullPointerException there.
        try {
            return renderUnsafe(object);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see the interrupt.
            Thread.currentThread().interrupt();
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
        }
        return object.getClass()
                .getName() + ERROR_RENDERING_SUFFIX;
    }

    @Deprecated
    public void onError(Throwable t) {
    }

    /** Renders the object. Should only be called via {@link #render}. */
    @Beta
    public String renderUnsafe(Object object) throws InterruptedException {
        // render returns a null from here as is; the fallback applies only when an exception is
        // thrown.
        return null;
    }

    public static final String ERROR_RENDERING_SUFFIX = ".errorRendering";
}
