/*
 * Builds one 256-entry lookup table and has ToneCurveTransformation apply it to the red, green and
 * blue channels alike.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

/** Contrast: scales every colour channel's distance from mid-grey (128) by the value; 1 keeps the image. */
public class FloatParameterTransformation implements BitmapTransformer {
    public float value;

    public FloatParameterTransformation(float value) {
        this.value = value;
    }

    @Override
    public Object getCacheKey() {
        return "Contrast";
    }

    @Override
    public void restoreState(Object state) {
        value = ((Number) state).floatValue();
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // With value 1.5, 200 maps to 72 * 1.5 + 128 = 236, while 20 maps to -34 and is
            // clamped to 0.
            table[v] = (int) Math.max(0, Math.min(255, Math.round((v - 128) * value + 128)));
        }
        return ToneCurveTransformation.applyTables(bitmap, table, table, table);
    }
}
