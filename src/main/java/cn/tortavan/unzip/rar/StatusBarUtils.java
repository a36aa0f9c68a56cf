/*
 * setup paints the window's status bar white and asks for a light appearance so the bar's icons
 * stay visible.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The screens' status bar: white with dark icons.
 */
public class StatusBarUtils {

    public static void setup(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // Light appearance draws the icons dark; without it, white icons would vanish on the white
        // bar.
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }
}
