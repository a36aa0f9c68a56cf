/*
 * Converts dp to pixels from the display density.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dipToPx(Context context, double dp) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
