package com.zzhoujay.richtext;

import com.zzhoujay.richtext.callback.LinkFixCallback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;
import com.zzhoujay.richtext.callback.OnUrlLongClickListener;

import cn.tortavan.unzip.rar.ImageClickListener;
import cn.tortavan.unzip.rar.ImageLongClickListener;

/**
 * Stand-in for the RichText library's per-text settings, written from its
 * callers. clickable is the click mode: below 0 links are dropped, above 0
 * images get their listeners. noImage turns images off.
 */
public class RichTextConfig {
    public int clickable;
    public boolean noImage;
    public ImageLongClickListener onImageLongClickListener;
    public ImageClickListener onImageClickListener;
    public LinkFixCallback linkFixCallback;
    public OnUrlClickListener onUrlClickListener;
    public OnUrlLongClickListener onUrlLongClickListener;
}
