/*
 * Runs file-recovery scans from a process-wide singleton. init registers the format handlers and
 * flattens their signatures into allScanners. startTask stops any earlier worker, then starts
 * either a folder walk or a raw 512-byte block scan on a low-priority thread; the pause, resume,
 * stop and position calls act on that current task. Workers add hits to foundItems under the
 * list's own lock and report through sendMessage to the result listener. A static buffer gathers
 * log lines and stack traces. A block scan needs init to have run first, since fileTypes and
 * results are created there.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.misatix.data.recover.core.recover.recover.FileType.FileTypeTiff;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ScanController  {
    /**
     * Shared controller, created lazily by getInstance with no locking around it.
     */
    public static ScanController instance = null;
    public boolean finished;
    /**
     * Format handlers in registration order; DiskScanTask offers each 512-byte block to them in
     * this order.
     */
    public List<AbstractArchiveFormat> fileTypes;
    /**
     * Open source of the current block scan; it stays null for folder scans and is set back to
     * null when stopTask closes it.
     */
    public ReadableStream currentSource = null;
    public Handler handler;
    public boolean enabled = true;
    public long limit = 100000;
    public boolean paused = false;
    public boolean stopped = false;
    public boolean proVersion = false;
    public boolean verbose = false;
    public Context context;
    public ScanResultListener resultListener = null;
    /**
     * Start point of a block scan as a percentage of the source length, kept within 0 to 100 by
     * setStartPercent.
     */
    public float startPercent = 0;
    /**
     * Every signature of every entry in fileTypes, flattened by init.
     */
    public final List<FileType> allScanners = new ArrayList<>();
    /**
     * Extra items that readDetails gives a positive size; the disk worker adds them while holding
     * the foundItems lock.
     */
    public List<ArchiveFileBean> results;
    public AbstractArchiveFormat defaultFileType;
    /**
     * Hits of the running task; both workers add to it while synchronized on the list itself, and
     * startTask clears it only after the old worker has been joined.
     */
    public final List<ArchiveFileBean> foundItems = new ArrayList<>();
    public String scanPath;
    public ArchiveFileBean selectedResult;
    public long startTime = new Date().getTime();
    public long lastUpdateTime = new Date().getTime();
    public String label = "打印";
    public ScanTask currentTask;
    /**
     * Thread that runs currentTask; stopTask joins it after cancelling the task.
     */
    public Thread workerThread;

    /**
     * A plain StringBuilder shared by every thread that logs; init replaces it with an empty one.
     */
    public static StringBuilder logBuffer = new StringBuilder();

    /**
     * The first call builds the controller through resetInstance; with no earlier instance,
     * nothing is released.
     */
    public static ScanController getInstance() {
        if (instance == null) {
            instance = resetInstance();
        }
        return instance;
    }

    /**
     * The old controller is released first, which stops its task and calls RootShell.exit; any
     * caller still holding the old reference keeps a released object.
     */
    public static ScanController resetInstance() {
        if (instance != null) {
            instance.release();
        }
        instance = new ScanController();
        return instance;
    }

    /**
     * Appends the full stack trace between ">>> " and "<<<" markers, then appends the cause's own
     * trace as well.
     */
    public static void logException(Throwable th) {
        logBuffer.append(">>> ");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        logBuffer.append(stringWriter.toString());
        if (th.getCause() != null) {
            // Emptying the writer's buffer keeps the outer trace from being appended a second
            // time.
            stringWriter.getBuffer().setLength(0);
            th.getCause().printStackTrace(printWriter);
            logBuffer.append(stringWriter.toString());
        }
        logBuffer.append("<<<\n");
    }

    public static void logLine(String line) {
        logBuffer.append(line);
        logBuffer.append("\n");
    }

    public static String getLog() {
        return logBuffer.toString();
    }

    /**
     * An empty path selects a folder walk over scanPath or all volumes; otherwise path and mode open
     * a ReadableStream for a block scan starting at startPercent. Any running task is stopped and
     * joined first so two workers never share foundItems or the source. Failures are reported as
     * message type 5.
     */
    public void startTask(String path, String mode) {
        try {
            stopTask();
            this.foundItems.clear();
            this.finished = false;
            if (TextUtils.isEmpty(path)) {
                this.currentTask = new FolderScanTask();
            } else {
                this.currentSource = new ReadableStream(path, mode);
                this.currentSource.open();
                // Start offset taken as a percentage of the source length
                long offset = (long) ((((double) this.currentSource.length()) / 100.0d) * ((double) this.startPercent));
                if (offset < 0) {
                    offset = 0;
                }
                // At startPercent 100 the offset equals the length and is pulled back to the last
                // byte; an empty source gives -1 here, which DiskScanTask truncates to 0.
                if (offset >= this.currentSource.length()) {
                    offset = this.currentSource.length() - 1;
                }
                this.currentTask = new DiskScanTask(offset);
            }
            this.workerThread = new Thread(this.currentTask);
            this.workerThread.setPriority(Thread.MIN_PRIORITY);
            this.workerThread.start();
        } catch (Exception e) {
            // Errors such as a failed open are logged and reported to the listener as type 5, and
            // no worker thread is started.
            e.printStackTrace();
            logException(e);
            sendMessage(5, e.getMessage());
        }
    }

    public ArchiveFileBean getSelectedResult() {
        return this.selectedResult;
    }

    public List<ArchiveFileBean> getFoundItems() {
        return this.foundItems;
    }

    public List<ArchiveFileBean> getResults() {
        return this.results;
    }

    public String getScanPath() {
        return this.scanPath;
    }

    /**
     * Must run before a scan. It binds the handler to the main looper, resets the log, sets the
     * pro flag whenever the package name contains "pro" anywhere, and builds fileTypes,
     * allScanners and results. A second call appends every signature to allScanners again, because
     * that list is never cleared.
     */
    public void init(Context context) {
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
        logBuffer = new StringBuilder();
        logLine("Package name: " + context.getPackageName());
        if (context.getPackageName().contains("pro")) {
            this.proVersion = true;
        }
        this.fileTypes = new ArrayList<>();
        this.fileTypes.add(new cn.misatix.data.recover.core.recover.recover.FileType.FileTypePng());
        this.fileTypes.add(new JpegFormat());
        this.fileTypes.add(new GifFormat());
        this.fileTypes.add(new BmpFormat());
        this.fileTypes.add(new ZipFormatFileType());
        this.fileTypes.add(new PdfFileHandler());
        this.fileTypes.add(new Mp4Format());
        this.fileTypes.add(new FileTypeTiff());
        this.fileTypes.add(new RiffFormat());
        this.fileTypes.add(new OggFormat());
        this.fileTypes.add(new FlvFormat());
        this.fileTypes.add(new RarFormat());
        this.fileTypes.add(new SevenZipFormat());
        this.defaultFileType = new JpegFileFormat();
        // Signatures are flattened in fileTypes order, so index 0 of allScanners is the first
        // signature of the first registered handler.
        for (int i = 0; i < this.fileTypes.size(); i++) {
            for (int i2 = 0; i2 < this.fileTypes.get(i).getSignatures().size(); i2++) {
                this.allScanners.add(this.fileTypes.get(i).getSignatures().get(i2));
            }
        }
        // Only this first signature is switched on here; the others keep whatever enabled state
        // their handlers give them.
        this.allScanners.get(0).setEnabled(true);
        this.results = new ArrayList();
    }

    public void setSelectedResult(ArchiveFileBean result) {
        this.selectedResult = result;
    }

    /**
     * Message types used here: 2 block scan progress, 3 finished, 4 read error, 5 start failure, 6
     * folder progress with the folder path. The listener is called directly on the sending thread,
     * usually the worker, not through handler. With no listener the message is dropped, and a null
     * message leaves out the "message" key.
     */
    public void sendMessage(int type, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("msgtype", type);
        if (message != null) {
            bundle.putString("message", message);
        }
        ScanResultListener listener = this.resultListener;
        if (listener != null) {
            listener.onMessage(bundle);
        }
    }

    /**
     * The negated comparisons also map NaN to 0; for example, 150 becomes 100 and -5 becomes 0.
     */
    public void setStartPercent(float percent, boolean z) {
        if (!(percent >= 0.0f)) {
            percent = 0.0f;
        }
        this.startPercent = !(percent <= 100.0f) ? 100.0f : percent;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResultListener(ScanResultListener scanResultListener) {
        this.resultListener = scanResultListener;
    }

    public void postNoop(final String message, final boolean needsAccess) {
        postToMain(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Runs the runnable on the main thread through the handler made in init; a call before init
     * throws a NullPointerException.
     */
    public void postToMain(Runnable runnable) {
        this.handler.post(runnable);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isProVersion() {
        return this.proVersion;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public ScanResultListener getResultListener() {
        return this.resultListener;
    }

    /**
     * Clears the flag that the worker polls; a paused worker notices it within one 250 ms sleep.
     */
    public void resumeTask() {
        ScanTask task = this.currentTask;
        if (task != null) {
            task.setPaused(false);
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    public Context getContext() {
        return this.context;
    }

    public ReadableStream getCurrentSource() {
        return this.currentSource;
    }

    public float getStartPercent() {
        return this.startPercent;
    }

    public List<FileType> getAllScanners() {
        return this.allScanners;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Cancels the worker, then blocks the caller until its thread ends, and only after that closes
     * the source, so the worker never reads a closed stream. The worker sees the flag only between
     * files or blocks, so the wait can last one file scan or one block read. An interrupt during
     * the join is swallowed, and the task reference is still cleared.
     */
    public void stopTask() {
        try {
            ScanTask task = this.currentTask;
            if (task != null) {
                task.cancel();
                try {
                    this.workerThread.join();
                } catch (InterruptedException ignored) {
                }
                this.currentTask = null;
            }
            ReadableStream source = this.currentSource;
            if (source != null) {
                source.close();
                this.currentSource = null;
            }
        } catch (Exception e) {
            logException(e);
            e.printStackTrace();
        }
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    /**
     * True from startTask until the worker's run ends or stopTask clears the reference; each run
     * sets currentTask to null at its end, whether cancelled or not.
     */
    public boolean isTaskRunning() {
        ScanTask task = this.currentTask;
        return task != null;
    }

    /**
     * While the flag stays set, the worker sleeps in 250 ms steps and its position stays where it
     * was.
     */
    public void pauseTask() {
        ScanTask task = this.currentTask;
        if (task != null) {
            task.setPaused(true);
        }
    }

    /**
     * Stops the scan before ending the root shell; resetInstance calls this on the controller it
     * replaces.
     */
    public void release() {
        stopTask();
        RootShell.exit();
    }

    /**
     * Returns 0 when no task is set, including after a finished run has cleared currentTask.
     */
    public long getTaskPosition() {
        ScanTask task = this.currentTask;
        if (task == null) {
            return 0;
        }
        return task.getPosition();
    }

    public boolean isTaskPaused() {
        ScanTask task = this.currentTask;
        return task != null && task.isPaused();
    }

    public void setScanPath(String scanPath) {
        this.scanPath = scanPath;
    }

    /**
     * The pause and cancel flags are volatile so the worker sees changes made from the calling
     * thread; position is a plain field that getTaskPosition reads without synchronization.
     */
    public abstract class ScanTask implements Runnable {
        public volatile boolean cancelled = false;
        public long position = 0;
        public volatile boolean paused = false;

        public void cancel() {
            this.cancelled = true;
        }

        public long getPosition() {
            return this.position;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public boolean isPaused() {
            return this.paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }
    }


    /**
     * run walks each storage volume, or only scanPath when that is set, with scanAll true and one
     * thumbPaths list.
     */
    public class FolderScanTask extends ScanTask {
        public long lastReportTime;
        /**
         * Only the scanAll false branch of scanFolder skips these suffixes; the scanAll true pass hands
         * every file to FileScanner.
         */
        public String[] mediaExtensions = {".png", ".tif", ".tiff", ".3gp", ".mp3", ".wma", ".mp4", ".m4v", ".mov", ".avi", ".wav", ".flv", ".f4v", ".m4v", ".ogg", ".ogv"};

        public FolderScanTask() {
            super();
        }

        /**
         * A plain suffix test against lower-case entries, so callers pass the lower-cased path.
         */
        public final boolean isMediaFile(String path) {
            for (String extension : this.mediaExtensions) {
                if (path.endsWith(extension)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Matches any path that contains both "com.google" and "maps", for example
         * /x/com.google.foo/maps; such folders are not entered.
         */
        public final boolean isGoogleMapsCache(File file) {
            String lowerCase = file.getAbsolutePath().toLowerCase(Locale.ROOT);
            return lowerCase.contains("com.google") && lowerCase.contains("maps");
        }

        // Recursive walk, at most 12 levels deep
        public final void scanFolder(File folder, int depth, List<String> thumbPaths, boolean scanAll) {
            // The root is depth 0 and depth 12 is still listed, so 13 levels in all. scanAll true scans
            // every file and collects up to 100 thumbnail or imgcache paths with hits into thumbPaths;
            // scanAll false skips those paths, reads .jpg and .jpeg via defaultFileType and scans other
            // non-media files. An exception ends the walk of the current folder only.
            if (depth <= 12 && !isCancelled()) {
                try {
                    // listFiles returns null for a folder that cannot be read, and that folder is
                    // passed over.
                    File[] listFiles = folder.listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            if (!isCancelled()) {
                                // Pause is checked before every entry, and a cancel also breaks
                                // out of the wait.
                                while (isPaused() && !isCancelled()) {
                                    Thread.sleep(250);
                                }
                                // Reports at most once every 500 ms with the folder being listed,
                                // then sleeps 10 ms.
                                if (System.currentTimeMillis() - this.lastReportTime > 500L) {
                                    this.lastReportTime = System.currentTimeMillis();
                                    sendMessage(6, "Scanning " + folder.getPath());
                                    Thread.sleep(10);
                                }
                                if (!file.isDirectory()) {
                                    String absolutePath = file.getAbsolutePath();
                                    String lowerCase = absolutePath.toLowerCase(Locale.ROOT);
                                    if (scanAll) {
                                        int found = FileScanner.scanFile(file, ScanController.this, this);
                                        if ((lowerCase.contains(".thumb") || lowerCase.contains("imgcache")) && found > 0 && thumbPaths.size() < 100) {
                                            thumbPaths.add(absolutePath);
                                        }
                                    } else if (!thumbPaths.contains(absolutePath)) {
                                        if (lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg")) {
                                            // JPEG files are not scanned for signatures. One item
                                            // at offset 0 is built from the first signature of
                                            // defaultFileType and is kept only if readFileDetails
                                            // gives it a positive size.
                                            ArchiveFileBean item = new ArchiveFileBean(defaultFileType, defaultFileType.getSignatures().get(0), 0);
                                            item.setPath(absolutePath);
                                            defaultFileType.readFileDetails(null, item);
                                            if (item.getFileSize() > 0) {
                                                // Takes the same lock on foundItems that the disk
                                                // worker uses.
                                                synchronized (foundItems) {
                                                    foundItems.add(item);
                                                }
                                            }
                                        } else if (!isMediaFile(lowerCase)) {
                                            FileScanner.scanFile(file, ScanController.this, this);
                                        }
                                    }
                                } else if (!isGoogleMapsCache(file)) {
                                    scanFolder(file, depth + 1, thumbPaths, scanAll);
                                }
                            } else {
                                // A cancel returns from this level, and each enclosing level then
                                // sees the flag at its next entry and returns too.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            try {
                finished = false;
                this.lastReportTime = System.currentTimeMillis();
                // When scanPath is set, the volume list is emptied and refilled with that one
                // path, so only that folder is walked.
                List volumes = StorageUtils.getVolumePaths(ScanController.this.getContext());
                if (!TextUtils.isEmpty(getScanPath())) {
                    volumes.clear();
                    volumes.add(getScanPath());
                }
                // One thumbPaths list is shared by all volumes, so the limit of 100 counts across
                // the whole run.
                ArrayList thumbPaths = new ArrayList();
                Iterator it = volumes.iterator();
                while (it.hasNext()) {
                    scanFolder(new File((String) it.next()), 0, thumbPaths, true);
                }
            } catch (Exception e) {
                ScanController.logException(e);
                e.printStackTrace();
            }
            // A cancelled run sends no finished message and leaves finished false.
            if (!isCancelled()) {
                finished = true;
                ScanController.this.sendMessage(3, null);
            }
            // Clears the task reference in every outcome, which is what isTaskRunning reads.
            currentTask = null;
        }
    }

    // Reads the source in 512-byte blocks and lets every enabled format try to detect a file at each block
    public class DiskScanTask extends ScanTask {
        public long lastReportTime;

        /**
         * Rounds the start down to a 512-byte boundary; for example, 1300 gives 1024.
         */
        public DiskScanTask(long offset) {
            super();
            this.position = (offset / 512) * 512;
        }

        @Override
        public void run() {
            try {
                byte[] block = new byte[512];
                finished = false;
                this.lastReportTime = System.currentTimeMillis();
                // A format is marked active when at least one of its signatures is enabled; this
                // is decided once, before the first block is read.
                Iterator it = fileTypes.iterator();
                while (it.hasNext()) {
                    AbstractArchiveFormat format = (AbstractArchiveFormat) it.next();
                    Iterator it2 = format.getSignatures().iterator();
                    boolean active = false;
                    while (it2.hasNext()) {
                        FileType fileType = (FileType) it2.next();
                        if (fileType.isEnabled()) {
                            active = true;
                            break;
                        }
                    }
                    format.setActive(active);
                }
                // Resets JPEG detection state held at class level before the first block is read.
                JpegFormat.resetState();
                while (!this.cancelled) {
                    // While paused, the loop sleeps 250 ms at a time and rechecks both flags;
                    // position does not move.
                    if (this.paused) {
                        Thread.sleep(250);
                    } else {
                        try {
                            // Holding the source's lock keeps the seek and the reads together, so
                            // any other thread that locks the same source cannot move the file
                            // pointer in between.
                            synchronized (currentSource) {
                                currentSource.seek(this.position);
                                currentSource.read(block, 0, 512);
                                Iterator it3 = fileTypes.iterator();
                                while (it3.hasNext()) {
                                    AbstractArchiveFormat format = (AbstractArchiveFormat) it3.next();
                                    if (format.isEnabled()) {
                                        // Every enabled format sees the same 512 bytes and may
                                        // read further from currentSource; the next block starts
                                        // with a fresh seek, so such reads do not shift the scan.
                                        FileType detected = format.detect(block, currentSource, this.position);
                                        if (detected != null && detected.isEnabled()) {
                                            // Two beans are made for the same hit. item goes to
                                            // foundItems and extraItem to results, each only when
                                            // readDetails leaves its size positive, and extraItem
                                            // only when item was kept.
                                            ArchiveFileBean item = new ArchiveFileBean(format, detected, this.position);
                                            ArchiveFileBean extraItem = new ArchiveFileBean(format, detected, this.position);
                                            format.readDetails(currentSource, item, extraItem);
                                            if (item.getFileSize() > 0) {
                                                synchronized (foundItems) {
                                                    foundItems.add(item);
                                                    if (extraItem.getFileSize() > 0) {
                                                        results.add(extraItem);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            this.position += 512;
                            // The scan stops once the next block would reach the end. With a
                            // length of 2048, the block at 1024 is scanned, position becomes 1536,
                            // and 1536 + 512 >= 2048 ends the loop, so the block at 1536 is not
                            // read.
                            if (this.position + 512 >= currentSource.length()) {
                                break;
                            } else if (System.currentTimeMillis() - this.lastReportTime > 500L) {
                                this.lastReportTime = System.currentTimeMillis();
                                sendMessage(2, null);
                                Thread.sleep(10);
                            }
                        } catch (Exception e) {
                            // A failed block is logged, the loop waits 400 ms, and the error is
                            // sent as type 4 with its message.
                            ScanController.logException(e);
                            e.printStackTrace();
                            Thread.sleep(400);
                            sendMessage(4, e.getMessage());
                            // An unreadable block is passed over, so the scan goes on past it.
                            this.position += 512;
                            if (this.position + 512 >= currentSource.length()) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                ScanController.logException(e2);
                e2.printStackTrace();
            }
            // As in the folder walk, a cancelled run leaves finished false and sends no type 3
            // message.
            if (!this.cancelled) {
                finished = true;
                ScanController.this.sendMessage(3, null);
            }
            currentTask = null;
        }

    }


}
