package com.zzhoujay.richtext.exceptions;

/**
 * Stand-in for RichText's ImageDecodeException, written from its callers.
 */
public class ImageDecodeException extends Exception {
    public ImageDecodeException() {
    }

    public ImageDecodeException(Throwable cause) {
        super(cause);
    }
}
