/*
 * Extends the ad and permission presenter with home-page entry points. These are a feature entry
 * that checks storage access first, a click passthrough, a browser launcher for ad links, and a
 * subscription that shows the survey entry whenever switch config arrives.
 */
package cn.tortavan.unzip.rar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zld.zip.zipcommonlib.core.event.SwitchConfigEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The home page's presenter: AdPermissionPresenter's ads and storage permission flow, under the
 * names the home page calls.
 */
public class MainPagePresenter extends AdPermissionPresenter {

    /** The start's switches may be stored after the home page is built: it shows them then. */
    @Override
    public void attachView(AdPermissionContract.View view) {
        super.attachView(view);
        // The cast assumes the attached view is a MainPageContract.View; any other view type fails
        // only when an event arrives. Delivery moves to the main thread because the view is
        // touched.
        addSubscribe(RxBus.getDefault().toObservable(SwitchConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> ((MainPageContract.View) mView).showSurveyEntry()));
    }

    /** An entry that needs the storage permission, whoever the user is. */
    public void openFeature(View view) {
        if (PermissionConfig.hasStorageAccess()) {
            mView.onStorageGranted(view);
        } else {
            checkAndRequestPermission(view, 1);
        }
    }

    public void handleViewClick(View view) {
        onStorageClick(view);
    }

    /** Opens an ad's link in the browser. */
    public void openUrl(FragmentActivity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Without an app to handle the link, the user sees a toast instead of a crash.
            mView.showToast(activity.getString(R.string.no_app_to_open));
        }
    }
}
