package cn.tortavan.unzip.rar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;
import com.qmuiteam.qmui.util.QMUIResHelper;

import org.jetbrains.annotations.NotNull;

/**
 * all skin will apply attributes on view.
 */
public abstract class ViewAttributeApplier implements IQMUISkinRuleHandler {
    /**
     * Final so that every subclass resolves the drawable from the theme by typeId in the same way.
     * Subclasses only decide how to set it on the view.
     */
    @Override
    public final void handle(@NonNull @NotNull QMUISkinManager viewContext, @NonNull @NotNull View view, @NonNull @NotNull Resources.Theme theme, @NonNull @NotNull String name, int typeId) {
        applyAttribute(view, name, QMUIResHelper.getAttrDrawable(view.getContext(),theme,typeId));
    }

    /**
     * Applies the drawable resolved from the theme to the named attribute of the view.
     */
    public abstract void applyAttribute(@NonNull View view,@NonNull String attributeName,Drawable drawable);

}
