/*
 * Exercises the app's file screens end to end under Robolectric, using real files in the shadow
 * external storage, and asserts on adapter data, dialogs, started intents and the files written to
 * disk. It covers browsing, extracting and failure cleanup on the unzip page, compression and
 * split volumes on the zip page, the category lists, the picture viewer, recent files, import, the
 * multi-folder picker and the main tabs. setUp makes RxJava's io and main-thread schedulers run
 * inline, so work started by a click has finished when the click returns. The helpers build on one
 * another: write lays down fixtures, host and the activity builders open a screen, row lays out a
 * list so its holders exist, and click taps one and drains the main looper.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other.OneFragmentActivity;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.viewholder.FileDateMshdViewHolder;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.misatix.file.manager.ui.activity.FileManagerActivity;
import cn.misatix.file.manager.ui.activity.ImageOrVideoFileActivity;
import cn.misatix.file.manager.ui.activity.ImportActivity;
import cn.misatix.file.manager.ui.fragment.NearestFragment;
import cn.misatix.file.manager.ui.fragment.UnzipPageV2Fragment;
import cn.misatix.file.manager.ui.fragment.ZipPageV2Fragment;
import cn.tortavan.unzip.rar.ui.main.activity.MainZxhActivity;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {
    /**
     * Shadow external storage root; every fixture is written beneath it and the screens list it.
     */
    private File root;

    @Before
    public void setUp() {
        // Trampoline runs subscribeOn(io) work on the calling thread, so listing or extraction
        // triggered by performClick completes before the next assertion instead of racing a
        // background thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDown() {
        // Reset both plugin hooks so the inline schedulers do not carry over into other test
        // classes in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static File write(File file, byte[] data) throws Exception {
        // Creates intermediate folders such as "docs" or ".src"; an already existing folder is
        // fine because the result is ignored, and Files.write then replaces any earlier content.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F host(F fragment) {
        // setup() drives the activity through create, start and resume, so the hosted fragment
        // already has its view when it is returned. The returned object is the activity's own
        // fragment field, cast back to the caller's type, which is why the cast is unchecked.
        OneFragmentActivity activity = Robolectric.buildActivity(OneFragmentActivity.class,
                new Intent().putExtras(OneFragmentActivity.newBundle("", fragment, R.color.white))).setup().get();
        return (F) activity.fragment;
    }

    private static RecyclerView.ViewHolder row(View screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // A RecyclerView builds no view holders until it has been measured and laid out, so the
        // list gets an exact 1080 by 4000 box. findViewHolderForAdapterPosition returns null for a
        // row outside that area, and click would then fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void click(View screen, int listId, int position) {
        row(screen, listId, position).itemView.performClick();
        // Drains tasks the click posted to the main looper, such as adapter refreshes or
        // navigation, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the given list activity with the bundle and joins the names in adapter order, for
     * example "DCIM,Docs,Movies,Music".
     */
    private static String names(Class<? extends FileListActivity> type, Bundle bundle) {
        List<String> names = new ArrayList<>();
        for (FileBean bean : Robolectric.buildActivity(type, new Intent().putExtras(bundle)).setup().get().adapter.getData()) {
            names.add(bean.getName());
        }
        return String.join(",", names);
    }

    @Test
    public void unzipPageWalksIntoAFolderAndBack() throws Exception {
        // Only one row is expected at the root, so note.txt is not listed and the docs folder
        // holding the archive is.
        write(new File(root, "docs/a.zip"), new byte[1]);
        write(new File(root, "note.txt"), new byte[1]);
        UnzipPageV2Fragment page = host(UnzipPageV2Fragment.newInstance());
        assertEquals(1, page.fileAdapter.getData().size());
        // Entering the folder adds a second breadcrumb entry after the root, and the file list
        // switches to the folder's contents.
        click(page.getView(), R.id.rv_files, 0);
        assertEquals(2, page.pathAdapter.getData().size());
        assertEquals("a.zip", page.fileAdapter.getData().get(0).getName());
        page.goBack();
        assertEquals("docs", page.fileAdapter.getData().get(0).getName());
    }

    @Test
    public void unzipPageExtractsZipAnd7zBesideThem() throws Exception {
        // Sources sit in the hidden ".src" folder, which does not appear on the page, so the
        // archives are the only rows the clicks below can hit.
        new ZipFile(new File(root, "a.zip")).addFile(write(new File(root, ".src/one.txt"), "zip".getBytes()));
        try (SevenZOutputFile sevenZ = new SevenZOutputFile(new File(root, "b.7z"))) {
            sevenZ.putArchiveEntry(sevenZ.createArchiveEntry(write(new File(root, ".src/two.txt"), "7z".getBytes()), "two.txt"));
            sevenZ.write("7z".getBytes());
            sevenZ.closeArchiveEntry();
        }
        UnzipPageV2Fragment page = host(UnzipPageV2Fragment.newInstance());
        click(page.getView(), R.id.rv_files, 0);
        // The first click extracts a.zip into a new folder "a", and the refreshed list places that
        // folder ahead of the archives, so b.7z has moved to position 2.
        click(page.getView(), R.id.rv_files, 2);
        // Each archive is unpacked into a folder named after it without the extension: a.zip gives
        // a/one.txt and b.7z gives b/two.txt.
        assertEquals("zip", new String(Files.readAllBytes(new File(root, "a/one.txt").toPath())));
        assertEquals("7z", new String(Files.readAllBytes(new File(root, "b/two.txt").toPath())));
    }

    @Test
    public void unzipPageShowsTheErrorDialogForABrokenArchive() throws Exception {
        // The text content is no valid archive, so extraction fails and the page shows its error
        // dialog with a non-empty reason.
        write(new File(root, "broken.zip"), "not a zip".getBytes());
        UnzipPageV2Fragment page = host(UnzipPageV2Fragment.newInstance());
        click(page.getView(), R.id.rv_files, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_fail_reason)).length() > 0);
    }

    @Test
    public void zipPageCompressesChosenFilesAndSplitsVolumes() throws Exception {
        ZipPageV2Fragment page = host(ZipPageV2Fragment.newInstance());
        // 1.5 MiB of random bytes cannot be compressed much, so the archive stays big enough to be
        // split into volumes; seed 1 keeps the bytes the same on every run.
        byte[] big = new byte[1536 * 1024];
        new java.util.Random(1).nextBytes(big);
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(write(new File(root, "x.txt"), "x".getBytes()).getPath(),
                write(new File(root, "big.bin"), big).getPath(), write(new File(root, "left.txt"), big).getPath()));
        // Feeds the chosen paths back as if the picker had returned them; the archive is named
        // after the first file, x.txt, giving x.zip.
        page.onActivityResult(ZipPageV2Fragment.REQUEST_CHOOSE_FILES, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
        // Deleting row 2 drops left.txt from the page, and removing it from chosen keeps the
        // second run to the same two files.
        row(page.getView(), R.id.rv_zip_files, 2).itemView.findViewById(R.id.iv_del).performClick();
        chosen.remove(2);
        page.getView().findViewById(R.id.tv_compress).performClick();
        List<String> names = new ArrayList<>();
        for (FileHeader header : new ZipFile(new File(root, "x.zip")).getFileHeaders()) {
            names.add(header.getFileName());
        }
        // Entries keep the order in which the files were chosen.
        assertEquals(Arrays.asList("x.txt", "big.bin"), names);
        // x.zip already exists, so the second archive is named x(1). Choosing the split size in
        // row 1 writes x(1).z01 plus the final x(1).zip, which zip4j reports as two split files.
        page.onActivityResult(ZipPageV2Fragment.REQUEST_CHOOSE_FILES, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
        click(page.getView(), R.id.rv_sfx_size, 1);
        page.getView().findViewById(R.id.tv_compress).performClick();
        assertTrue(new File(root, "x(1).z01").exists());
        assertEquals(2, new ZipFile(new File(root, "x(1).zip")).getSplitZipFiles().size());
    }

    @Test
    public void categoryScreensListTheFilesOfTheirType() throws Exception {
        for (String path : new String[]{"Music/song.mp3", "Docs/a.pdf", "Docs/b.rar", "DCIM/p.png", "Movies/v.mp4"}) {
            write(new File(root, path), new byte[1]);
        }
        FileManagerActivity home = Robolectric.setupActivity(FileManagerActivity.class);
        // Picker-off mode lists the root folders sorted by name.
        assertEquals("DCIM,Docs,Movies,Music", names(FileManagerActivity.class, FileManagerActivity.newBundle(false)));
        FileNavigator.openAudio(home, "音频", 1);
        FileNavigator.openDocument(home, "文档", 1);
        FileNavigator.openZip(home, "压缩包", 1);
        // The expected names run opposite to the open calls above, so the started intents are read
        // newest first: archive, then document, then audio.
        for (String expected : new String[]{"b.rar", "a.pdf", "song.mp3"}) {
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(expected, names(FileListActivity.class, next.getExtras()));
        }
        assertEquals("p.png", names(ImageOrVideoFileActivity.class, ImageOrVideoFileActivity.newBundle(5, false)));
        assertEquals("v.mp4", names(ImageOrVideoFileActivity.class, ImageOrVideoFileActivity.newBundle(6, false)));
    }

    @Test
    public void pictureViewerPagesBetweenTwoImagesAndClosesOnTap() throws Exception {
        write(new File(root, "p1.png"), new byte[1]);
        write(new File(root, "p2.png"), new byte[1]);
        ImageOrVideoFileActivity list = Robolectric.buildActivity(ImageOrVideoFileActivity.class,
                new Intent().putExtras(ImageOrVideoFileActivity.newBundle(5, false))).setup().get();
        // Tapping the second image starts the viewer, which is this same activity class built from
        // the started intent.
        click(list.getWindow().getDecorView(), R.id.rv_files, 1);
        ImageOrVideoFileActivity viewer = Robolectric.buildActivity(ImageOrVideoFileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The viewer's pager is the first child of the content view; it opens on the tapped
        // picture and holds both images.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(2, pager.getAdapter().getCount());
        // A tap on a page finishes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void recentFilesGroupByDayAndSelectAllSelectsADay() throws Exception {
        File today = write(new File(root, "a.txt"), new byte[1]);
        // Dating b.txt two days back puts it in a different day group from a.txt, which was just
        // written.
        write(new File(root, "b.txt"), new byte[1]).setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        NearestFragment page = (NearestFragment) host(NearestFragment.getInstance());
        assertEquals(2, page.adapter.getData().size());
        // Select-all on a group header is used only after edit mode has been switched on.
        page.getView().findViewById(R.id.tv_edit).performClick();
        FileDateMshdViewHolder header = (FileDateMshdViewHolder) row(page.getView(), R.id.rv_nearest, 0);
        assertEquals("今天", header.dayAgoView.getText().toString());
        // Selecting all under the newest day header selects only a.txt, since b.txt belongs to
        // another day.
        header.selectAllView.performClick();
        assertEquals(Collections.singletonList(today.getPath()), page.adapter.getSelectedPaths());
    }

    @Test
    public void importCopiesAPickedFileIntoTheImportFolder() throws Exception {
        File picked = write(new File(root, ".picked/report.pdf"), "pdf".getBytes());
        ImportActivity activity = Robolectric.setupActivity(ImportActivity.class);
        // Confirm opens a picker for a result; receiveResult answers that exact intent with the
        // picked file's URI, and the screen copies the file into the import folder and lists it.
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertEquals("pdf", new String(Files.readAllBytes(new File(PathUtils.getImportDirPath(), "report.pdf").toPath())));
        assertEquals("report.pdf", activity.adapter.getData().get(0).getName());
    }

    @Test
    public void zipPageButtonsTakeTheirOwnHeightAndTheListsTheRest() {
        ZipPageV2Fragment page = host(ZipPageV2Fragment.newInstance());
        // Layout runs on the main looper, so it is drained before the heights are read; a dp size
        // becomes px as round(dp times density).
        shadowOf(Looper.getMainLooper()).idle();
        float density = page.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(44 * density), page.getView().findViewById(R.id.tv_add).getHeight());
        assertEquals(Math.round(48 * density), page.getView().findViewById(R.id.tv_compress).getHeight());
    }

    @Test
    public void filePickerKeepsPicksMadeInAnotherFolder() throws Exception {
        // The root holds only Work, and inside Work the folder Sub comes before plan.txt.
        File plan = write(new File(root, "Work/plan.txt"), new byte[1]);
        File inner = write(new File(root, "Work/Sub/inner.txt"), new byte[1]);
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent().putExtras(FileManagerActivity.newBundle(true))).setup().get();
        View screen = picker.getWindow().getDecorView();
        // Clicks: enter Work, pick plan.txt at row 1, enter Sub at row 0, pick inner.txt at row 0;
        // confirm then returns both paths in the order they were picked.
        click(screen, R.id.rv_files, 0);
        click(screen, R.id.rv_files, 1);
        click(screen, R.id.rv_files, 0);
        click(screen, R.id.rv_files, 0);
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList(plan.getPath(), inner.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(FileListActivity.KEY_PATHS));
    }

    @Test
    public void unzipPageExtractsTar() throws Exception {
        // A tar built with commons-compress is extracted the same way, into pack/three.txt.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new FileOutputStream(new File(root, "pack.tar")))) {
            tar.putArchiveEntry(tar.createArchiveEntry(write(new File(root, ".src/three.txt"), "tar".getBytes()), "three.txt"));
            tar.write("tar".getBytes());
            tar.closeArchiveEntry();
        }
        UnzipPageV2Fragment page = host(UnzipPageV2Fragment.newInstance());
        click(page.getView(), R.id.rv_files, 0);
        assertEquals("tar", new String(Files.readAllBytes(new File(root, "pack/three.txt").toPath())));
    }

    @Test
    public void unzipPageFailureRemovesOnlyTheFolderItMadeAndRefreshes() throws Exception {
        // Both archives are invalid; the folder "kept" exists beforehand, and later.zip is written
        // only after the page has loaded its list.
        write(new File(root, "broken.zip"), "not a zip".getBytes());
        write(new File(root, "kept.zip"), "not a zip".getBytes());
        write(new File(root, "kept/old.txt"), "old".getBytes());
        UnzipPageV2Fragment page = host(UnzipPageV2Fragment.newInstance());
        write(new File(root, "later.zip"), new byte[1]);
        // With the kept folder at row 0, broken.zip is at row 1 and kept.zip at row 2. A failed
        // extraction removes the broken folder it created but leaves the existing kept folder and
        // its file alone.
        click(page.getView(), R.id.rv_files, 1);
        click(page.getView(), R.id.rv_files, 2);
        assertTrue(!new File(root, "broken").exists() && new File(root, "kept/old.txt").exists());
        // Row 3 holding later.zip shows that the failure handling reloaded the list from disk.
        assertEquals("later.zip", page.fileAdapter.getData().get(3).getName());
    }

    @Test
    public void unzipTabShowsAnArchiveMadeWhileTheZipTabShowed() throws Exception {
        MainZxhActivity main = Robolectric.setupActivity(MainZxhActivity.class);
        main.findViewById(R.id.ll_tab_zip).performClick();
        // The archive appears while the zip tab is showing, so only a refresh on switching back
        // can list it.
        write(new File(root, "photo.zip"), new byte[1]);
        shadowOf(Looper.getMainLooper()).idle();
        // Past the main screen's 500 ms repeat-tap guard.
        ReflectionHelpers.setField(main, "lastClickTime", 0L);
        main.findViewById(R.id.ll_tab_unzip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("photo.zip", main.unzipPageFragment.fileAdapter.getData().get(0).getName());
    }

    @Test
    public void unzipPageEditModeSharesTheSelectedEntry() throws Exception {
        File archive = write(new File(root, "a.zip"), new byte[1]);
        // The share path is run with "is_login" stored as true before the activity starts.
        SpUtils.put("is_login", true);
        MainZxhActivity main = Robolectric.setupActivity(MainZxhActivity.class);
        View page = main.unzipPageFragment.getView();
        // A long press enters edit mode, and the following click selects the row.
        row(page, R.id.rv_files, 0).itemView.performLongClick();
        click(page, R.id.rv_files, 0);
        page.findViewById(R.id.tv_share).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does;
        // its stream is the archive's URI from StorageUtils.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(StorageUtils.getUri(main, archive), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
