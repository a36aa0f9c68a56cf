/*
 * Robolectric tests that drive the app's start-up, main screen and file import through their real
 * activities, with a local BackendServer serving the remote settings. Each backend test builds a
 * data file (optionally edited via data()), starts the server, points the stored "api_base_url" at
 * it and stops it at the end. Asynchronous work is waited for by polling with await() while
 * draining the main looper. Results are read from SharedPreferences helpers, shown dialogs and the
 * next started activity. Many checks reach into screen fields directly, so those fields must stay
 * visible to this package.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog.UpdateDialog;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other.OneFragmentActivity;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.misatix.file.manager.ui.activity.FileManagerActivity;
import cn.misatix.file.manager.ui.activity.ImageOrVideoFileActivity;
import cn.misatix.file.manager.ui.activity.ImportActivity;
import cn.misatix.file.manager.ui.activity.PicCompressActivity;
import cn.misatix.file.manager.ui.activity.VideoCompressListActivity;
import cn.misatix.file.manager.ui.activity.WifiImportActivity;
import cn.misatix.file.manager.ui.fragment.NearestFragment;
import cn.tortavan.unzip.rar.server.BackendServer;
import cn.tortavan.unzip.rar.ui.main.activity.MainZxhActivity;
import cn.tortavan.unzip.rar.ui.main.fragment.MainPageZxhFragment;
import cn.tortavan.unzip.rar.ui.other.OnlyLookZxhActivity;
import cn.tortavan.unzip.rar.ui.other.WelZxhActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Relative path, so tests must run with the module directory as the working directory for the
     * file to be found.
     */
    private static final String DATA = "stubs/cn/tortavan/unzip/rar/server/backend-data.json";

    /**
     * Port 0 is passed to the server; the port actually bound is what start() returns, and it goes
     * into the stored base URL. This must run before an activity is set up, or the app calls
     * whatever URL was stored earlier.
     */
    private static BackendServer startBackend(String data) throws Exception {
        BackendServer server = new BackendServer(0, data);
        SpUtils.put("api_base_url", "http://127.0.0.1:" + server.start() + "/");
        return server;
    }

    /** The backend's data file with texts replaced: from, to, from, to... */
    private static String data(String... replacements) throws Exception {
        // Replacements use String.replace, so every occurrence is changed and a "from" text that
        // is absent leaves the data unchanged without failing. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException on the last pair.
        String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // The edited text goes to a fresh temporary file so the shared stub stays untouched for
        // the other tests. Its path is what BackendServer receives.
        File data = File.createTempFile("backend", ".json");
        Files.write(data.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return data.getPath();
    }

    /**
     * Polls at most 200 times with a 25 ms sleep, about 5 seconds in all. Each round idles the
     * main looper so results posted from background threads are delivered. The final assertTrue
     * makes a timeout fail the test instead of passing silently.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Peeks rather than pops, so repeated calls in await() see the same intent. It returns null
     * when nothing has been started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A tap past the screens' repeat guards (500 ms, and ButterKnife's one tap a frame). */
    private static void click(MainZxhActivity activity, int id) {
        // Re-enables ButterKnife's shared flag, which stays off after one click until the next
        // frame runs. Clearing both lastClickTime fields defeats the 500 ms guard in the activity
        // and in the current fragment. The reflected field names must match those classes.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setField(activity, "lastClickTime", 0L);
        ReflectionHelpers.setField(activity.currentFragment, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Utility classes read the application through this static, so it is set before any
        // SpUtils call in the tests.
        AppUtils.sApplication = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartAgreeStoresConsentStartsServicesAndReachesMain() throws Exception {
        BackendServer server = startBackend(DATA);
        SpUtils.put("is_agree_privacy", false);
        // Clears any error handler left by earlier tests, so the non-null check below can only
        // pass if agreeing installed one.
        RxJavaPlugins.reset();
        WelZxhActivity wel = Robolectric.setupActivity(WelZxhActivity.class);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue((boolean) SpUtils.get("is_agree_privacy", false));
        assertNotNull(RxJavaPlugins.getErrorHandler());
        // Navigation to the main screen waits on asynchronous start-up work, hence polling instead
        // of an immediate check.
        await(() -> MainZxhActivity.class.getName().equals(started(wel)));
        server.stop();
    }

    @Test
    public void disagreeShowsExitDialogWhoseSecondButtonReturnsToPrivacy() {
        SpUtils.put("is_agree_privacy", false);
        WelZxhActivity wel = Robolectric.setupActivity(WelZxhActivity.class);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(privacy.isShowing());
        // The exit dialog's right button dismisses it and re-shows the privacy dialog; no activity
        // may have started.
        exit.findViewById(R.id.tv_hit_right).performClick();
        assertFalse(exit.isShowing());
        assertTrue(privacy.isShowing());
        assertNull(started(wel));
    }

    @Test
    public void browseOnlyPageShowsThenAgreeingThereGoesOnToMain() throws Exception {
        BackendServer server = startBackend(DATA);
        SpUtils.put("is_agree_privacy", false);
        ActivityController<WelZxhActivity> wel = Robolectric.buildActivity(WelZxhActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button opens the browse-only page; its intent is replayed by hand because
        // Robolectric does not launch it.
        Intent onlyLook = shadowOf(wel.get()).getNextStartedActivity();
        // The welcome activity is taken to stopped, as it would be under the new page, so
        // restart().resume() later triggers its return path.
        wel.pause().stop();
        OnlyLookZxhActivity look = Robolectric.buildActivity(OnlyLookZxhActivity.class, onlyLook).setup().get();
        // The unzip entry appears only once the backend answer has arrived.
        await(() -> look.unzipLayout.getVisibility() == View.VISIBLE);
        look.findViewById(R.id.ll_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(look.isFinishing());
        wel.restart().resume();
        assertEquals(MainZxhActivity.class.getName(), started(wel.get()));
        server.stop();
    }

    @Test
    public void laterStartSkipsTheDialogKeepsTheBackendSettingsAndGoesToMain() throws Exception {
        // Edits the stub so scan_paths carries one entry and home_entrance a non-empty title. The
        // test checks both values are stored after a start that already has consent.
        BackendServer server = startBackend(data("\"scan_paths\": {}", "\"scan_paths\": {\"wx_file\": \"/sdcard/WeiXin\"}",
                "\"home_entrance\": \"\"", "\"home_entrance\": \"问卷\""));
        SpUtils.put("is_agree_privacy", true);
        WelZxhActivity wel = Robolectric.setupActivity(WelZxhActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> MainZxhActivity.class.getName().equals(started(wel)) && "问卷".equals(SpUtils.get("home_entrance", ""))
                && "/sdcard/WeiXin".equals(ConfigHelper.getString("wx_file", "scan_all")));
        // Keys absent from scan_paths fall back to the caller's default, here "scan_all".
        assertEquals("scan_all", ConfigHelper.getString("qq_file", "scan_all"));
        server.stop();
    }

    @Test
    public void eachTabShowsItsPage() {
        MainZxhActivity main = Robolectric.setupActivity(MainZxhActivity.class);
        assertTrue(main.unzipPageFragment.isVisible());
        // The tabs and pages arrays are matched by index. The loop starts away from the unzip
        // page, which is visible at launch, so each tap causes a real switch.
        int[] tabs = {R.id.ll_tab_zip, R.id.ll_tab_my, R.id.ll_tab_home, R.id.ll_tab_unzip};
        Object[] pages = {main.zipPageFragment, main.myPageFragment, main.mainPageFragment, main.unzipPageFragment};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(pages[i], main.currentFragment);
            assertTrue(main.currentFragment.isVisible());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void outsideViewIntentImportsTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.zip");
        Files.write(file.toPath(), "zip".getBytes(StandardCharsets.UTF_8));
        MainZxhActivity main = Robolectric.buildActivity(MainZxhActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        assertEquals("zip", new String(Files.readAllBytes(Paths.get(PathUtils.getImportDirPath(), "notes.zip")), StandardCharsets.UTF_8));
        assertEquals(ImportActivity.class.getName(), started(main));
    }

    @Test
    public void updateDialogShowsOnlyWhenTheBackendsNewestVersionIsNewerThanTheApps() throws Exception {
        BackendServer server = startBackend(DATA);
        // A 0 start value lets the check tell that the update check ran. It becomes -1 when the
        // backend's version_code is not newer, and 3 once the edited data raises it from 1 to 2
        // and the UpdateDialog shows.
        SpUtils.put("update_status", 0);
        Robolectric.setupActivity(MainZxhActivity.class);
        await(() -> (int) SpUtils.get("update_status", 0) == -1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        server.stop();
        server = startBackend(data("\"version_code\": 1", "\"version_code\": 2"));
        Robolectric.setupActivity(MainZxhActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, (int) SpUtils.get("update_status", -1));
        server.stop();
    }

    @Test
    public void switchesAndScanFoldersAnsweringAfterTheWelcomePageLeftAreStoredAndShownOnTheHomePage() throws Exception {
        BackendServer server = startBackend(data("\"scan_paths\": {}", "\"scan_paths\": {\"wx_file\": \"/sdcard/WeiXin\"}",
                "\"home_entrance\": \"\"", "\"home_entrance\": \"问卷\""));
        SpUtils.put("is_agree_privacy", true);
        List<Runnable> backendCalls = new ArrayList<>();
        // Backend work on the io scheduler is queued here instead of run. That way the welcome
        // activity can be fully destroyed before any response arrives.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(backendCalls::add));
        Robolectric.buildActivity(WelZxhActivity.class).setup().pause().stop().destroy();
        MainZxhActivity main = Robolectric.setupActivity(MainZxhActivity.class);
        // Restores normal io scheduling before the queued calls run. The list is copied so tasks
        // scheduled through the captured scheduler during the run don't disturb iteration.
        RxJavaPlugins.setIoSchedulerHandler(null);
        new ArrayList<>(backendCalls).forEach(Runnable::run);
        await(() -> main.mainPageFragment.ll_survey.getVisibility() == View.VISIBLE
                && "/sdcard/WeiXin".equals(ConfigHelper.getString("wx_file", "scan_all")));
        // The title shown is the edited home_entrance text, proving the late answer reached both
        // storage and the home page.
        assertEquals("问卷", main.mainPageFragment.tv_survey_title.getText().toString());
        server.stop();
    }

    @Test
    public void homePageServiceEntryShowsWithTheMessagingAppAndOpensItThroughItsSdk() throws Exception {
        BackendServer server = startBackend(DATA);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo messaging = new PackageInfo();
        messaging.packageName = "com.tencent.mm";
        // The fake package's signature is read from the SDK's own constant, so the SDK's
        // installed-and-signed check accepts it.
        messaging.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(pm).installPackage(messaging);
        // A MAIN/LAUNCHER filter lets the SDK resolve a launcher activity to open.
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addActivityIfNotPresent(launcher);
        shadowOf(pm).addIntentFilterForActivity(launcher, main);
        MainPageZxhFragment home = Robolectric.setupActivity(MainZxhActivity.class).mainPageFragment;
        assertEquals(View.VISIBLE, home.ll_service.getVisibility());
        home.ll_service.performClick();
        // The launch is read from the application shadow rather than the activity, since the start
        // is expected not to go through the activity.
        assertEquals(launcher, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        server.stop();
    }

    @Test
    public void homePageShowsStorageAndBannerAndEachEntryOpensItsScreenAfterThePermissionFlow() throws Exception {
        BackendServer server = startBackend(DATA);
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // All-files access is set to errored while the legacy read/write permissions are granted.
        // Phone storage therefore still needs the folder tree grant, while the other entries open
        // directly.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainZxhActivity main = Robolectric.setupActivity(MainZxhActivity.class);
        click(main, R.id.ll_tab_home);
        MainPageZxhFragment home = main.mainPageFragment;
        // Checks the format only: two sizes in GB with two decimals each, since the values depend
        // on the environment.
        assertTrue(home.tvSdkZoom.getText().toString().matches("可用\\d+\\.\\d\\dGB/共\\d+\\.\\d\\dGB"));
        // The banner is filled from the backend data; the single ad is of type 4 in the stub.
        await(() -> home.banner.getRealCount() == 1);
        assertEquals(4, home.adList.get(0).getType());
        // Without the folder grant, the phone-storage entry asks for it, and the grant replays the tap.
        click(main, R.id.ll_container_zoom);
        assertNull(started(main));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The grant returned is a tree URI for Android/data on the primary volume, with read and
        // write flags. After it arrives, the saved tap is replayed and FileManagerActivity opens.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertEquals(FileManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int[] entries = {R.id.ll_container_pic, R.id.ll_container_video, R.id.ll_container_aduio, R.id.ll_container_document,
                R.id.ll_container_zip, R.id.ll_container_download, R.id.ll_container_near, R.id.ll_container_import,
                R.id.ll_container_wechat, R.id.ll_container_qq, R.id.ll_container_baidu, R.id.ll_container_kuake,
                R.id.ll_container_xmly, R.id.ll_container_wifi, R.id.ll_compress_pic, R.id.ll_compress_video};
        // Matched to entries by index, so both arrays must keep the same length and order when an
        // entry is added.
        Class<?>[] screens = {ImageOrVideoFileActivity.class, ImageOrVideoFileActivity.class, FileListActivity.class,
                FileListActivity.class, FileListActivity.class, FileListActivity.class, OneFragmentActivity.class,
                ImportActivity.class, FileListActivity.class, FileListActivity.class, FileListActivity.class,
                FileListActivity.class, FileListActivity.class, WifiImportActivity.class, PicCompressActivity.class,
                VideoCompressListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        server.stop();
    }

    @Test
    public void pagesShareThroughTheMainScreenSignedInOnlyAndUnzipEditModeHidesTheBottomTab() throws Exception {
        SpUtils.put("is_login", false);
        MainZxhActivity main = Robolectric.setupActivity(MainZxhActivity.class);
        main.unzipPageFragment.setEditMode(true);
        // Edit mode on the unzip page hides the bottom tab bar, and the back key leaves edit mode
        // and shows it again.
        assertEquals(View.GONE, main.llContainerBottom.getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, main.llContainerBottom.getVisibility());
        // A file in external storage gives the recent-files page something to list, which the
        // await below waits for.
        File file = new File(Environment.getExternalStorageDirectory(), "recent.txt");
        Files.write(file.toPath(), "recent".getBytes(StandardCharsets.UTF_8));
        OneFragmentActivity recent = Robolectric.buildActivity(OneFragmentActivity.class, new Intent()
                .putExtras(OneFragmentActivity.newBundle("", NearestFragment.getInstance(), R.color.white))).setup().get();
        NearestFragment page = (NearestFragment) recent.fragment;
        await(() -> !page.adapter.getData().isEmpty());
        page.getView().findViewById(R.id.tv_edit).performClick();
        // Sharing needs a selection, so edit mode is entered and all items are selected before
        // tapping share. With is_login false, the tap opens LoginActivity instead.
        page.adapter.selectAll();
        page.getView().findViewById(R.id.tv_share).performClick();
        assertEquals(LoginActivity.class.getName(), started(recent));
    }

    @Test
    public void outsideSendOfAContentUriImportsTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.docx");
        Files.write(file.toPath(), "docx".getBytes(StandardCharsets.UTF_8));
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        // The content URI is copied into the import folder under its display name.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "cn.tortavan.unzip.rar.fileprovider", file);
        MainZxhActivity main = Robolectric.buildActivity(MainZxhActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)).setup().get();
        assertEquals("docx", new String(Files.readAllBytes(Paths.get(PathUtils.getImportDirPath(), "contract.docx")), StandardCharsets.UTF_8));
        assertEquals(ImportActivity.class.getName(), started(main));
    }
}
