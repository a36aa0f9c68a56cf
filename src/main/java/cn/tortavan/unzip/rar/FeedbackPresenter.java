/*
 * Sends user feedback, loads the user's feedback list and marks feedback as read. Each action is
 * an Rx call on mDataManager, registered through addSubscribe and delivered to a BaseObserver
 * bound to mView. A successful list load calls markFeedbackRead. A successful read mark posts a
 * FeedBackReadEvent on RxBus's default bus. submitFeedback shows a loading dialog, and both its
 * onNext and its onError dismiss it.
 */
package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.BaseResponse;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.FeedBackReadEvent;

import java.util.List;

public class FeedbackPresenter extends RxPresenter<FeedbackContract.View> implements FeedbackContract.Presenter {
    @Override
    public void submitFeedback(String imgs, String content) {
        mView.showLoadingDialog();
        // The data manager takes content first and images second, the reverse of this method's
        // parameter order.
        addSubscribe(mDataManager.submitFeedback(content, imgs)
                .compose(RxUtils.applySchedulers())
                .subscribeWith(new BaseObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        // A status of 1 counts as success and the view's onSubmitSuccess runs. Any
                        // other status only shows the server message, so the user stays on the
                        // form.
                        if (response.getStatus() == 1) {
                            mView.showToast(response.getMsg());
                            mView.onSubmitSuccess();
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first, then the dialog shown at
                        // the start is closed.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void loadFeedbackList(int status) {
        // The status is sent as its decimal string, so 2 becomes "2". unwrapResult turns the
        // response into the plain list that onNext receives.
        addSubscribe(mDataManager.getFeedbackList(String.valueOf(status))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.unwrapResult())
                .subscribeWith(new BaseObserver<List<UserFeedbackListBean>>(mView) {
                    @Override
                    public void onNext(List<UserFeedbackListBean> list) {
                        mView.showFeedbackList(list);
                        // Every successful list load sends one read-mark request, so loading the
                        // list twice sends two.
                        markFeedbackRead();
                    }
                }));
    }

    @Override
    public void markFeedbackRead() {
        addSubscribe(mDataManager.markFeedbackRead()
                .compose(RxUtils.applyBackgroundSchedulers())
                .subscribeWith(new BaseObserver<BaseResponse>(mView) {

                    @Override
                    public void onNext(BaseResponse value) {
                        if (value.getStatus() == 1) {
                            RxBus.getDefault().post(new FeedBackReadEvent());
                        }
                    }

                    // The empty body replaces BaseObserver's onError, so a failed read mark never
                    // reaches the view.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
