/*
 * Declares the main screen's View callbacks that the presenter drives, such as permission results,
 * update info, the promotion countdown and the VIP refresh. It also holds a static share helper
 * for the tab pages, which finds the current main screen through AppManager and forwards files to
 * its shareFiles.
 */
package cn.tortavan.unzip.rar;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.SoftUpdateBean;

/**
 * The main screen (tab host): what MainPresenter and the tab pages ask of it.
 */
public interface MainContract {

    /** The pages' share button: the selected paths go to the main screen, which signs guests in first. */
    static void shareSelected(BaseActivity activity, List<String> paths) {
        // Each path becomes a File without any check that it exists.
        ArrayList<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        // View here is MainContract.View, not android.view.View. The lookup returns null when no
        // main screen is registered, and then nothing is shared, just as with an empty path list.
        View main = AppManager.getInstance().find(View.class);
        if (!files.isEmpty() && main != null) {
            main.shareFiles(activity, files);
        }
    }

    interface View extends BaseView {
        FragmentActivity getViewContext();

        void openFeedback();

        void onOutsideImport(String path);

        void showRegisteReadWritePermissionSucc(android.view.View view);

        void showRegisteReadWritePermissionErro(android.view.View view);

        void refreshView();

        void onExit();

        void onInitFinished();

        void refreshVipStatus();

        void showSoftUpdate(SoftUpdateBean softUpdateBean);

        void handleAdView(BaseActivity activity, ImageView imageView, ViewGroup viewGroup, ViewGroup viewGroup2, int action);

        void startPromotionCountdown(int seconds);

        void shareFiles(BaseActivity activity, ArrayList<File> files);

        void handleAd(BaseActivity activity, int id);

        void showBottomTab(boolean isShowBottomTab);

        void showTab(int tabType);

        void showPraiseIfNeeded(int rateView);
    }
}
