/*
 * Measures the screen and the system bars of an Android window. getContentHeight takes the real
 * screen height and subtracts the status bar height, plus the navigation bar height when one is
 * detected. Bar heights come from the platform's "dimen" resources, read through both the system
 * Resources and the app's Resources, and the result is rescaled when the app's value is the larger
 * of the two. A navigation bar is only detected by scanning an Activity's decor view, so for any
 * other Context the navigation-bar parts give 0 or false. Screen sizes use the real display size,
 * which includes the areas the bars cover.
 */
package cn.tortavan.unzip.rar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DisplayUtils {


    /**
     * Returns the smaller of the real width and height in dp, so the result does not depend on
     * orientation; for example, 1080x2340 px at density 3.0 gives 360x780 dp, and the method
     * returns 360.
     */
    @SuppressLint("NewApi")
    public static float getSmallestWidthDp(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // 判断sdk版本，获取屏幕真实宽高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        return Math.min(widthDp, heightDp);
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel; for
     * example, 26 dp at density 2.75 is 71.5, which becomes 72.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) ( dp * scale + 0.5f );
    }

    /**
     * Looks the name up among the platform's "android" dimen resources and returns 0 when it is
     * absent or a NotFoundException is thrown; otherwise it returns the system pixel size, or the
     * app's size scaled down to the system density when the app's size is larger.
     */
    public static int getDimenByName(Context context, String name) {
        try {
            int id = Resources.getSystem().getIdentifier(name, "dimen", "android");
            int dimenPixel =0;
            // An identifier of 0 means no resource has this name, so 0 is returned.
            if (id  > 0) {
                dimenPixel = context.getResources().getDimensionPixelSize(id);
                int systemDimenPixel = Resources.getSystem().getDimensionPixelSize(id);
                // For example, an app value of 96 px with app density 3.0 against system density
                // 2.0 is not taken here, and the else branch gives 96 * 2 / 3 = 64.
                if (systemDimenPixel >= dimenPixel) {
                    return systemDimenPixel;
                } else {
                    // rescale by the ratio of system density to app density, rounding half away from zero
                    float scaled = dimenPixel * Resources.getSystem().getDisplayMetrics().density / context.getResources().getDisplayMetrics().density;
                    return (int) (scaled >= 0 ? scaled + 0.5f : scaled - 0.5f);
                }
            }
            return dimenPixel;
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /**
     * Chooses the portrait or the landscape resource from the current configuration, and returns 0
     * whenever hasNavigationBar is false, which includes every non-Activity Context.
     */
    @TargetApi(14)
    public static int getNavigationBarHeight(Context context) {
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if(hasNavigationBar(context)) {
            return getDimenByName(context, isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
        }
        return 0;
    }

    /**
     * Returns 0 below API 14 or when no navigation bar is detected; otherwise returns the width
     * resource through getDimenByName.
     */
    @TargetApi(14)
    public static int getNavigationBarWidth(Context context) {
        if(Build.VERSION.SDK_INT < 14 || !hasNavigationBar(context))
            return 0;

        return getDimenByName(context, "navigation_bar_width");
    }

    /**
     * getRealSize reports the full display, including the areas under the bars; the window manager
     * comes from the application context, so an Activity is not required.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowMgr = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowMgr.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowMgr = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        windowMgr.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Any exception, such as Resources.NotFoundException for an id that has no resource entry,
     * makes the method return the empty string instead.
     */
    public static String getResourceName(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * For example, a real height of 2340 with a 72 px status bar and a 126 px navigation bar gives
     * 2142.
     */
    public static int getContentHeight(Context context) {
        return getScreenHeight(context) - getStatusAndNavigationHeight(context);
    }

    /**
     * Reads only the system Resources, with no rescaling and no default, and throws
     * Resources.NotFoundException when the platform defines no status_bar_height.
     */
    public static int getSystemStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Uses the same system-versus-app comparison as getDimenByName, but falls back to the
     * system-only value on error and to 26 dp when the result is still 0.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        int dimenPixel = 0;
        if(resourceId > 0) {
            try {
                dimenPixel = context.getResources().getDimensionPixelSize(resourceId);
                int systemDimenPixel = resources.getDimensionPixelSize(resourceId);
                if(systemDimenPixel >= dimenPixel) {
                    dimenPixel = systemDimenPixel;
                } else {
                    // rescale by the ratio of system density to app density, rounding half away from zero
                    float scaled = dimenPixel * resources.getDisplayMetrics().density / context.getResources().getDisplayMetrics().density;
                    dimenPixel = (int) (scaled >= 0 ? scaled + 0.5f : scaled - 0.5f);
                }
            } catch (Exception e) {
                // If getSystemStatusBarHeight throws here, the exception leaves this method,
                // because this catch block does not guard it.
                dimenPixel = getSystemStatusBarHeight();
            }
        }
        // This also covers a missing resource id; for example, at density 3.0 the default is 78
        // px.
        if(dimenPixel == 0) {
            dimenPixel = DisplayUtils.dpToPx(context, 26);
        }
        return dimenPixel;
    }

    /**
     * getNavigationBarHeight checks hasNavigationBar again, so the decor view is scanned twice
     * when a bar is present.
     */
    public static int getStatusAndNavigationHeight(Context context) {
        if(hasNavigationBar(context)) {
            return getStatusBarHeight(context) + getNavigationBarHeight(context);
        } else {
            return  getStatusBarHeight(context);
        }
    }

    /**
     * True in portrait, or when the smallest width is at least 600 dp; a 360 dp device in
     * landscape gives false.
     */
    public static boolean isNavigationAtBottom(Activity activity) {
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return getSmallestWidthDp(activity) >= 600f || isPortrait;
    }

    /**
     * Finds a visible decor-view child whose resource entry name is navigationBarBackground; when
     * one exists, a global setting or the system UI flags then decide whether the bar counts as
     * shown.
     */
    public static boolean hasNavigationBar(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        boolean hasNav = false;
        for (int i = 0, count = rootView.getChildCount(); i < count; i++) {
            View childView = rootView.getChildAt(i);
            int id = childView.getId();
            // Views with no id have no resource name to compare, so they are skipped.
            if (id != View.NO_ID) {
                String resName = getResourceName(activity, id);
                if ("navigationBarBackground".equals(resName) && childView.getVisibility() == View.VISIBLE) {
                    hasNav = true;
                    break;
                }
            }
        }
        if (hasNav) {
            boolean hasAppearMode = DeviceUtils.hasNavigationBarHideSetting();
            // The global setting is read only on API 17 to 28, and only when
            // DeviceUtils.hasNavigationBarHideSetting() returns true.
            if (hasAppearMode && Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT < 29) {
                try {
                    int status = Settings.Global.getInt(activity.getContentResolver(), "navigationbar_hide_bar_enabled");
                    // A value of 0 counts as a shown bar, and any other value counts as hidden; a
                    // missing setting throws, which drops through to the flag check.
                    return status == 0;
                } catch (Exception e) {
                }
            }
            int systemUiFlag = rootView.getSystemUiVisibility();
            // The bar counts as present unless SYSTEM_UI_FLAG_HIDE_NAVIGATION is set on the decor
            // view.
            return (systemUiFlag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return false;
    }
}
