/*
 * This stub is a SubsamplingScaleImageView, while shizhefei's LargeImageView extends View and has
 * its own tile loader.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Stand-in for LargeImageView (not served), written from its callers: the served
 * subsampling-scale-image-view, which pans and zooms large images, shown from a resource id.
 */
public class LargeImageView extends SubsamplingScaleImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        setImage(ImageSource.resource(resId));
    }
}
