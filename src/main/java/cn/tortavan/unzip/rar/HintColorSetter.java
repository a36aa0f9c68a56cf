package cn.tortavan.unzip.rar;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.qmuiteam.qmui.widget.QMUISlider;

public class HintColorSetter extends ViewColorSetter {
    @Override
    public void setHintTextColor2(@NotNull View view, @NotNull String attribute, ColorStateList newColor) {
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(newColor);
        } else if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setHintTextColor(newColor);
        } else if (view instanceof QMUISlider) {
            ((QMUISlider) view).setBarProgressColor(newColor.getDefaultColor());
        } else {
            ViewHintFallback.handleUnsupported(view, attribute);
        }
    }
}
