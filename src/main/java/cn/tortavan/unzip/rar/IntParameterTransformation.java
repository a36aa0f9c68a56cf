/*
 * Builds one lookup table shared by the red, green and blue channels and has
 * ToneCurveTransformation apply it.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

/** Brightness: adds the value to every colour channel, clamped to 0..255. */
public class IntParameterTransformation implements BitmapTransformer {
    public int value;

    public IntParameterTransformation(int value) {
        this.value = value;
    }

    @Override
    public Object getCacheKey() {
        return "Brightness";
    }

    @Override
    public void restoreState(Object state) {
        value = ((Number) state).intValue();
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // With value 40, 10 becomes 50 and 230 is held at 255; a negative value darkens,
            // clamping at 0.
            table[v] = Math.max(0, Math.min(255, v + value));
        }
        return ToneCurveTransformation.applyTables(bitmap, table, table, table);
    }
}
