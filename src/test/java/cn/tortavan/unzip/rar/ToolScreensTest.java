/*
 * Drives the picture compression, video compression and Wi‑Fi import screens end to end. Each test
 * seeds files on emulated external storage and launches the activity. It then clicks the
 * navigation-bar icon, select-all and compress, in that order. Next it drains the main looper.
 * Finally it checks the files under PathUtils' compress or import directory, plus any toast or
 * dialog. Rx io work is redirected to the trampoline scheduler before each test and restored
 * afterwards, so background jobs run synchronously.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import cn.misatix.file.manager.ui.activity.PicCompressActivity;
import cn.misatix.file.manager.ui.activity.VideoCompressListActivity;
import cn.misatix.file.manager.ui.activity.WifiImportActivity;
import cn.misatix.file.manager.wifi.service.CoreService;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {

    /**
     * Trampoline makes work scheduled on the io scheduler run inline on the calling thread.
     * Without it, idle() could return before compression has written its output, and the file
     * assertions would race.
     */
    @Before
    public void runRxInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Removes the scheduler override so it cannot leak into later tests run in the same JVM.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Runs every task queued on the paused main looper, including UI posts made once the inline Rx
     * work completes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesSelectedAllAreCompressedSmallerAndPraiseIsAsked() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        // Random noise compresses poorly, so the source files are large and the "output is
        // smaller" check has margin. Seed 7 keeps the bytes identical on every run.
        Bitmap noise = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1600 * 1200];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // ORing in 0xFF000000 forces full opacity, while nextInt(0x1000000) picks any 24-bit
            // RGB value.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        noise.setPixels(pixels, 0, 1600, 0, 0, 1600, 1200);
        for (String name : new String[]{"a.jpg", "b.png"}) {
            try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                noise.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // A non-image file in the same folder; the expected item count of 2 shows the scan keeps
        // only the two pictures.
        new File(folder, "notes.txt").createNewFile();
        PicCompressActivity activity = Robolectric.setupActivity(PicCompressActivity.class);
        idle();
        assertEquals(2, activity.fragment.adapter.getItemCount());
        activity.findViewById(R.id.iv_navigation_bar_right).performClick();
        activity.findViewById(R.id.tv_nav_allselec).performClick();
        activity.findViewById(R.id.tv_compress).performClick();
        idle();
        for (String name : new String[]{"a", "b"}) {
            // Both sources, including the PNG, are expected as .jpg files that keep their base
            // name.
            File out = new File(PathUtils.getCompressDirPath(), name + ".jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(out)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The 1600x1200 source scaled to 720 wide keeps its 4:3 ratio: 1200 * 720 / 1600 =
            // 540.
            assertEquals(720, options.outWidth);
            assertEquals(540, options.outHeight);
            assertTrue(out.length() < new File(folder, name + (name.equals("a") ? ".jpg" : ".png")).length());
        }
        // After a successful batch a dialog must be showing; the test name ties it to asking for
        // praise.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videosSelectedAllRunThroughTheEncoder() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mov");
        video.getParentFile().mkdirs();
        // Three arbitrary bytes stand in for the clip. The test checks only that an .mp4 named
        // after the source appears and that success is reported.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        VideoCompressListActivity activity = Robolectric.setupActivity(VideoCompressListActivity.class);
        idle();
        assertEquals(1, activity.fragment.adapter.getItemCount());
        activity.findViewById(R.id.iv_navigation_bar_right).performClick();
        activity.findViewById(R.id.tv_nav_allselec).performClick();
        activity.findViewById(R.id.tv_compress).performClick();
        idle();
        File out = new File(PathUtils.getCompressDirPath(), "clip.mp4");
        assertTrue(out.isFile());
        // The toast must embed both the file count, here 1, and the exact compress directory path.
        assertEquals("已压缩1个文件，保存在" + PathUtils.getCompressDirPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiImportShowsCopiesAddressAndTakesUploads() throws Exception {
        // Binding to port 0 lets the OS choose a free port. The number is then released for
        // CoreService to listen on.
        try (ServerSocket free = new ServerSocket(0)) {
            CoreService.port = free.getLocalPort();
        }
        WifiImportActivity activity = Robolectric.setupActivity(WifiImportActivity.class);
        // The service is created apart from the activity. It is destroyed in finally so its
        // listener is shut down even when an assertion fails.
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        try {
            idle();
            String address = ((TextView) activity.findViewById(R.id.tv_wifi_address)).getText().toString();
            // The shown address must be a dotted IPv4 URL ending in the chosen port and a slash.
            // The message argument prints the actual text on failure.
            assertTrue(address, address.matches("http://\\d+\\.\\d+\\.\\d+\\.\\d+:" + CoreService.port + "/"));
            activity.findViewById(R.id.tv_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // Appending "upload" relies on the trailing slash checked above.
            HttpURLConnection connection = (HttpURLConnection) new URL(address + "upload").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            // The hand-built multipart body uses boundary XyZ and carries two file parts, closed
            // by --XyZ--. The non-ASCII file name checks that part names are decoded as UTF-8 when
            // saved.
            String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"报告.txt\"\r\n"
                    + "Content-Type: text/plain\r\n\r\nhello\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"b.bin\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\nworld\r\n--XyZ--\r\n";
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            // getResponseCode sends the request and waits for the reply. The reads below expect
            // both parts to be stored by then.
            assertEquals(200, connection.getResponseCode());
            assertEquals("hello", new String(Files.readAllBytes(new File(PathUtils.getImportDirPath(), "报告.txt").toPath()), StandardCharsets.UTF_8));
            assertEquals("world", new String(Files.readAllBytes(new File(PathUtils.getImportDirPath(), "b.bin").toPath()), StandardCharsets.UTF_8));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void picturesOfOneNameKeepACopyEach() throws Exception {
        // beach.jpg and beach.png both map to the output name beach.jpg, so one of them must get a
        // numbered name.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        // A 4x4 image is enough, since only the output file names are checked.
        Bitmap dot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (String name : new String[]{"beach.jpg", "beach.png"}) {
            try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                dot.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        PicCompressActivity activity = Robolectric.setupActivity(PicCompressActivity.class);
        idle();
        activity.findViewById(R.id.iv_navigation_bar_right).performClick();
        activity.findViewById(R.id.tv_nav_allselec).performClick();
        activity.findViewById(R.id.tv_compress).performClick();
        idle();
        assertTrue(new File(PathUtils.getCompressDirPath(), "beach.jpg").isFile());
        // The collision suffix "(1)" goes before the extension; which source gets which name is
        // not asserted.
        assertTrue(new File(PathUtils.getCompressDirPath(), "beach(1).jpg").isFile());
    }

    @Test
    public void videosOfOneNameKeepACopyEachAndAVanishedOneFailsAlone() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Movies");
        folder.mkdirs();
        // clip.mov and clip.mp4 both map to clip.mp4, while gone.avi is listed and then deleted.
        for (String name : new String[]{"clip.mov", "clip.mp4", "gone.avi"}) {
            Files.write(new File(folder, name).toPath(), new byte[]{1, 2, 3});
        }
        VideoCompressListActivity activity = Robolectric.setupActivity(VideoCompressListActivity.class);
        idle();
        // Deleting the file after the list is built keeps its item selectable, but its source is
        // missing when encoding runs.
        new File(folder, "gone.avi").delete();
        activity.findViewById(R.id.iv_navigation_bar_right).performClick();
        activity.findViewById(R.id.tv_nav_allselec).performClick();
        activity.findViewById(R.id.tv_compress).performClick();
        idle();
        assertTrue(new File(PathUtils.getCompressDirPath(), "clip(1).mp4").isFile());
        // A count of 2 shows the vanished file is skipped without stopping the other two.
        assertEquals("已压缩2个文件，保存在" + PathUtils.getCompressDirPath(), ShadowToast.getTextOfLatestToast());
    }
}
