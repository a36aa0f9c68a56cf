package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.AppInfoBean;

import java.util.List;

/**
 * <p>
 * 应用信息加载回调
 */
public interface AppInfoCallbacks {

    /**
     * <p>
     * 应用信息加载发起回调
     */
    interface AppInfoCallback extends BasePresenter<AppInfoLoadListener> {

    }

    /**
     * <p>
     * 应用信息加载结果响应事件
     */
    interface AppInfoLoadListener extends BaseView {

        /**
         * <p>
         * 应用信息加载完成
         *
         * @param appInfos 应用信息
         */
        void onAppInfoLoaded(List<AppInfoBean> appInfos);
    }
}
