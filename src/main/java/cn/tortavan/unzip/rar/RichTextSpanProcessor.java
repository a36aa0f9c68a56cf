/*
 * Rewrites the spans of rich text before display. processSpans decides the mode once, from whether
 * any PlaceholderSpan is present, and passes that flag to both the URL step and the image step.
 * With placeholders it rebuilds the existing LongClickableURLSpan and RichImageSpan objects.
 * Without placeholders it converts plain URLSpan and ImageSpan objects into those types, drops
 * links when clickable is negative and leaves images alone when noImage is set. Each replacement
 * keeps the old span's start and end and uses SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.zzhoujay.richtext.spans.LongClickableURLSpan;

import java.util.ArrayList;

public class RichTextSpanProcessor {

    // 检查是否有占位符Span
    public final boolean hasPlaceholderSpans(SpannableStringBuilder stringBuilder) {
        // Any PlaceholderSpan over the whole text counts; a null or empty result means none.
        PlaceholderSpan[] placeholderSpans = stringBuilder.getSpans(0, stringBuilder.length(), PlaceholderSpan.class);
        return placeholderSpans != null && placeholderSpans.length > 0;
    }

    // 清除占位符Span
    public final void clearPlaceholderSpans(SpannableStringBuilder stringBuilder) {
        // Removes every PlaceholderSpan. processSpans does not call this, so its placeholder check
        // sees whatever spans are still attached.
        PlaceholderSpan[] placeholderSpans = stringBuilder.getSpans(0, stringBuilder.length(), PlaceholderSpan.class);
        if (placeholderSpans != null && placeholderSpans.length > 0) {
            for (PlaceholderSpan placeholderSpan : placeholderSpans) {
                stringBuilder.removeSpan(placeholderSpan);
            }
        }
    }

    // 处理URLSpan：有占位符时重新包装LongClickableURLSpan，否则按配置替换或移除URLSpan
    public final void processUrlSpans(SpannableStringBuilder stringBuilder, com.zzhoujay.richtext.RichTextConfig richTextConfig, boolean allowLongClick) {
        // Each LongClickableURLSpan goes to replaceUrlSpan as a URLSpan. It is swapped for a fresh
        // LongClickableURLSpan built from its URL and the current listeners.
        if (allowLongClick) {
            LongClickableURLSpan[] longClickableUrlSpans = stringBuilder.getSpans(0, stringBuilder.length(), LongClickableURLSpan.class);
            if (longClickableUrlSpans != null && longClickableUrlSpans.length > 0) {
                for (LongClickableURLSpan longClickableUrlSpan : longClickableUrlSpans) {
                    replaceUrlSpan(stringBuilder, richTextConfig, longClickableUrlSpan);
                }
            }
        } else if (richTextConfig.clickable >= 0) {
            // When clickable is zero or more, each URLSpan becomes a LongClickableURLSpan. Below
            // zero the links are dropped and the text stays.
            URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans == null ? new URLSpan[0] : urlSpans) {
                replaceUrlSpan(stringBuilder, richTextConfig, urlSpan);
            }
        } else {
            URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans == null ? new URLSpan[0] : urlSpans) {
                stringBuilder.removeSpan(urlSpan);
            }
        }
    }

    // 处理图片Span，返回处理的数量
    public final int processImageSpans(
            SpannableStringBuilder stringBuilder,
            DrawableLoader drawableLoader,
            com.zzhoujay.richtext.RichTextConfig richTextConfig,
            boolean allowImageSpan
    ) {
        if (allowImageSpan) {
            // Existing RichImageSpan objects are rebuilt from the old span with a newly loaded
            // drawable. If there are none, the method returns 0 without touching plain ImageSpan
            // objects.
            RichImageSpan[] richImageSpans = stringBuilder.getSpans(0, stringBuilder.length(), RichImageSpan.class);
            if (richImageSpans != null && richImageSpans.length > 0) {
                for (RichImageSpan oldSpan : richImageSpans) {
                    // Start and end are read before removeSpan, because a removed span reports -1
                    // for both.
                    int spanStart = stringBuilder.getSpanStart(oldSpan);
                    int spanEnd = stringBuilder.getSpanEnd(oldSpan);
                    stringBuilder.removeSpan(oldSpan);
                    ImageLongClickListener imageLongClickListener = null;
                    ImageClickListener imageClickListener = null;
                    // Listeners are attached only when clickable is positive; at zero or below both
                    // stay null.
                    if (richTextConfig.clickable > 0) {
                        imageLongClickListener = richTextConfig.onImageLongClickListener;
                        imageClickListener = richTextConfig.onImageClickListener;
                    }
                    Drawable drawable = drawableLoader.load(oldSpan.getSource());
                    // A null from the loader is replaced by a transparent ColorDrawable, so the
                    // span still has a drawable.
                    if (drawable == null) {
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    }
                    // Exclusive at both ends, so text typed at either edge does not
                    // join the span.
                    stringBuilder.setSpan(new RichImageSpan(drawable, oldSpan, imageLongClickListener, imageClickListener), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return richImageSpans.length;
            }
        } else if (!richTextConfig.noImage) {
            // Plain ImageSpan objects are converted only when noImage is false. The index i given
            // to each new span is its position in getSpans order.
            ImageSpan[] imageSpans = stringBuilder.getSpans(0, stringBuilder.length(), ImageSpan.class);
            if (imageSpans != null && imageSpans.length > 0) {
                // One list is shared by every new RichImageSpan and grows during the loop. After
                // the loop it holds all sources in index order.
                ArrayList<String> sources = new ArrayList<>(imageSpans.length);
                for (int i = 0; i < imageSpans.length; i++) {
                    ImageSpan imageSpan = imageSpans[i];
                    String source = imageSpan.getSource();
                    sources.add(source);
                    int spanStart = stringBuilder.getSpanStart(imageSpan);
                    int spanEnd = stringBuilder.getSpanEnd(imageSpan);
                    // Any ClickableSpan found in the image's range, such as a link wrapping the
                    // image, is removed before the image span replaces the ImageSpan.
                    ClickableSpan[] clickableSpans = stringBuilder.getSpans(spanStart, spanEnd, ClickableSpan.class);
                    if (clickableSpans != null && clickableSpans.length != 0) {
                        for (ClickableSpan clickableSpan : clickableSpans) {
                            stringBuilder.removeSpan(clickableSpan);
                        }
                    }
                    ImageLongClickListener imageLongClickListener = null;
                    ImageClickListener imageClickListener = null;
                    if (richTextConfig.clickable > 0) {
                        imageLongClickListener = richTextConfig.onImageLongClickListener;
                        imageClickListener = richTextConfig.onImageClickListener;
                    }
                    Drawable drawable = drawableLoader.load(source);
                    if (drawable == null) {
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    }
                    RichImageSpan richImageSpan = new RichImageSpan(drawable, sources, i, imageLongClickListener, imageClickListener);
                    stringBuilder.removeSpan(imageSpan);
                    stringBuilder.setSpan(richImageSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return imageSpans.length;
            }
        }
        // Zero also covers the noImage case and an empty span list.
        return 0;
    }

    // 替换URLSpan为LongClickableURLSpan
    public final void replaceUrlSpan(SpannableStringBuilder stringBuilder, com.zzhoujay.richtext.RichTextConfig richTextConfig, URLSpan urlSpan) {
        // Positions are captured before removal. The new span gets a LinkInfo built from the old
        // URL.
        int spanStart = stringBuilder.getSpanStart(urlSpan);
        int spanEnd = stringBuilder.getSpanEnd(urlSpan);
        stringBuilder.removeSpan(urlSpan);
        // The linkFixCallback, when set, receives the LinkInfo before the new span is attached.
        LinkInfo linkInfo = new LinkInfo(urlSpan.getURL());
        if (richTextConfig.linkFixCallback != null) {
            richTextConfig.linkFixCallback.onResult(linkInfo);
        }
        stringBuilder.setSpan(new LongClickableURLSpan(linkInfo, richTextConfig.onUrlClickListener, richTextConfig.onUrlLongClickListener), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 处理所有Span
    public int processSpans(SpannableStringBuilder stringBuilder, DrawableLoader drawableLoader, com.zzhoujay.richtext.RichTextConfig richTextConfig) {
        // Example: text with a PlaceholderSpan and a plain URLSpan keeps that URLSpan untouched,
        // because only LongClickableURLSpan objects are handled in that mode.
        boolean hasPlaceholders = hasPlaceholderSpans(stringBuilder);
        processUrlSpans(stringBuilder, richTextConfig, hasPlaceholders);
        return processImageSpans(stringBuilder, drawableLoader, richTextConfig, hasPlaceholders);
    }

    // 占位符Span
    public static class PlaceholderSpan {
    }
}
