package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** Stand-in for the LargeImageView library's view, handing on to SubsamplingScaleImageView, which shows large images in tiles. */
public class LargeImageView extends SubsamplingScaleImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        setImage(ImageSource.resource(resId));
    }
}
