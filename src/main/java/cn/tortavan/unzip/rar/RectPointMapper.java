/*
 * Maps a rectangle with its index to a value of type T, and one point to another; neither input
 * nor result may be null.
 */
package cn.tortavan.unzip.rar;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface RectPointMapper<T> {

    @NonNull
    T mapRect(@NonNull RectF rectF, int index);


    @NonNull
    PointF mapPoint(@NonNull PointF pointF);

}
