package cn.tortavan.unzip.rar;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

/**
 * Presenter lists the calls made on the screen; View2 is the presenter side, bound to Presenter
 * through BasePresenter.
 */
public interface ImageRecoverContract {

    interface Presenter extends BaseView {


        void onProgress(int progress);

        void showImages(List<ImageInfo> data);

        void showRecoverable(List<ImageInfo> data);

        void onFileTypeChanged(int viewType);

        void onSortChanged(int viewType);

        void selectAll();
    }

    interface View2 extends BasePresenter<Presenter> {

        void onPathsFound(List<String> paths);

        void onImagesFound(List<ImageInfo> data);

        void onScanStarted();

        void onScanFinished(boolean has, List<ImageInfo> total);

        void onImagesSelected(List<ImageInfo> data);

        void onImagesRecovered(List<ImageInfo> data);

    }
}
