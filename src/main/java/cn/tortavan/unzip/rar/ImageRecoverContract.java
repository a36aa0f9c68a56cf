package cn.tortavan.unzip.rar;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

/**
 * View lists the calls made on the screen; Presenter is the presenter side, bound to View
 * through BasePresenter.
 */
public interface ImageRecoverContract {

    interface View extends BaseView {


        void onProgress(int progress);

        void showImages(List<ImageInfo> data);

        void showRecoverable(List<ImageInfo> data);

        void onFileTypeChanged(int viewType);

        void onSortChanged(int viewType);

        void selectAll();
    }

    interface Presenter extends BasePresenter<View> {

        void onPathsFound(List<String> paths);

        void onImagesFound(List<ImageInfo> data);

        void onScanStarted();

        void onScanFinished(boolean has, List<ImageInfo> total);

        void onImagesSelected(List<ImageInfo> data);

        void onImagesRecovered(List<ImageInfo> data);

    }
}
