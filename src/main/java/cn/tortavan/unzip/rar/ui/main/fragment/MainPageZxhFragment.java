/*
 * Runs the home screen: it shows device storage use, the user's avatar, a rotating ad banner, an
 * optional survey entry and a service entry, and it routes taps on the menu tiles to file screens.
 * A tile tap goes through onViewClicked to the presenter or straight to handleMenuClick, and the
 * permission callbacks then pick between opening the screen at once and the folder-access path. On
 * that path, pendingView holds the tapped tile through PermissionDialog and the system folder
 * picker, and onActivityResult replays it once a folder grant is stored. The banner adapter and
 * the click handler share adList, so banner positions map straight to list indices.
 */
package cn.tortavan.unzip.rar.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.main.GetAdBean;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog.BaseHitDialog;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.help.HelpV1Activity;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other.OneFragmentActivity;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.webview.CommonWebviewActivity;
import cn.daltaro.zld.zip.zipcommonlib.widget.CircularProgressView;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.AnalyticsHelper;
import cn.tortavan.unzip.rar.ConfigHelper;
import cn.tortavan.unzip.rar.DocumentFileUtils;
import cn.tortavan.unzip.rar.FileNavigator;
import cn.tortavan.unzip.rar.FileSizeFormatter;
import cn.tortavan.unzip.rar.MainPageContract;
import cn.tortavan.unzip.rar.MainPagePresenter;
import cn.tortavan.unzip.rar.OnViewClickListener;
import cn.tortavan.unzip.rar.PermissionDialog;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.StorageHelper;
import cn.tortavan.unzip.rar.WeChatHelper;
import cn.tortavan.unzip.rar.ui.my.activity.ComboZxhActivity;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.misatix.file.manager.ui.activity.FileManagerActivity;
import cn.misatix.file.manager.ui.activity.ImageOrVideoFileActivity;
import cn.misatix.file.manager.ui.activity.ImportActivity;
import cn.misatix.file.manager.ui.activity.PicCompressActivity;
import cn.misatix.file.manager.ui.activity.VideoCompressListActivity;
import cn.misatix.file.manager.ui.activity.WifiImportActivity;
import cn.misatix.file.manager.ui.fragment.NearestFragment;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zld.inlandlib.ui.activity.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds its views with ButterKnife and gets its presenter from inject(); the view methods below
 * are what MainPageContract.View asks the presenter side to be able to call.
 */
public class MainPageZxhFragment extends BaseFragment<MainPagePresenter> implements MainPageContract.View {
    /**
     * Passed to DocumentFileUtils.requestTreeAccess and matched again in onActivityResult, so both
     * sides must use this same value.
     */
    public static final int REQUEST_CODE_PICK_FILE = 1001;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.tv_sdk_zoom)
    public TextView tvSdkZoom;
    @BindView(R.id.tv_sdk_total_zoom)
    public TextView tvSdkTotalZoom;
    @BindView(R.id.progress_zoom)
    public CircularProgressView progressZoom;
    @BindView(R.id.ll_survey)
    public LinearLayout ll_survey;
    @BindView(R.id.tv_survey_title)
    public TextView tv_survey_title;
    @BindView(R.id.ll_service)
    public LinearLayout ll_service;

    /**
     * Starts empty so initBanner can build its adapter before any ads exist; showAdList later
     * swaps in the loaded list, and onAdItemClick reads from whichever list is current.
     */
    public List<GetAdBean> adList = new ArrayList<>();
    /**
     * Created on first use in showPermissionDialog and reused after that.
     */
    public BaseHitDialog permissionHitDialog;

    /**
     * The last tile sent down the folder-access path; it is set only in performWithPermission and
     * stays until the next such tap replaces it.
     */
    public View pendingView;
    /**
     * Built once in requestStoragePermission; its callback reads pendingView when fired, so a
     * reused dialog still acts on the newest tap.
     */
    public PermissionDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void inject() {
        // initEventAndData and every click path call mPresenter, so this must have run before
        // them.
        mPresenter = new MainPagePresenter();
    }

    @Override
    public void updataUserInfoView() {
        // Same avatar load as in initEventAndData; a circular crop with the default header shown
        // until the image arrives.
        Glide.with(getActivity()).load(AdManager.getHeaderUrl()).circleCrop().placeholder(R.mipmap.def_header).into(ivHeader);
    }

    @Override
    public FragmentActivity getViewContext() {
        return getActivity();
    }

    public static MainPageZxhFragment newInstance() {
        return new MainPageZxhFragment();
    }

    // 将字节大小转换为GB（1GB = 1000 * 1000 * 1000 字节）
    public final String formatGigabytes(Long byteSize) {
        // Uses decimal units, not 1024-based: 64,000,000,000 bytes gives 64.00GB. The format uses
        // the default locale, so the decimal separator can differ by device, and a null argument
        // throws when it is unboxed.
        return String.format("%.2fGB", byteSize / (1000.0 * 1000 * 1000));
    }

    @Override
    public void initEventAndData() {
        // 存储可用空间与总空间
        long totalBytes = StorageHelper.getTotalStorage();
        // Both values are read once here, so the label and ring reflect storage at the moment the
        // view is set up.
        long freeBytes = StorageHelper.getFreeStorage();
        this.tvSdkZoom.setText("可用" + formatGigabytes(Long.valueOf(freeBytes)) + "/共" + formatGigabytes(Long.valueOf(totalBytes)));
        // Used share as a whole percent, truncated: total 128e9 and free 32e9 give 96e9/128e9 =
        // 0.75, so 75. With a total of 0 the float division gives NaN, which the int cast turns
        // into 0.
        this.progressZoom.setProgress((int) ((((float) (totalBytes - freeBytes)) / ((float) totalBytes)) * 100.0f));
        Glide.with(getActivity()).load(AdManager.getHeaderUrl()).circleCrop().placeholder(R.mipmap.def_header).into(ivHeader);
        // The banner is configured before loadAds, so it already has an adapter when showAdList
        // feeds it data.
        initBanner();

        mPresenter.loadAds();
        setupServiceEntry();
        showSurveyEntry();
    }

    @Override
    public void showSurveyEntry() {
        // The stored entrance title doubles as the on/off switch; a missing or empty value hides
        // the survey row.
        String surveyTitle = (String) SpUtils.get("home_entrance", "");
        if (!TextUtils.isEmpty(surveyTitle)) {
            tv_survey_title.setText(surveyTitle);
            ll_survey.setVisibility(View.VISIBLE);
        } else ll_survey.setVisibility(View.GONE);
    }

    @Override
    public void setupServiceEntry() {
        // Visibility is decided again each time this runs, from WeChatHelper.isFeatureEnabled(4).
        ll_service.setVisibility(WeChatHelper.isFeatureEnabled(4) ? View.VISIBLE : View
                .GONE);
        // Each call installs a fresh listener, replacing the earlier one, so repeated calls do not
        // stack handlers.
        ll_service.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                WeChatHelper.launchMiniProgram((BaseActivity) getActivity(),
                        "YOUR_WECHAT_APP_ID", "");
            }
        });
    }

    @Override
    public void showAdList(List<GetAdBean> adList) {
        // The field is replaced before setDatas, so a click on the new pages indexes into the same
        // list the banner shows.
        this.adList = adList;
        banner.setDatas(adList);
        banner.start();
    }

    public final void initBanner() {
        // Each slide stays for 4000 ms before the banner moves on.
        banner.setLoopTime(4000);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);

        // 设置圆角 Outline
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounded corners of 8dp, converted to pixels, computed from the view's current
                // size so they follow layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), FileSizeFormatter.dipToPx(8.0F));
            }
        });
        // Without clipping to the outline, the rounded shape would not cut off the page content.
        banner.setClipToOutline(true);

        // Keeps one neighbouring page built on each side, so swiping to it does not wait for its
        // image to load.
        banner.getViewPager2().setOffscreenPageLimit(1);
        //设置图片加载器(这里配合的是Glide图片加载框架)
        banner.setAdapter(new BannerImageAdapter<GetAdBean>(adList) {
            @Override
            public void onBindView(BannerImageHolder holder, GetAdBean ad, int position, int size) {
                Context context = holder.itemView.getContext();
                ImageView imageView = holder.imageView;
                // Each page shows its ad's pic_url; no placeholder is set, so the slot stays blank
                // until the image loads.
                Glide.with(context).load(ad.getPic_url()).into(imageView);
            }
        });

        // The listener ignores the ad object it is given and looks the ad up by position in adList
        // instead.
        banner.setOnBannerListener((ad, position) -> onAdItemClick(position));
    }

    private void onAdItemClick(int position) {
        // Type 2 opens the in-app web page titled "详情", type 3 hands the link to the presenter,
        // types 4 and 6 open ComboZxhActivity, and any other type does nothing. For 2 and 3 an
        // empty jump_url skips the action.
        switch (adList.get(position).getType()) {
            case 2:
                if (!TextUtils.isEmpty(adList.get(position).getJump_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", "详情");
                    bundle.putString("key_link", adList.get(position).getJump_url());
                    startActivity(WebviewActivity.class, bundle);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(adList.get(position).getJump_url())) {
                    mPresenter.openUrl(getActivity(), adList.get(position).getJump_url());
                }
                break;
            case 6:
            case 4:
                Bundle bundle = new Bundle();
                startActivity(ComboZxhActivity.class, bundle);
                break;
            default:
        }
    }

    @Override
    public void showAdDislikeSelected() {

    }

    /**
     * Both fast paths run pendingView at once: for example, with all-files access granted the
     * dialog is never shown.
     */
    public final void requestStoragePermission() {
        if (StorageHelper.isAllFilesAccess()) {
            handleMenuClick(pendingView);
            return;
        }
        if(!StorageHelper.needsPermissionRequest()){
            handleMenuClick(pendingView);
            return;
        }
        // The dialog is created once and only shown again on later calls.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.Callback() {
                @Override
                public void onAllowed() {
                    // Dismisses first, then opens the pending tile without asking for a folder
                    // grant.
                    permissionDialog.dismiss();
                    handleMenuClick(pendingView);
                }

                @Override
                public void onOpenSettings() {
                    // Opens the system folder picker; the dialog stays open, and the chosen folder
                    // comes back through onActivityResult under REQUEST_CODE_PICK_FILE.
                    DocumentFileUtils.requestTreeAccess(getActivity(), REQUEST_CODE_PICK_FILE);
                }
            });
        }
        permissionDialog.show();

    }

    /**
     * With folder access already held, the tile opens directly; otherwise it is remembered so the
     * permission flow can replay it later.
     */
    public final void performWithPermission(View view){
        if (DocumentFileUtils.hasTreeAccess(getActivity())) {
            handleMenuClick(view);
        } else {
            pendingView=view;
            requestStoragePermission();
        }
    }

    /**
     * Maps a tile id to its screen and logs a function-name event. Most tiles also send a
     * MobclickAgent event, but compression, import, Quark and Wi-Fi tiles log only through
     * AnalyticsHelper. Ids not listed do nothing.
     */
    public final void handleMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_compress_pic:
                startActivity(PicCompressActivity.class);
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "图片压缩");

                break;
            case R.id.ll_compress_video:
                startActivity(VideoCompressListActivity.class);
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "视频压缩");

                break;
            case R.id.ll_container_aduio:
                FileNavigator.openAudio((BaseActivity)
                        getActivity(), "音频", 1);
                MobclickAgent.onEvent(getActivity(), "home_menu_audio");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "音频");
                break;
            case R.id.ll_container_baidu:
                // The scan path comes from config key "baidu_file", falling back to "scan_all";
                // the QQ, WeChat and Quark tiles below follow the same pattern with their own
                // keys.
                FileNavigator.openBrowser((BaseActivity) getActivity(), ConfigHelper.getString("baidu_file",
                                "scan_all"),
                        "百度网盘", 1, "baidu_file", "clear_all");
                MobclickAgent.onEvent(getActivity(), "home_menu_baidupan");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "百度");
                break;
            case R.id.ll_container_document:
                FileNavigator.openDocument((BaseActivity)
                        getActivity(), "文档", 1);
                MobclickAgent.onEvent(getActivity(), "home_menu_doc");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "文档");
                break;
            case R.id.ll_container_download:
                startActivity(FileListActivity.class,
                        FileListActivity.newBundle(4, false));
                MobclickAgent.onEvent(getActivity(), "home_menu_download");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "下载");
                break;
            case R.id.ll_container_import:
                startActivity(ImportActivity.class);
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "导入");
                break;
            case R.id.ll_container_kuake:
                FileNavigator.openBrowser((BaseActivity) getActivity(), ConfigHelper.getString("kuake_file",
                                "scan_all"),
                        "夸克", 1, "kuake_file", "clear_all");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "夸克");
                break;
            case R.id.ll_container_near:
                // Hosts NearestFragment inside the generic one-fragment activity, with a white
                // background and an empty title.
                startActivity(OneFragmentActivity.class, OneFragmentActivity.newBundle("", NearestFragment
                        .getInstance(), R.color.white));
                MobclickAgent.onEvent(getActivity(), "home_menu_nearest");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "最近");
                break;
            case R.id.ll_container_pic:
                startActivity(ImageOrVideoFileActivity.class, ImageOrVideoFileActivity.newBundle
                        (5, false));
                MobclickAgent.onEvent(getActivity(), "home_menu_pic");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "图片");
                break;
            case R.id.ll_container_qq:
                FileNavigator.openBrowser((BaseActivity) getActivity(), ConfigHelper.getString("qq_file",
                                "scan_all"),
                        "QQ/TIM", 1, "qq_file", "clear_all");
                MobclickAgent.onEvent(getActivity(), "home_menu_qq");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "QQ");
                break;
            case R.id.ll_container_video:
                startActivity(ImageOrVideoFileActivity.class, ImageOrVideoFileActivity.newBundle
                        (6, false));
                MobclickAgent.onEvent(getActivity(), "home_menu_video");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "视频");
                break;
            case R.id.ll_container_wechat:
                FileNavigator.openBrowser((BaseActivity) getActivity(), ConfigHelper.getString("wx_file",
                                "scan_all"),
                        "微信", 1, "wx_file", "clear_all");
                MobclickAgent.onEvent(getActivity(), "home_menu_wx");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName", "微信");
                break;
            case R.id.ll_container_wifi:
                startActivity(WifiImportActivity.class);
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName",
                        "wifi导入");
                break;
            case R.id.ll_container_xmly:
                startActivity(FileListActivity.class,
                        FileListActivity.newBundle(11, false));
                MobclickAgent.onEvent(getActivity(), "home_menu_xmly");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName",
                        "喜马拉雅");
                break;
            case R.id.ll_container_zip:
                FileNavigator.openZip((BaseActivity) getActivity(), "压缩包", 1);
                MobclickAgent.onEvent(getActivity(), "home_menu_zip");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName",
                        "压缩包");

                break;
            case R.id.ll_container_zoom:
                startActivity(FileManagerActivity.class,
                        FileManagerActivity.newBundle(false));
                MobclickAgent.onEvent(getActivity(), "home_menu_sd_zoom");
                AnalyticsHelper.onEventWithKey(getActivity(), "Um_Event_FileFunction", "Um_Key_FunctionName",
                        "手机储存");
                break;
            default:
                break;
        }
    }

    public void showPermissionDialog(View v) {
        // Created once, but its listener is reset below on every call, so the allow button always
        // acts on the latest v.
        if (permissionHitDialog == null) {
            permissionHitDialog = new BaseHitDialog(getActivity(), getString(R.string
                    .permission_write_and_read), "不允许", "允许");
        }
        // Outside taps cannot dismiss it, so the user must choose one of the two buttons.
        permissionHitDialog.setCanceledOnTouchOutside(false);
        permissionHitDialog.setOnDialogClickListener(new BaseHitDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                permissionHitDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                permissionHitDialog.dismiss();
                // Allowing sends the same view back through the presenter's click handling;
                // denying only closes the dialog.
                mPresenter.handleViewClick(v);
            }
        });
        permissionHitDialog.show();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is dropped before the request code is checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_FILE:
                Uri treeUri = data.getData();
                if(treeUri!=null){
                    // Keeps only the read and write bits from the returned flags and makes the
                    // folder grant persistable, so the URI stays usable after the app restarts.
                    getActivity().getContentResolver().takePersistableUriPermission(treeUri,
                            data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    // Resumes the tile that started the folder request, if one was recorded.
                    if(pendingView!=null){
                        handleMenuClick(pendingView);
                    }
                }
                break;
        }
    }

    @OnClick({2131231271, 2131231431, 2131231429, 2131231402, 2131231423, 2131231372, 2131231385, 2131231386,
            2131231392, 2131231395, 2131231425, 2131231424, 2131231403, 2131231375, 2131231427, 2131231251, 2131231575,
            2131231585, 2131231400, 2131232230, 2131231367, 2131231368, 2131231560})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, so a double tap does not open
        // two screens.
        if (isFastRepeatClick()) {
            return;
        }
        // The survey row opens the stored survey_url titled "问卷调查" (survey), and help opens its
        // own screen. The storage, media, recent, compression and Wi-Fi tiles go through
        // presenter.openFeature; import opens with no permission step; every other id goes to
        // presenter.handleViewClick.
        switch (view.getId()) {
            case R.id.ll_survey:
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.newBundle((String) SpUtils.get
                        ("survey_url", ""), "问卷调查"));
                break;
            case R.id.tv_help:
                startActivity(HelpV1Activity.class);
                break;
            case R.id.ll_container_zoom:
            case R.id.ll_container_pic:
            case R.id.ll_container_near:
            case R.id.ll_container_video:

            case R.id.ll_compress_pic:
            case R.id.ll_compress_video:

            case R.id.ll_container_wifi:
                mPresenter.openFeature(view);
                break;
            case R.id.ll_container_import:
                handleMenuClick(view);
                break;
            default:
                mPresenter.handleViewClick(view);
        }
    }

    @Override
    public void showRegisteReadWritePermissionErro(View view) {
        // A failed read/write permission check shows the explanation dialog, whose allow button
        // sends the tap back through the presenter.
        showPermissionDialog(view);
    }

    @Override
    public void showRegisteReadWritePermissionSucc(View view) {
        // With all-files access, any tile opens directly. Otherwise, on a restricted device, every
        // tile except pictures, video, Wi-Fi, both compression tiles and recent files needs folder
        // access first. For example, the WeChat tile goes to performWithPermission there, while
        // the picture tile opens at once.
        if (StorageHelper.isAllFilesAccess()) {
            handleMenuClick(view);
            return;
        }
        if (StorageHelper.isRestrictedDevice() && view.getId() != R.id.ll_container_pic && view.getId() != R.id
                .ll_container_video && view.getId() != R.id.ll_container_wifi && view.getId() != R.id
                .ll_compress_pic && view.getId() != R.id.ll_compress_video && view.getId() != R.id
                .ll_container_near) {
            performWithPermission(view);
        } else {
            handleMenuClick(view);
        }
    }
}
