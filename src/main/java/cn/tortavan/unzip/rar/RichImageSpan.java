/*
 * The span's source string is the entry of sources at position. The second constructor rebuilds a
 * span with a new drawable and new listeners while keeping the old span's list and index. A click
 * calls the click listener when one is set. A long click reports handled only if a listener exists
 * and returns true.
 */
package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.List;

/**
 * An image in rich text that knows all the text's image sources and its own position among
 * them, and passes clicks and long clicks on with both.
 */
public class RichImageSpan extends ImageSpan {
    public final List<String> sources;
    public final int position;
    public final ImageLongClickListener longClickListener;
    public final ImageClickListener clickListener;

    public RichImageSpan(Drawable drawable, List<String> sources, int position, ImageLongClickListener longClickListener, ImageClickListener clickListener) {
        // sources.get(position) throws IndexOutOfBoundsException when position is outside the
        // list.
        super(drawable, sources.get(position));
        this.sources = sources;
        this.position = position;
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
    }

    public RichImageSpan(Drawable drawable, RichImageSpan old, ImageLongClickListener longClickListener, ImageClickListener clickListener) {
        this(drawable, old.sources, old.position, longClickListener, clickListener);
    }

    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.imageClicked(sources, position);
        }
    }

    public boolean onLongClick(View widget) {
        return longClickListener != null && longClickListener.imageLongClicked(sources, position);
    }
}
