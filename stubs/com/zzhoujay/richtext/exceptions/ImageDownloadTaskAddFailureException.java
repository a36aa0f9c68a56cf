package com.zzhoujay.richtext.exceptions;

/**
 * Stand-in for RichText's ImageDownloadTaskAddFailureException, written from its callers.
 */
public class ImageDownloadTaskAddFailureException extends Exception {
    public ImageDownloadTaskAddFailureException() {
    }

    public ImageDownloadTaskAddFailureException(Throwable cause) {
        super(cause);
    }
}
