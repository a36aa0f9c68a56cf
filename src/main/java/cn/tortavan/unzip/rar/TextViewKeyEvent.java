/*
 * Value type grouping a TextView, a key code and an optional KeyEvent. AutoValue generates the
 * concrete subclass, which provides the fields together with equals, hashCode and toString.
 */
package cn.tortavan.unzip.rar;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * A key event on a {@link TextView}.
 */
@AutoValue
public abstract class TextViewKeyEvent {

    @CheckResult
    @NonNull
    public static TextViewKeyEvent create(@NonNull TextView view, int keyCode, @Nullable KeyEvent event) {
        // The generated constructor is the only implementation here, so create is the way to
        // obtain an instance; event may be null.
        return new AutoValue_TextViewKeyEvent(view, keyCode, event);
    }

    @NonNull
    public abstract TextView view();

    public abstract int keyCode();

    @Nullable
    public abstract KeyEvent keyEvent();
}
