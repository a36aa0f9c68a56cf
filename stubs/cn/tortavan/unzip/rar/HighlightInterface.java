package cn.tortavan.unzip.rar;

import android.view.View;

import zhy.com.highlight.view.HightLightView;

/** Stand-in for the Highlight guide-overlay library's HighLightInterface, written from its callers. */
public interface HighlightInterface {

    View getContentView();

    HightLightView getHighLightView();

    HighlightInterface next();

    HighlightInterface remove();

    HighlightInterface show();

    interface OnClickCallback {
        void onClick();
    }

    interface OnRemoveCallback {
        void onRemove();
    }

    interface OnShowCallback {
        void onShow(HightLightView hightLightView);
    }

    interface OnNextCallback {
        void onNext(HightLightView hightLightView, View targetView, View tipView);
    }

    interface OnLayoutCallback {
        void onLayout();
    }
}
