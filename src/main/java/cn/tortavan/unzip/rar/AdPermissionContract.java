/*
 * MVP contract for the page that shows ads and gates its actions on storage and camera permission.
 * The presenter takes the clicks and loads ads. The clicked android View travels with the click
 * and with the grant and deny callbacks, so an outcome can be tied to the control that asked for
 * it.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.main.GetAdBean;

/**
 * The home/tool page's ads and storage/camera permission gate.
 */
public interface AdPermissionContract {

    interface View extends BaseView {
        void onStorageGranted(android.view.View view);

        /** The storage permission was refused (it may be asked again). */
        void onStorageDenied(android.view.View view);

        void onCameraGranted(android.view.View view);

        void showAds(List<GetAdBean> ads);

        void updataUserInfoView();

        void showAdDislikeSelected();
    }

    interface Presenter extends BasePresenter<View> {
        void onStorageClick(android.view.View view);

        void onCameraClick(android.view.View view);

        void onMessageSet(String message);

        void onTitleSet(String title);

        void loadAds();
    }
}
