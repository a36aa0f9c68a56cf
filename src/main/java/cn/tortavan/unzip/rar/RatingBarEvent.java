package cn.tortavan.unzip.rar;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

/**
 * A rating for a {@link RatingBar} which is never {@code null} and has a method as to whether or not the change
 * was triggered by the user.
 */
@AutoValue
public abstract class RatingBarEvent {
    @CheckResult @NonNull
    public static RatingBarEvent create(@NonNull RatingBar view, float rating, boolean fromUser) {
        // AutoValue generates the class, so equals and hashCode compare the view, the rating and
        // fromUser.
        return new AutoValue_RatingBarEvent(view, rating, fromUser);
    }

    public abstract @NonNull RatingBar getRatingBar();
    public abstract float getRating();
    public abstract boolean isFromUser();
}
