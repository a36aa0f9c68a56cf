package com.zzhoujay.richtext.exceptions;

/**
 * Stand-in for RichText's ImageLoadCancelledException, written from its callers.
 */
public class ImageLoadCancelledException extends Exception {
    public ImageLoadCancelledException() {
    }

    public ImageLoadCancelledException(Throwable cause) {
        super(cause);
    }
}
