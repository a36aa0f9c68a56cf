/*
 * Declares the contract between the feedback screen and its presenter; BasePresenter<View> ties
 * the presenter to this View, which gets results through onSubmitSuccess and showFeedbackList.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.UserFeedbackListBean;

/**
 * The feedback screen: send feedback, list what was sent, mark the replies read.
 */
public interface FeedbackContract {

    interface View extends BaseView {
        void onSubmitSuccess();

        void showFeedbackList(List<UserFeedbackListBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void submitFeedback(String imgs, String content);

        void loadFeedbackList(int status);

        void markFeedbackRead();
    }
}
