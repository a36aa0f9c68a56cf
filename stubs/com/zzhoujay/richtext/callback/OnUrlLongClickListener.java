package com.zzhoujay.richtext.callback;

/**
 * Stand-in for RichText's link long-click callback, written from its callers; true means handled.
 */
public interface OnUrlLongClickListener {
    boolean urlLongClick(String url);
}
