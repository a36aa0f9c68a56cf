/*
 * Lets the home page satisfy AdPermissionContract.View through default methods. These forward ads
 * and storage results, show toasts, and treat camera grants, loading dialogs and errors as no-ops.
 * Implementers therefore supply only the home-page methods.
 */
package cn.tortavan.unzip.rar;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.main.GetAdBean;

/**
 * The home page as its presenter, MainPagePresenter (an AdPermissionPresenter), sees it: the
 * AdPermissionContract view calls come to the home page's own names.
 */
public interface MainPageContract {

    interface View extends AdPermissionContract.View {
        FragmentActivity getViewContext();

        void setupServiceEntry();

        void showSurveyEntry();

        void showAdList(List<GetAdBean> adList);

        void showRegisteReadWritePermissionErro(android.view.View view);

        void showRegisteReadWritePermissionSucc(android.view.View view);

        @Override
        default void showAds(List<GetAdBean> ads) {
            showAdList(ads);
        }

        @Override
        default void onStorageGranted(android.view.View view) {
            showRegisteReadWritePermissionSucc(view);
        }

        @Override
        default void onStorageDenied(android.view.View view) {
            showRegisteReadWritePermissionErro(view);
        }

        @Override
        default void onCameraGranted(android.view.View view) {
        }

        @Override
        default void showToast(String msg) {
            // Relies on getViewContext returning a non-null activity; the message is shown
            // briefly.
            Toast.makeText(getViewContext(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        default void showLoadingDialog() {
        }

        @Override
        default void dismissLoadingDialog() {
        }

        @Override
        default void showError() {
        }
    }
}
