package com.zzhoujay.richtext;

import com.zzhoujay.richtext.callback.LinkFixCallback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;
import com.zzhoujay.richtext.callback.OnUrlLongClickListener;

import cn.tortavan.unzip.rar.ImageClickListener;
import cn.tortavan.unzip.rar.ImageSizeListener;

/**
 * Stand-in for the RichText library's per-text settings (kept under the name its callers use),
 * written from its callers. OooOOO0 is the clickable mode: below 0 links are dropped, above 0
 * images get their listeners. OooOO0o turns images off.
 */
public class OooO0O0 {
    public int OooOOO0;
    public boolean OooOO0o;
    public ImageSizeListener OooOOO;
    public ImageClickListener OooOOOo;
    public LinkFixCallback OooOO0O;
    public OnUrlClickListener OooOOOO;
    public OnUrlLongClickListener OooOOo0;
}
