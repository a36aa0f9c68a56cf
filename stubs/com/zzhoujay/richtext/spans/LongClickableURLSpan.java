package com.zzhoujay.richtext.spans;

import android.text.style.URLSpan;
import android.view.View;

import com.zzhoujay.richtext.callback.OnUrlClickListener;
import com.zzhoujay.richtext.callback.OnUrlLongClickListener;

import cn.tortavan.unzip.rar.LinkInfo;

/**
 * Stand-in for RichText's link span, written from its callers: a click goes to the listener
 * first and opens the link only when the listener does not handle it; a long click goes to the
 * long-click listener.
 */
public class LongClickableURLSpan extends URLSpan {
    public final LinkInfo link;
    public final OnUrlClickListener clickListener;
    public final OnUrlLongClickListener longClickListener;

    public LongClickableURLSpan(LinkInfo link, OnUrlClickListener clickListener, OnUrlLongClickListener longClickListener) {
        super(link.url);
        this.link = link;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener == null || !clickListener.urlClicked(getURL())) {
            super.onClick(widget);
        }
    }

    public boolean onLongClick(View widget) {
        return longClickListener != null && longClickListener.urlLongClick(getURL());
    }
}
