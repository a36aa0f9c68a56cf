/*
 * Small Android helpers: showing toasts, recognising content URIs, building the customer-service
 * address, and leaving the app for the app market or the home screen.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Toasts, document paths and the app's outside links (customer service, app market, home).
 */
public class UriUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Paths of the storage access framework's documents, as content:// URIs. */
    public static boolean isDocumentPath(String path) {
        // Null gives false, and so do file paths and URIs with any other scheme.
        return path != null && path.startsWith("content://");
    }

    /** The customer-service page, under the backend's address. */
    public static String getCustomerServiceUrl() {
        // The two parts are joined as they are, with no separator added between them.
        return DataManager.getBaseUrl() + AppUtils.getApp().getString(R.string.customer_service_url);
    }

    public static void goToAppMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Checking first avoids ActivityNotFoundException on devices without a market app; the
        // user sees a toast instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            showToast(activity, activity.getString(R.string.no_app_market));
        }
    }

    public static void exitToHome(AppCompatActivity activity) {
        // Sends the home intent to the launcher; the activity itself is not finished and stays in
        // its task.
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
