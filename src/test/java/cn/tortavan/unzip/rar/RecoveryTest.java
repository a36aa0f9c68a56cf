/*
 * Drives ScanController end to end under Robolectric. The tests build disk images that hold known
 * files at known offsets, start disk, root and folder scans, and read the result messages the
 * controller posts. Each test takes a fresh controller from controller(), whose listener pushes
 * every message type into the shared messages queue. awaitFinish then drains that queue until it
 * sees type 3. Other tests cover pausing, resuming and stopping, a failing read, ZIP entry listing
 * and the save toast text.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    /**
     * The listener and the test thread both use this queue, and LinkedBlockingQueue lets
     * awaitFinish block with a timeout. Each element is the "msgtype" of one result Bundle.
     */
    final LinkedBlockingQueue<Integer> messages = new LinkedBlockingQueue<>();

    ScanController controller() {
        // resetInstance replaces the singleton, so a previous test's listener, source or found
        // items do not carry over.
        ScanController controller = ScanController.resetInstance();
        controller.init(RuntimeEnvironment.getApplication());
        controller.setResultListener((Bundle b) -> messages.add(b.getInt("msgtype")));
        return controller;
    }

    static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the ZIP stream before toByteArray runs, so the central
        // directory is part of the returned bytes.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // One entry sits under a directory path, so readers see a nested name as well as a
            // top-level one.
            for (String name : new String[] {"a.txt", "b/c.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("text of " + name).getBytes());
            }
        }
        return out.toByteArray();
    }

    /** Waits for a finish (3) message, skipping progress. */
    void awaitFinish() throws Exception {
        // Polls for up to 20 seconds per message. Every message before the finish must be neither
        // 4 nor 5.
        for (Integer type; (type = messages.poll(20, TimeUnit.SECONDS)) != 3; ) {
            assertTrue(type != null && type != 4 && type != 5);
        }
    }

    @Test
    public void diskScanFindsZipPdfAndJpegAmongJunk() throws Exception {
        scanFindsZipPdfAndJpegAmongJunk("");
    }

    /** Root mode reads the image through the helper that RootShell installs and starts with su. */
    @Test
    public void rootScanFindsZipPdfAndJpegAmongJunk() throws Exception {
        // Points Environment's data directory at a new temp folder, then creates data/<package>
        // inside it so the app data directory exists for root mode.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", Files.createTempDirectory("android").toFile());
        new File(Environment.getDataDirectory(), "data/" + RuntimeEnvironment.getApplication().getPackageName()).mkdirs();
        scanFindsZipPdfAndJpegAmongJunk("root");
    }

    void scanFindsZipPdfAndJpegAmongJunk(String mode) throws Exception {
        // The next line pads the text to exactly 300 bytes: the header, then spaces, then the
        // six-byte "%%EOF\n" trailer. That length matches the 0300 written in the header.
        String pdfText = "%PDF-1.4\n1 0 obj<</Linearized 1/L 0300/O 3>>endobj\n";
        pdfText = pdfText + new String(new char[300 - pdfText.length() - 6]).replace('\0', ' ') + "%%EOF\n";
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40 by 30 RGB image encoded by ImageIO gives real JPEG bytes without a fixture
        // file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[][] files = {zip(), pdfText.getBytes(), jpeg.toByteArray()};
        byte[] junk = new byte[1024];
        // The fixed seed 7 makes the junk bytes the same on every run.
        new Random(7).nextBytes(junk);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        image.write(junk);
        for (byte[] file : files) {
            image.write(file);
            // The padding makes the next file start on a 512-byte boundary. For example, a
            // 300-byte file gets 1024 - 300 = 724 junk bytes, so a file starting at 1024 is
            // followed by one at 2048.
            image.write(junk, 0, 1024 - file.length % 512);
        }
        File disk = File.createTempFile("disk", ".img");
        Files.write(disk.toPath(), image.toByteArray());

        ScanController controller = controller();
        controller.startTask(disk.getPath(), mode);
        awaitFinish();
        List<ArchiveFileBean> found = controller.getFoundItems();
        String[] types = {"ZIP", "PDF", "JPG"};
        // Files are expected in the order they were written, the first one just after the
        // 1024-byte junk prefix.
        long offset = 1024;
        assertEquals(3, found.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(types[i], found.get(i).getFileInfo().name);
            assertEquals(offset, found.get(i).getPosition());
            assertEquals(files[i].length, found.get(i).getFileSize());
            // Uses the same step as the padding loop: next start = start + length + 1024 - length
            // % 512.
            offset += files[i].length + 1024 - files[i].length % 512;
        }
    }

    @Test
    public void diskScanPausesResumesAndStops() throws Exception {
        File disk = File.createTempFile("sparse", ".img");
        disk.deleteOnExit();
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(disk, "rw")) {
            // setLength grows the file to 1 GiB without writing any data, so the scan is still
            // running when it is paused.
            file.setLength(1L << 30);
        }
        ScanController controller = controller();
        controller.startTask(disk.getPath(), "");
        // Pauses right after starting. The 100 ms sleep gives the worker time to stop before the
        // position is sampled.
        controller.pauseTask();
        Thread.sleep(100);
        long position = controller.getTaskPosition();
        Thread.sleep(200);
        assertTrue(controller.isTaskPaused());
        assertEquals(position, controller.getTaskPosition());
        controller.resumeTask();
        // Waits up to 100 × 20 ms = 2 s for the position to move after resume.
        for (int i = 0; i < 100 && controller.getTaskPosition() == position; i++) {
            Thread.sleep(20);
        }
        assertTrue(controller.getTaskPosition() > position);
        controller.stopTask();
        assertFalse(controller.isTaskRunning());
        // A stopped scan must not post the finish message.
        assertFalse(messages.contains(3));
    }

    /** A block whose read fails is reported and passed over; the scan still ends. */
    @Test
    public void diskScanPassesOverUnreadableBlocks() throws Exception {
        File disk = File.createTempFile("bad", ".img");
        Files.write(disk.toPath(), new byte[2048]);
        ScanController controller = controller();
        // The source is opened and then closed before the task runs, so the task reads through a
        // closed source. The expected result is a 4 first and a 3 later.
        controller.currentSource = new ReadableStream(disk.getPath(), "");
        controller.currentSource.open();
        controller.currentSource.close();
        // Runs the task on a plain thread instead of startTask so the test can join it. The 10 s
        // join bounds a hang, and cancel stops the task if it is still running.
        ScanController.DiskScanTask task = controller.new DiskScanTask(0);
        Thread worker = new Thread(task);
        worker.start();
        worker.join(10000);
        task.cancel();
        assertFalse(worker.isAlive());
        // The first message must be 4, the report of the failed read.
        assertEquals(Integer.valueOf(4), messages.poll());
        assertTrue(messages.contains(3));
    }

    @Test
    public void folderScanFindsAZipFile() throws Exception {
        File dir = Files.createTempDirectory("volume").toFile();
        new File(dir, "sub").mkdir();
        byte[] zip = zip();
        Files.write(new File(dir, "sub/x.zip").toPath(), zip);
        ScanController controller = controller();
        // With a scan path set, an empty path and a null mode make startTask walk the folder. The
        // file sits one level down, so the walk has to enter subdirectories to find it.
        controller.setScanPath(dir.getPath());
        controller.startTask("", null);
        awaitFinish();
        ArchiveFileBean item = controller.getFoundItems().get(0);
        assertEquals(new File(dir, "sub/x.zip").getPath(), item.getPath());
        assertEquals(zip.length, item.getFileSize());
    }

    @Test
    public void zipInfoListsEntryNames() throws Exception {
        File file = File.createTempFile("info", ".zip");
        Files.write(file.toPath(), zip());
        ReadableStream stream = new ReadableStream(file.getPath(), null);
        stream.open();
        ZipFormatFileType format = new ZipFormatFileType();
        ArchiveFileBean bean = new ArchiveFileBean(format, format.getSignatures().get(0), 0);
        // The size is set by hand, so the first info line shows 9 rather than the real archive
        // length. The entries follow in archive order.
        bean.setFileSize(9);
        assertEquals("File size: 9 bytes\nFiles in archive:\na.txt\nb/c.txt", format.getFileInfo(stream, bean).getString("info"));
    }

    @Test
    public void saveHintNamesTheDocumentsFolder() {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowToast records the toast. The expected text is the given title, a newline, then a
        // fixed message.
        SaveNotifier.getInstance().showSaveHint(app, 3, "已保存", "recover", 1);
        assertEquals("已保存\n文档保存成功，您可在【手机存储/Documents/文件中心】目录中查看。", ShadowToast.getTextOfLatestToast());
    }
}
