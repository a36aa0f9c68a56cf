package com.zzhoujay.richtext.callback;

import cn.tortavan.unzip.rar.LinkInfo;

/**
 * Stand-in for RichText's link fixer, written from its callers: it may change a link before it
 * is attached.
 */
public interface LinkFixCallback {
    void onResult(LinkInfo link);
}
