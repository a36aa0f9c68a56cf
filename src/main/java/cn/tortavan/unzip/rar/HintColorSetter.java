/*
 * Applies a skin color rule for hint colors. Text views and TextInputLayout get the full
 * ColorStateList as their hint color, and a QMUISlider takes only the list's default color for its
 * progress bar. Any other view is reported through QMUISkinHelper.warnRuleNotSupport without being
 * changed.
 */
package cn.tortavan.unzip.rar;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;
import com.qmuiteam.qmui.widget.QMUISlider;

import org.jetbrains.annotations.NotNull;

public class HintColorSetter extends QMUISkinRuleColorStateListHandler {
    @Override
    public void handle(@NotNull View view, @NotNull String attribute, ColorStateList newColor) {
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(newColor);
        } else if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setHintTextColor(newColor);
        } else if (view instanceof QMUISlider) {
            ((QMUISlider) view).setBarProgressColor(newColor.getDefaultColor());
        } else {
            QMUISkinHelper.warnRuleNotSupport(view, attribute);
        }
    }
}
