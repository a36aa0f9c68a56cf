/*
 * Checks shared screens, dialogs and presenters under Robolectric: a filler screen's binding, the
 * unzip error dialog and its service link, audio preview playback and teardown, the feedback round
 * trip through the backend, and both callback forms of the permission dialog. Backend tests point
 * api_base_url at a local server on a free port. Asynchronous steps are drained by idling the main
 * looper, and playSong prepares a fixed-length audio file for both audio tests.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.FeedBackReadEvent;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.webview.CommonWebviewActivity;
import cn.tortavan.unzip.rar.constxxx.Const1Activity;
import cn.tortavan.unzip.rar.server.BackendServer;
import cn.tortavan.unzip.rar.voswaxxx.Voswa4Activity;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void fillerScreenOpensOnItsLayout() {
        // The screen must open, and its imageView field must be bound to the view with id
        // imageView.
        Voswa4Activity activity = Robolectric.setupActivity(Voswa4Activity.class);
        assertEquals(R.id.imageView, activity.imageView.getId());
    }

    @Test
    public void unzipErrorDialogShowsReasonClosesAndOpensTheBackendsServicePage() throws Exception {
        BackendServer server = new BackendServer(0, "stubs/cn/tortavan/unzip/rar/server/backend-data.json");
        SpUtils.put("api_base_url", "http://127.0.0.1:" + server.start() + "/");
        Const1Activity activity = Robolectric.setupActivity(Const1Activity.class);
        ZipErrorDialog dialog = new ZipErrorDialog(activity);
        // 密码错误 (wrong password) must appear unchanged in the reason view.
        dialog.setFailReason("密码错误");
        dialog.showDialog();
        assertEquals("密码错误", dialog.failReasonView.getText().toString());
        // Cancel must dismiss the dialog, which is then shown again so that the service link can
        // be tapped.
        dialog.dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.dialog.isShowing());
        dialog.showDialog();
        dialog.dialog.findViewById(R.id.tv_service).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The started web screen gets key_url. Fetching it must return a page containing 官方客服
        // (official support), which shows that the link comes from the backend.
        String page = new String(new URL(next.getStringExtra("key_url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("官方客服"));
        server.stop();
    }

    /** Opens the audio preview on a 65-second song.mp3, as a tap on an audio file does. */
    private static AudioPreviewDialog playSong() throws Exception {
        Const1Activity activity = Robolectric.setupActivity(Const1Activity.class);
        File song = new File(activity.getFilesDir(), "song.mp3");
        // 16 zero bytes only make the file exist. The duration comes from the media info provider,
        // not from the file's contents.
        Files.write(song.toPath(), new byte[16]);
        // Every source reports a duration of 65000 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        AudioPreviewDialog preview = new AudioPreviewDialog(activity);
        preview.playAudio("song.mp3", song.getPath(), "");
        return preview;
    }

    @Test
    public void audioPreviewPlaysPausesSeeksAndStopsOnClose() throws Exception {
        AudioPreviewDialog preview = playSong();
        // Idling runs the prepare callback, which fills the texts and starts playback. 65000 ms is
        // shown as 01:05.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("song.mp3", preview.audioNameText.getText().toString());
        assertEquals("格式：mp3", preview.audioInfoText.getText().toString());
        assertEquals("01:05", preview.totalTimeText.getText().toString());
        assertTrue(preview.mediaPlayer.isPlaying());
        preview.playButton.performClick();
        assertFalse(preview.mediaPlayer.isPlaying());
        // The dialog seeks when tracking stops, so the progress is set and onStopTrackingTouch is
        // then fired by hand. The player must end up at 30000 ms.
        preview.progressBar.setProgress(30000);
        shadowOf(preview.progressBar).getOnSeekBarChangeListener().onStopTrackingTouch(preview.progressBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, preview.mediaPlayer.getCurrentPosition());
        // The shadow is kept before close because closing nulls the field. The END state shows
        // that the player was released.
        ShadowMediaPlayer player = shadowOf(preview.mediaPlayer);
        preview.dialog.findViewById(R.id.iv_cancel).performClick();
        assertFalse(preview.dialog.isShowing());
        assertNull(preview.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void audioPreviewClosedWhilePreparingReleasesThePlayer() throws Exception {
        AudioPreviewDialog preview = playSong();
        ShadowMediaPlayer player = shadowOf(preview.mediaPlayer);
        // With ASSERT, any call that the player's current state forbids fails the test, so closing
        // while the player is still preparing must avoid such calls and still release it.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        preview.dialog.findViewById(R.id.iv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(preview.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void feedbackReachesBackendComesBackAndIsMarkedRead() throws Exception {
        BackendServer server = new BackendServer(0, "stubs/cn/tortavan/unzip/rar/server/backend-data.json");
        SpUtils.put("api_base_url", "http://127.0.0.1:" + server.start() + "/");
        List<String> calls = new ArrayList<>();
        List<UserFeedbackListBean> listed = new ArrayList<>();
        FeedbackPresenter presenter = new FeedbackPresenter();
        // Each callback is appended to calls in order, so the exact sequence can be asserted:
        // loading, dismiss, 提交成功 (submitted), success.
        presenter.attachView(new FeedbackContract.View() {
            public void onSubmitSuccess() { calls.add("success"); }
            public void showFeedbackList(List<UserFeedbackListBean> list) { listed.clear(); listed.addAll(list); calls.add("list"); }
            public Context getViewContext() { return AppUtils.getApp(); }
            public void showToast(String msg) { calls.add(msg); }
            public void showLoadingDialog() { calls.add("loading"); }
            public void dismissLoadingDialog() { calls.add("dismiss"); }
            public void showError() { }
        });
        // Subscribed before the list is loaded, because loading the list is expected to post one
        // FeedBackReadEvent.
        TestObserver<FeedBackReadEvent> read = RxBus.getDefault().toObservable(FeedBackReadEvent.class).test();
        presenter.submitFeedback("", "文件打不开");
        awaitCall(calls, "success");
        assertEquals(List.of("loading", "dismiss", "提交成功", "success"), calls);
        presenter.loadFeedbackList(0);
        awaitCall(calls, "list");
        assertEquals("文件打不开", listed.get(0).content);
        read.awaitCount(1);
        calls.clear();
        presenter.loadFeedbackList(0);
        awaitCall(calls, "list");
        // A second load must show the entry with is_read 1, which shows that the first load marked
        // it read on the backend.
        assertEquals(1, listed.get(0).is_read);
        server.stop();
    }

    /**
     * Polls up to 200 rounds of 25 ms while idling the looper. It asserts nothing itself and
     * leaves the exact checks to its callers.
     */
    private static void awaitCall(List<String> calls, String call) throws InterruptedException {
        for (int i = 0; i < 200 && !calls.contains(call); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void permissionDialogButtonsReachEachCallersForm() {
        FragmentActivity activity = Robolectric.setupActivity(Const1Activity.class);
        List<String> calls = new ArrayList<>();
        // The two forms use different callback pairs: onCancel and onConfirm for one, onAllowed
        // and onOpenSettings for the other. The left and right buttons must reach the pair of the
        // form in use.
        PermissionDialog mainForm = new PermissionDialog(activity, new PermissionDialog.Callback() {
            public void onCancel() { calls.add("cancel"); }
            public void onConfirm() { calls.add("confirm"); }
        });
        PermissionDialog homeForm = new PermissionDialog(activity, new PermissionDialog.Callback() {
            public void onAllowed() { calls.add("allowed"); }
            public void onOpenSettings() { calls.add("settings"); }
        });
        for (PermissionDialog dialog : List.of(mainForm, homeForm)) {
            dialog.showDialog();
            dialog.leftButton.performClick();
            // show() reopens the dialog after the left button has closed it. The final check shows
            // that the right button closes it as well.
            dialog.show();
            dialog.rightButton.performClick();
        }
        assertEquals(List.of("cancel", "confirm", "allowed", "settings"), calls);
        assertFalse(homeForm.dialog.isShowing());
    }
}
