/*
 * Presenter and view contract for a scan screen: the presenter takes load lifecycle, refresh and
 * close events, and the view switches among loading, content, empty, error and retry states and
 * shows scan results, ad rates and ad time periods.
 */
package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTimePeriodConfigBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTypeRateBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.ScanFilePathBean;

import java.util.List;

public interface ScanContract {
    /**
     * Bound to a ScanView through BasePresenter's type parameter.
     */
    interface ScanPresenter extends BasePresenter<ScanView> {
        void onClose();

        void onLoadError();

        void onLoadStart();

        void onLoadSuccess();

        void onRefresh();
    }

    interface ScanView extends BaseView {
        void clearScanResult();

        void hideLoading();

        void onClose();

        void onShowAdTimePeriods(List<GetAdTimePeriodConfigBean> list);

        void showAdTypeRate(GetAdTypeRateBean getAdTypeRateBean);

        void showContent();

        void showEmpty();

        void showError();

        void showLoading();

        void showRetry();

        void showScanResult(ScanFilePathBean scanFilePathBean);
    }
}
