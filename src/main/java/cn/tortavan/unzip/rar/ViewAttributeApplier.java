package cn.tortavan.unzip.rar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * all skin will apply attributes on view.
 */
public abstract class ViewAttributeApplier implements SkinAttributeHandler {
    /**
     * Final so that every subclass resolves the drawable from the theme by typeId in the same way.
     * Subclasses only decide how to set it on the view.
     */
    @Override
    public final void apply(@NonNull @NotNullMarker ViewSkinContext viewContext, @NonNull @NotNullMarker View view, @NonNull @NotNullMarker Resources.Theme theme, @NonNull @NotNullMarker String name, int typeId) {
        applyAttribute(view, name, SkinResourceUtils.getDrawable(view.getContext(),theme,typeId));
    }

    /**
     * Applies the drawable resolved from the theme to the named attribute of the view.
     */
    public abstract void applyAttribute(@NonNull View view,@NonNull String attributeName,Drawable drawable);

}
