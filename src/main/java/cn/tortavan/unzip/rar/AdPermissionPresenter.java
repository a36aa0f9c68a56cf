/*
 * Gates storage and camera actions behind login state, VIP status, an ad setting and runtime
 * permissions, loads ads for the view, and turns bus events into view refreshes. Every bus
 * subscription and request is kept through addDisposable. A click either reports access to the
 * view at once or goes through checkAndRequestPermission, which may stop with a toast when an
 * earlier refusal is remembered, and otherwise shows a hint popup and starts the permission
 * request. Request results dismiss the popup and write the refusal flags in SpUtils that the next
 * check reads. The popup and the dialog are created lazily and reused.
 */
package cn.tortavan.unzip.rar;

import android.view.View;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.main.GetAdBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.adevent.HomeFragmentAdDislikeEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.event.adevent.ToolFragmentAdDislikeEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.LoginEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.LogoutEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.UpdataUserInfoEvent;
import cn.daltaro.zld.zip.zipcommonlib.widget.permission.PermissionApplyHintPop;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AdPermissionPresenter
        extends RxPresenter<AdPermissionContract.View>
        implements AdPermissionContract.Presenter {

    /**
     * Built on the first showSettingsDialog call with the view context of that moment and reused
     * afterwards; only its click listener is replaced on each show.
     */
    public AdDislikeDialog adDislikeDialog;
    /**
     * Built on the first permission check with the storage hint text and reused for both request
     * types; the request observers dismiss it when a result arrives.
     */
    public PermissionApplyHintPop permissionHintPop;

    @Override
    public void attachView(AdPermissionContract.View view) {
        super.attachView(view);
        // Each handler calls mView. Calling attachView twice subscribes again, and every event is
        // then handled twice.
        subscribeRxEvents();
    }

    public void release() {
    }

    @Override
    public void onStorageClick(View view) {
        // Decision order: a VIP user gets access with no permission check at all; a logged-in
        // non-VIP user with ads enabled only sees the settings dialog; a logged-in user with ads
        // disabled and a logged-out user both take the same permission path. Example: logged in,
        // not VIP, ads enabled means no permission prompt, even if storage access is missing.
        if (UserManager.isLoggedIn()) {
            if (VipHelper.isVip()) {
                mView.onStorageGranted(view);
            } else if (!AdManager.isAdDisabled()) {
                showSettingsDialog();
            } else {
                if (PermissionConfig.hasStorageAccess()) {
                    mView.onStorageGranted(view);
                } else {
                    // Type 1 selects the storage branch of checkAndRequestPermission.
                    checkAndRequestPermission(view, 1);
                }
            }
        } else {
            if (PermissionConfig.hasStorageAccess()) {
                mView.onStorageGranted(view);
            } else {
                checkAndRequestPermission(view, 1);
            }
        }
    }

    /**
     * Camera access has no login or VIP gating, unlike storage.
     */
    @Override
    public void onCameraClick(View view) {
        if (PermissionConfig.hasCameraAccess()) {
            mView.onCameraGranted(view);
        } else {
            checkAndRequestPermission(view, 2);
        }
    }

    @Override
    public void onMessageSet(String message) {

    }

    @Override
    public void onTitleSet(String title) {

    }

    @Override
    public void loadAds() {
        // Ad type "2" is requested. On success the list goes to the view unchanged. On any error
        // the built-in one-item list is shown, so the view gets a list on both paths.
        addDisposable(mDataManager.getAdsByType("2")
                .compose(RxTransformers.ioMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdBean>>(null) {
                    @Override
                    public void onNext(List<GetAdBean> getAdBeans) {
                        mView.showAds(getAdBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the fallback list is
                        // shown.
                        super.onError(e);
                        mView.showAds(createDefaultAdList());
                    }
                }));
    }

    /**
     * Builds a new list on each call, holding one banner entry with id "1", type 4 and an empty
     * jump URL.
     */
    public final List<GetAdBean> createDefaultAdList() {
        List<GetAdBean> getAdBeanList = new ArrayList<>();
        GetAdBean getAdBean = new GetAdBean();
        getAdBean.setId("1");
        getAdBean.setType(4);
        getAdBean.setPic_url("http://res.example/company/pictext/images/banner/banner1.png");
        getAdBean.setJump_url("");
        getAdBeanList.add(getAdBean);
        return getAdBeanList;
    }

    public final void showSettingsDialog() {
        if (adDislikeDialog == null) {
            adDislikeDialog = new AdDislikeDialog(mView.getViewContext(), PermissionConfig.adDislikeText());
        }
        // Confirm hands off to VipHelper with the current view context; cancel does nothing beyond
        // what the dialog does itself.
        adDislikeDialog.setOnDialogClickListener(new AdDislikeDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                VipHelper.openVip(mView.getViewContext());
            }

            @Override
            public void onCancel() {
            }
        });
        adDislikeDialog.show();
    }

    /**
     * Type 1 means storage and type 2 means camera; only these two values start a request. A
     * remembered refusal plus a still-missing permission ends the call with a toast and no prompt.
     */
    public void checkAndRequestPermission(View v, int type) {
        if (type == 1) {//请求存储权限
            boolean isRefuseWritePermission = (boolean) SpUtils.get("is_refuse_write_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                    .append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
            // Example: after a storage request ended in refusal, the flag is true. While
            // READ_EXTERNAL_STORAGE stays ungranted, each later click only shows the toast. The
            // flag becomes false only when a storage request is granted.
            if (!rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") && isRefuseWritePermission) {
                UriUtils.showToast(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                return;
            }
        } else if (type == 2) {//请求摄像头权限
            boolean isRefuseCameraPermission = (boolean) SpUtils.get("is_refuse_camera_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                    .append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
            // Nothing in this class sets the camera flag back to false once a request has stored
            // true.
            if (!rxPermissions.isGranted("android.permission.CAMERA") && isRefuseCameraPermission) {
                UriUtils.showToast(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                return;
            }
        }
        if (permissionHintPop == null) {
            permissionHintPop = new PermissionApplyHintPop(mView.getViewContext(), PermissionConfig.storageHintText());
        }
        // The popup is shared between both types, so its text is reset on every call rather than
        // relying on the text given at construction.
        if (type == 1) {
            permissionHintPop.setHintText(PermissionConfig.storageHintText());
        } else if (type == 2) {
            permissionHintPop.setHintText(PermissionConfig.cameraHintText());
        }
        // The request is subscribed before showPop is called; the result handlers are what dismiss
        // the popup.
        if (type == 1) {
            requestStoragePermission(v);
        } else if (type == 2) {
            requestCameraPermission(v);
        }
        permissionHintPop.showPop();
    }

    public final void subscribeRxEvents() {
        // Events are observed on the main thread because every handler updates the view. Logout,
        // login and user-info updates all refresh the user info view, and both ad-dislike events
        // mark the dislike as selected.
        addDisposable(RxBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogout));
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogin));
        addDisposable(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoUpdated));
        addDisposable(RxBus.getDefault().toObservable(ToolFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onToolAdDislike));
        addDisposable(RxBus.getDefault().toObservable(HomeFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHomeAdDislike));
    }

    private void onLogout(LogoutEvent event) {
        mView.updataUserInfoView();
    }

    private void onLogin(LoginEvent event) {
        mView.updataUserInfoView();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) {
        mView.updataUserInfoView();
    }

    private void onToolAdDislike(ToolFragmentAdDislikeEvent event) {
        mView.showAdDislikeSelected();
    }

    private void onHomeAdDislike(HomeFragmentAdDislikeEvent event) {
        mView.showAdDislikeSelected();
    }

    public final void requestStoragePermission(View view) {
        // Both storage permissions are requested together, so a single result covers read and
        // write.
        addDisposable(rxPermissions.requestCombined(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                ).compose(RxTransformers.ioMain())
                .subscribeWith(new BaseObserver<PermissionResult>(mView) {
                    @Override
                    public void onNext(PermissionResult permission) {
                        // The hint popup closes on every outcome before the branch runs.
                        if (permissionHintPop != null) permissionHintPop.dismissPop();
                        // Granted clears the refusal flag. Denied sets it and tells the view. The
                        // remaining case shows a toast and sets the flag, but does not call
                        // onStorageDenied.
                        if (permission.granted) {
                            mView.onStorageGranted(view);
                            SpUtils.put("is_refuse_write_permission", false);
                        } else if (permission.denied) {
                            SpUtils.put("is_refuse_write_permission", true);
                            mView.onStorageDenied(view);
                        } else {
                            UriUtils.showToast(
                                    mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read)
                            );
                            SpUtils.put("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public final void requestCameraPermission(View view) {
        // Only CAMERA is requested, so requestEach delivers a single result.
        addDisposable(rxPermissions.requestEach("android.permission.CAMERA")
                .compose(RxTransformers.ioMain())
                .subscribeWith(new BaseObserver<PermissionResult>(mView) {
                    @Override
                    public void onNext(PermissionResult permission) {
                        if (permissionHintPop != null) permissionHintPop.dismissPop();
                        // Only a grant reaches the view; both refusal branches just record the
                        // flag, and the third one also shows a toast.
                        if (permission.granted) {
                            mView.onCameraGranted(view);
                        } else if (permission.denied) {
                            SpUtils.put("is_refuse_camera_permission", true);
                        } else {
                            UriUtils.showToast(
                                    mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_camera)
                            );
                            SpUtils.put("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
