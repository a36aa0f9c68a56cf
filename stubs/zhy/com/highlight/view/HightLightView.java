package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import cn.tortavan.unzip.rar.HighlightBuilder;

/**
 * Stand-in for the Highlight guide-overlay library's mask view, written from its callers: a mask
 * of maskColor with a hole for each shown highlight, and each highlight's tip layout placed by its
 * margins. In next mode one highlight shows at a time.
 */
public class HightLightView extends FrameLayout {
    public final HighlightBuilder builder;
    public final int maskColor;
    public final List<HighlightBuilder.HighlightInfo> infos;
    public final boolean next;
    public int position = -1;
    public Bitmap mask;

    public HightLightView(Context context, HighlightBuilder builder, int maskColor, List<HighlightBuilder.HighlightInfo> infos, boolean next) {
        super(context);
        this.builder = builder;
        this.maskColor = maskColor;
        this.infos = infos;
        this.next = next;
        setWillNotDraw(false);
    }

    /** Adds the tips: all of them, or in next mode the next one (after the last, the overlay is removed). */
    public void addViewForTip() {
        removeAllViews();
        if (next) {
            if (++position >= infos.size()) {
                builder.remove();
                return;
            }
            addTip(infos.get(position));
            builder.sendNextMessage();
        } else {
            for (HighlightBuilder.HighlightInfo info : infos) {
                addTip(info);
            }
        }
        mask = null;
        invalidate();
    }

    public void addTip(HighlightBuilder.HighlightInfo info) {
        if (info.viewId == -1) {
            return;
        }
        View tip = LayoutInflater.from(getContext()).inflate(info.viewId, this, false);
        tip.setId(info.viewId);
        HighlightBuilder.PosInfo pos = info.posInfo;
        LayoutParams params = (LayoutParams) tip.getLayoutParams();
        params.gravity = (pos.marginLeft == 0 && pos.marginRight != 0 ? Gravity.RIGHT : Gravity.LEFT)
                | (pos.marginTop == 0 && pos.marginBottom != 0 ? Gravity.BOTTOM : Gravity.TOP);
        params.setMargins((int) pos.marginLeft, (int) pos.marginTop, (int) pos.marginRight, (int) pos.marginBottom);
        addView(tip, params);
    }

    public boolean isNext() {
        return next;
    }

    public HighlightBuilder.HighlightInfo getCurentViewPosInfo() {
        return next && position >= 0 && position < infos.size() ? infos.get(position) : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null && getWidth() > 0 && getHeight() > 0) {
            Bitmap light = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            for (HighlightBuilder.HighlightInfo info : infos) {
                if (!next || info == getCurentViewPosInfo()) {
                    info.bitmapCallback.draw(light, info);
                }
            }
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawColor(maskColor);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            maskCanvas.drawBitmap(light, 0, 0, paint);
        }
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }
}
