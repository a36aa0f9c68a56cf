/*
 * Drives the account screens under Robolectric: VIP purchase against the local backend, the
 * my-page entries and sign-in refresh, account deletion, feedback submission, and the two web
 * screens. Asynchronous results are awaited by polling while the main looper is idled. Tests that
 * need the backend start it through startBackend and stop it at the end.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.LogoutEvent;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.help.HelpV1Activity;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other.FeedBackActivity;
import cn.tortavan.unzip.rar.constxxx.Const1Activity;
import cn.tortavan.unzip.rar.server.BackendServer;
import cn.tortavan.unzip.rar.ui.main.fragment.MyPageZxhFragment;
import cn.tortavan.unzip.rar.ui.my.activity.ComboZxhActivity;
import cn.tortavan.unzip.rar.ui.my.activity.DelUserZxhActivity;
import com.zld.inlandlib.ui.activity.WebviewActivity;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Port 0 is passed to the server, and the port that start returns is written into
     * api_base_url, so the screens' requests reach this server.
     */
    private static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer(0, "stubs/cn/tortavan/unzip/rar/server/backend-data.json");
        SpUtils.put("api_base_url", "http://127.0.0.1:" + server.start() + "/");
        return server;
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 seconds in all, and runs the queued
     * main-looper work each round so that results posted to the main thread land. The final assert
     * fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void vipPageListsPlansMovesSelectionAndOnlyAPaidOrderTurnsVipOn() throws Exception {
        BackendServer server = startBackend();
        // createBundle(false, true) means the normal privilege adapter with promotion on, so
        // showGoods' is_hot rule picks the starting plan.
        ComboZxhActivity activity = Robolectric.buildActivity(ComboZxhActivity.class,
                new Intent().putExtras(ComboZxhActivity.createBundle(false, true))).setup().get();
        await(() -> activity.comboAdapter.getData().size() == 2);
        // With promotion on, the plan named 年度会员 (yearly membership) must be selected after
        // loading, and the first privilege is 无广告 (no ads).
        assertEquals("年度会员", activity.selected.getGoods_name());
        assertEquals("无广告", activity.desAdapter.getData().get(0).getTitle());
        RecyclerView plans = activity.findViewById(R.id.rv_combo);
        // Tapping row 0 must move the mark: row 0 becomes selected and row 1 is cleared.
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.comboAdapter.getItem(0).isSelec());
        assertFalse(activity.comboAdapter.getItem(1).isSelec());
        // Before setPaid(true), the result does not reach the paid branch, so the memo 支付未完成
        // (payment not completed) appears and VIP stays off.
        activity.findViewById(R.id.btn_pay).performClick();
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AdManager.isVip());
        // After setPaid(true), the next payment reaches the paid branch. The flag is reset at once
        // so that it does not carry over.
        PayTask.setPaid(true);
        activity.findViewById(R.id.btn_pay).performClick();
        await(AdManager::isVip);
        PayTask.setPaid(false);
        // finish() on the paid branch leaves the activity finishing.
        assertTrue(activity.isFinishing());
        server.stop();
    }

    @Test
    public void myPageShowsSignInStateAndOpensEachAccountScreen() {
        // The fragment is added to the host's content view with commitNow, so its views exist
        // before the asserts run.
        Const1Activity host = Robolectric.setupActivity(Const1Activity.class);
        MyPageZxhFragment page = MyPageZxhFragment.getInstance();
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        // Signed-out state: 点击登录 (tap to sign in) and 开通会员 (get VIP) are shown, and the
        // delete-account entry is hidden.
        assertEquals("点击登录", page.tvUserName.getText().toString());
        assertEquals("开通会员", page.tvVipState.getText().toString());
        assertEquals(View.GONE, page.tvDelUser.getVisibility());
        page.tvUserName.performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        // The name tap started LoginActivity. Its content view is a single Button whose click
        // signs in and finishes the screen.
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((Button) shadowOf(loginScreen).getContentView()).performClick();
        assertTrue(loginScreen.isFinishing());
        // Hiding and then showing the page is what makes it read the new sign-in state, after
        // which the name shows 已登录 (signed in).
        fragments.beginTransaction().hide(page).commitNow();
        fragments.beginTransaction().show(page).commitNow();
        assertEquals("已登录", page.tvUserName.getText().toString());
        // Parallel arrays: the entry at index i must start the screen at index i, compared by
        // class name.
        Class<?>[] screens = {ComboZxhActivity.class, FeedBackActivity.class, HelpV1Activity.class, DelUserZxhActivity.class};
        int[] entries = {R.id.tv_vip_state, R.id.tv_feedback, R.id.tv_help, R.id.tv_del_user};
        for (int i = 0; i < entries.length; i++) {
            page.getView().findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void deleteAccountSubmitSignsOutAndBackArrowCloses() {
        // The test starts signed in, and subscribes to LogoutEvent before the click so that
        // exactly one event is counted.
        SpUtils.put("is_login", true);
        TestObserver<LogoutEvent> logout = RxBus.getDefault().toObservable(LogoutEvent.class).test();
        DelUserZxhActivity activity = Robolectric.setupActivity(DelUserZxhActivity.class);
        activity.findViewById(R.id.btn_submit).performClick();
        assertFalse(AdManager.isLoggedIn());
        logout.assertValueCount(1);
        assertTrue(activity.isFinishing());
        // Drains pending main-thread work before a second instance tests the back arrow on its
        // own.
        shadowOf(Looper.getMainLooper()).idle();
        DelUserZxhActivity other = Robolectric.setupActivity(DelUserZxhActivity.class);
        other.findViewById(R.id.iv_navigation_bar_left).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void feedbackSubmitThenListShowsTheNewEntry() throws Exception {
        BackendServer server = startBackend();
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        // The add-image tap starts a picker. Feeding back RESULT_OK with one content URI must
        // change the label to 已选 1 张图片 (1 image selected).
        activity.tvAddImage.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals("已选 1 张图片", activity.tvAddImage.getText().toString());
        activity.etContent.setText("解压后文件名乱码");
        activity.findViewById(R.id.btn_submit).performClick();
        // After submit, the list must hold only the new entry and the input field must be cleared.
        await(() -> activity.listAdapter.getCount() == 1);
        assertEquals("解压后文件名乱码", activity.listAdapter.getItem(0));
        assertEquals("", activity.etContent.getText().toString());
        server.stop();
    }

    @Test
    public void webScreensShowTheirPageUnderTheirTitle() {
        // The ad screen reads key_title and key_link, and its WebView must load exactly that link.
        Intent ad = new Intent().putExtra("key_title", "详情").putExtra("key_link", "http://127.0.0.1:8080/ad.html");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, ad).setup().get();
        assertEquals("详情", web.getTitle().toString());
        assertEquals("http://127.0.0.1:8080/ad.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The help screen loads its page as data with a base URL rather than from a link, so the
        // HTML it loaded is checked for 解压 (extract).
        HelpV1Activity help = Robolectric.setupActivity(HelpV1Activity.class);
        assertEquals("使用帮助", help.getTitle().toString());
        assertTrue(shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("解压"));
    }
}
