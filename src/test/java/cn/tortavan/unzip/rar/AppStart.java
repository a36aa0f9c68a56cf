/*
 * Each pass builds the activity named by the current intent, lets it settle, optionally accepts
 * the privacy dialog, and then takes the next intent that screen started. The last screen built is
 * the one captured. The capture draws the activity window and every dialog still showing into one
 * bitmap sized to the activity, printing visible texts along the way.
 */
package cn.tortavan.unzip.rar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.tortavan.unzip.rar.server.BackendServer;

/**
 * The start command (README), not a test: starts the backend stand-in on loopback and runs the app
 * in its host, Robolectric, from the manifest (its Application, then the launcher activity and each
 * screen that one opens), saves target/start.png of the screen it reaches and prints the texts on
 * it. With -Dagree it goes on through the privacy dialog's agree button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(0, "stubs/cn/tortavan/unzip/rar/server/backend-data.json");
        SpUtils.put("api_base_url", "http://127.0.0.1:" + server.start() + "/");
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launch intent begins the chain. The loop ends when a screen starts
        // nothing, which leaves screen as the last one built.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The class named in the intent is loaded by name, and setup drives it through create,
            // start and resume.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Clicks only when -Dagree is set and the latest dialog is a showing AlertDialog whose
            // positive button reads the app's agree string, so that other dialogs are left alone.
            if (Boolean.getBoolean("agree") && dialog instanceof AlertDialog && dialog.isShowing()
                    && app.getString(R.string.agree).equals(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                settle();
            }
            // getNextStartedActivity removes the intent from the queue, so each started screen is
            // built once.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        // The activity's decor view comes first and sets the bitmap size. Dialogs that are still
        // showing are layered over it in the order they were shown.
        List<View> windows = new ArrayList<>();
        windows.add(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        View root = windows.get(0);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        System.out.println("Screen: " + screen.getClass().getName());
        for (View window : windows) {
            if (window != root) {
                // Each dialog is drawn over a part-transparent black dim and centred by shifting
                // the canvas by half the size difference. Example: a 1080x1920 root with a 900x600
                // dialog gives a shift of (90, 660). save and restore keep the shift from reaching
                // the next window.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            if (window != root) {
                canvas.restore();
            }
            // Texts print per window in drawing order, with the activity first.
            printTexts(window);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 does not change the pixels.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    /** Lets the backend answer and the screen's posted and delayed work run. */
    private static void settle() throws InterruptedException {
        // 30 rounds of a 50 ms real sleep plus 100 ms of looper time give about 1.5 s of wall time
        // for backend replies and 3 s of looper time for delayed posts.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with its whole subtree, and views with empty text print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
