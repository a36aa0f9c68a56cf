package com.zzhoujay.richtext.callback;

/**
 * Stand-in for RichText's link click callback, written from its callers; true means handled.
 */
public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
