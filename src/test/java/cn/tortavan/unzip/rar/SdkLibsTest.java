/*
 * Regression tests for the small library adapters bundled with the app. They cover OSS request
 * building and checksums, HttpCore over a loopback socket, download output and dispatch, RAR
 * headers and decryption, and PDF layout and text extraction. They also cover rich text and
 * Markdown spans, image loading and caching, media queries, payment result parsing, Play services
 * binders and tasks, and assorted helpers. Each test builds its object directly from small
 * hand-made inputs, often with anonymous subclasses standing in for abstract parts. It then
 * asserts exact outputs such as URLs, byte layouts, offsets or callback counts, with Robolectric
 * supplying the framework, main looper, logs and activity stack.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.alibaba.sdk.android.oss.exception.InconsistentException;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.junrar.crypt.Rijndael;
import com.github.junrar.rarfile.BaseBlock;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.video.encoding.VideoConfig;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.spans.LongClickableURLSpan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.httpcore.HttpClientConnection;
import org.apache.httpcore.HttpHost;
import org.apache.httpcore.HttpVersion;
import org.apache.httpcore.impl.DefaultBHttpServerConnection;
import org.apache.httpcore.message.BasicHttpRequest;
import org.apache.httpcore.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import razerdp.widget.QuickPopup;

@RunWith(RobolectricTestRunner.class)
public class SdkLibsTest {
    // OSS, HttpCore, FileDownloader, RAR, PDF
    @Test
    public void ossRequestPutsBucketInHostOrPathAndEscapesDeleteBody() throws Exception {
        OssRequest request = new OssRequest();
        request.setEndpoint(URI.create("http://oss-cn-hangzhou.aliyuncs.com"));
        request.setBucketName("b");
        request.setObjectKey("a b.txt");
        request.getParameters().put("uploads", "");
        // A named endpoint takes the bucket as a host prefix. The space in the key becomes %20,
        // and a parameter with an empty value appears bare, as "?uploads".
        assertEquals("http://b.oss-cn-hangzhou.aliyuncs.com/a%20b.txt?uploads", request.buildRequestUrl());
        // The Host header follows the same bucket-in-host rule as the URL.
        assertEquals("b.oss-cn-hangzhou.aliyuncs.com", request.getHeaders().get("Host"));
        request.setEndpoint(URI.create("http://127.0.0.1:8080"));
        // An IP endpoint cannot carry the bucket in its host, so the bucket moves into the path:
        // /b/a%20b.txt.
        assertEquals("http://127.0.0.1:8080/b/a%20b.txt?uploads", request.buildRequestUrl());
        byte[] body = request.buildDeleteObjectsBody(Arrays.asList("x&y"), true);
        // Quiet mode is written as <Quiet>true</Quiet>, and the key is XML-escaped, with &
        // becoming &amp;.
        assertEquals("<Delete><Quiet>true</Quiet><Object><Key>x&amp;y</Key></Object></Delete>", new String(body, "UTF-8"));
        // Building the body also records its byte length as the request's content length.
        assertEquals(body.length, request.contentLength);
    }

    @Test
    public void asyncOssTaskUnwrapsTheServiceException() {
        ServiceException denied = new ServiceException(403, "denied", "AccessDenied", "r", "h", "raw");
        // FutureTask wraps the thrown exception in an ExecutionException. run() completes the
        // future at once, so getResult does not block, and getResult must rethrow the very same
        // ServiceException.
        FutureTask<OSSResult> future = new FutureTask<>(() -> { throw denied; });
        future.run();
        assertSame(denied, assertThrows(ServiceException.class, () -> AsyncOssTask.of(future, null).getResult()));
    }

    @Test
    public void checksumStreamComparesCrc64OnceAllBytesAreRead() throws Exception {
        byte[] data = "123456789".getBytes("UTF-8");
        // The expected value is the CRC-64 the stream should compute over the nine ASCII digits.
        // The 9 is the total length after which the stream compares.
        ChecksumVerifyingStream in = new ChecksumVerifyingStream(new ByteArrayInputStream(data), new CRC64(), 9, 0x995DC9BBDF1939FAL, "o");
        while (in.read() != -1) { }
        assertEquals(0x995DC9BBDF1939FAL, in.getCrcValue());
        // The same bytes checked against an expected CRC of 1 must fail. One read of up to 16
        // bytes takes all 9 from the array and reaches the full length, so the comparison happens
        // and throws on that call.
        ChecksumVerifyingStream bad = new ChecksumVerifyingStream(new ByteArrayInputStream(data), new CRC64(), 9, 1L, "o");
        assertThrows(InconsistentException.class, () -> bad.read(new byte[16], 0, 16));
    }

    @Test
    public void ossRequestModelsCheckTheirArguments() {
        // The last argument names a directory that does not exist, and the constructor rejects it.
        assertThrows(IllegalArgumentException.class, () -> new ResumableUploadRequest("b", "k", "/f", "/no/such/dir"));
        // DELETE is refused as a presigned-URL method.
        assertThrows(IllegalArgumentException.class, () -> new PresignedUrlRequest("b", "k").setMethod(HttpMethod.DELETE));
        OssBucket bucket = new OssBucket();
        // The canned ACL string maps to its enum constant.
        bucket.setAclString("public-read");
        assertEquals(CannedAccessControlList.PublicRead, bucket.acl);
    }

    @Test
    public void httpRequestCrossesLoopbackSocket() throws Exception {
        // Port 0 picks a free port. A backlog of 1 on loopback is enough for the one client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The client connects before accept runs. The connection waits in the backlog, so the
            // request can be sent first.
            HttpClientConnection client = new SocketConnectionFactory().create(
                    new HttpHost(InetAddress.getLoopbackAddress().getHostAddress(), server.getLocalPort()));
            client.sendRequestHeader(new BasicHttpRequest(null, "GET", "/a?b=1"));
            // flush pushes the buffered request line out so the server side can read it.
            client.flush();
            DefaultBHttpServerConnection conn = new DefaultBHttpServerConnection(
                    8192, 8192, null, null, null, null, null, DefaultHttpRequestParserFactory.INSTANCE, null);
            conn.bind(server.accept());
            assertEquals("GET /a?b=1 HTTP/1.1", conn.receiveRequestHeader().getRequestLine().toString());
            conn.sendResponseHeader(new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content"));
            conn.flush();
            assertEquals(204, client.receiveResponseHeader().getStatusLine().getStatusCode());
        }
        // A value containing a space is rejected by this check.
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotBlankNorEmpty("a b", "name"));
    }

    @Test
    public void randomAccessOutputWritesAtTheOffsetsItIsGiven() throws Exception {
        File file = File.createTempFile("download", ".part");
        FileDownloadOutputStream out = new RandomAccessOutput.RandomAccessOutputFactory().create(file);
        // The file is sized first so the write at offset 3 lands inside it. Writing the tail
        // before the head shows that each write goes where seek put it.
        out.setLength(6);
        out.seek(3);
        out.write("def".getBytes("UTF-8"), 0, 3);
        out.flushAndSync();
        out.seek(0);
        out.write("abc".getBytes("UTF-8"), 0, 3);
        out.close();
        assertEquals("abcdef", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void snapshotDispatcherKeepsAnIdOnItsFlow() {
        CountDownLatch go = new CountDownLatch(1);
        // The consumer blocks on the latch, which keeps each flow busy. That way the assignment of
        // snapshots to flows can be read before any are consumed.
        SnapshotDispatcher dispatcher = new SnapshotDispatcher(2, snapshot -> {
            try { go.await(); } catch (InterruptedException ignored) { }
        });
        // Ids 1, 2, 1 are sent over two flows. The second 1 joins the flow already serving id 1
        // rather than the next one.
        for (int id : new int[] {1, 2, 1}) {
            dispatcher.dispatch(MessageSnapshotTaker.catchWarn(id, 0, 1, false));
        }
        assertEquals(Arrays.asList(1, 1), dispatcher.flows.get(0).snapshotIds);
        assertEquals(Arrays.asList(2), dispatcher.flows.get(1).snapshotIds);
        // Releases the blocked consumers so their threads can finish.
        go.countDown();
    }

    @Test
    public void rarEndBlockHeaderParsesAndMatchesItsCrc() {
        byte[] end = {(byte) 0xC4, 0x3D, 0x7B, 0x00, 0x40, 0x07, 0x00};
        // The parsed type, flags and size are the values the assertions below expect for these
        // seven bytes.
        RarBlockHeader header = new RarBlockHeader(new BaseBlock(end), end);
        assertEquals(0x7B, header.getType());
        assertEquals(0x4000, header.getFlags());
        assertEquals(7, header.getSize());
        // The header CRC is the low 16 bits of the inverted CRC-32, seeded with -1, over the five
        // bytes after the two-byte CRC field.
        assertEquals(header.getCrc(), (short) ~Checksums.updateCrc32(-1, end, 2, 5));
        // The 16-bit checksum of {1, 1} starting from 0 is expected to be 6.
        assertEquals(6, Checksums.updateChecksum16((short) 0, new byte[] {1, 1}, 2));
    }

    @Test
    public void subAllocatorGluesAdjacentFreeUnits() {
        SubAllocator allocator = new SubAllocator();
        // Allocates two single units back to back, returns both to the free list and glues them. A
        // two-unit request must then come from the first unit's address, which works only if the
        // two units were adjacent and merged.
        allocator.initSubAllocator(1);
        allocator.restartModel();
        int first = allocator.allocUnits(1);
        int second = allocator.allocUnits(1);
        allocator.insertNodeAt(first, 1);
        allocator.insertNodeAt(second, 1);
        allocator.glueFreeBlocks();
        assertEquals(first, allocator.allocUnits(2));
    }

    @Test
    public void encryptedRarFileDecryptsAsRar3Does() throws Exception {
        byte[] salt = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] data = new byte[32];
        // The 32 bytes form two 16-byte cipher blocks.
        Arrays.fill(data, (byte) 0x5A);
        File file = File.createTempFile("enc", ".rar");
        Files.write(file.toPath(), data);
        // The expected plaintext comes from junrar's own decipherer, built from the same password
        // and salt. The class under test must therefore derive the same key and decrypt the same
        // way.
        byte[] want = Rijndael.buildDecipherer("密码", salt).doFinal(data);
        EncryptedRarFile in = new EncryptedRarFile(file, "密码");
        // The salt is set before reading because it feeds key derivation.
        in.setSalt(salt);
        byte[] got = new byte[32];
        in.readDecrypted(got, 32);
        assertArrayEquals(want, got);
    }

    @Test
    public void pdfFileFitsPagesToTheViewWidthAndStacksThem() {
        // A stub PdfiumCore supplies two pages, 100x200 and 200x100, without a real document.
        PdfiumCore pdfium = new PdfiumCore(RuntimeEnvironment.getApplication()) {
            @Override
            public int getPageCount(PdfDocument document) {
                return 2;
            }

            @Override
            public Size getPageSize(PdfDocument document, int index) {
                return index == 0 ? new Size(100, 200) : new Size(200, 100);
            }
        };
        // The scale is 400/200 = 2, which fits the widest page to the 400 view width: page 0
        // becomes 200x400 and page 1 becomes 400x200. With spacing 10, page 1 starts at 400 + 10 =
        // 410 and the total length is 410 + 200 = 610. Page 0 is centred at (400 - 200) / 2 = 100.
        PdfFile pdf = new PdfFile(pdfium, null, FitPolicy.WIDTH, new Size(400, 800), null, false, 10, false, false);
        assertEquals(400f, pdf.getScaledPageSize(1, 1f).getWidth(), 0f);
        assertEquals(410f, pdf.getScaledPageOffset(1, 1f), 0f);
        assertEquals(610f, pdf.totalLength, 0f);
        assertEquals(100f, pdf.getPageCenterOffset(0, 1f), 0f);
    }

    @Test
    public void pdfContentCollectorMergesChunksOnOneBaseline() {
        PdfContentCollector collector = new PdfContentCollector();
        LineSegment ascent = new LineSegment(new Vector(10, 110, 1), new Vector(40, 110, 1));
        // Both chunks share the baseline y = 100, and the second starts where the first ends. They
        // join into one line, "Hello world", while each chunk still gets its own rectangle.
        collector.renderText(new TextRenderInfo("Hello ", new LineSegment(new Vector(10, 100, 1), new Vector(40, 100, 1)), ascent));
        collector.renderText(new TextRenderInfo("world", new LineSegment(new Vector(40, 100, 1), new Vector(70, 100, 1)), ascent));
        assertEquals(Arrays.asList("Hello world"), collector.lineTexts);
        assertEquals(Arrays.asList(99f), collector.lineYs);
        assertEquals(2, collector.textRects.size());
    }

    @Test
    public void pdfContentCollectorRecordsWhereEachImageStarts() {
        PdfContentCollector collector = new PdfContentCollector();
        collector.renderImage(new ImageRenderInfo(new PdfImageObject(new byte[] {1, 2}), new Vector(5, 6, 1)));
        // The image's start point is kept as its three vector components, and the image bytes are
        // stored alongside.
        assertArrayEquals(new float[] {5, 6, 1}, collector.imagePoints.get(0), 0f);
        assertEquals(1, collector.imageBytes.size());
    }

    @Test
    public void pageLabelsGoPastZAndPastMmm() {
        // Letters count from 0: 0 to 25 are a to z and 26 is aa. 26 + 26×26 = 702 is the first
        // three-letter label, aaa.
        assertEquals("aa", RomanNumerals.toLetters(26));
        assertEquals("aaa", RomanNumerals.toLetters(702));
        // Past 3999 the thousands are written as repeated m's: 4996 = mmmm + cm + xc + vi.
        assertEquals("mmmmcmxcvi", RomanNumerals.toRoman(4996));
    }

    // RichText, Markdown, PictureSelector, payment, Play services and the rest

    @Test
    public void markdownParserStylesHeadingsListsQuotesCodeAndLinks() throws Exception {
        // The input covers a setext heading, a two-item list with bold text, a quote, an indented
        // code line, a reference definition and a reference link.
        Spannable s = new MarkdownParser("Title\n===\n\n- a **b**\n- c\n\n> q\n\n    x = 1\n[r]: http://r\n[link][r]",
                new FragmentContext(Color.GRAY, Color.LTGRAY, 20)).parse();
        // The markup and the reference definition line are gone; only the displayed text remains.
        assertEquals("Title\n\na b\n \nc\n\nq\n\nx = 1\n\nlink", s.toString());
        assertEquals(0, s.getSpanStart(s.getSpans(0, 1, RelativeSizeSpan.class)[0]));
        // In the output "Title\n\na b", the bold b sits at index 9.
        assertEquals(9, s.getSpanStart(s.getSpans(9, 10, StyleSpan.class)[0]));
        assertEquals(2, s.getSpans(0, s.length(), BulletSpan.class).length);
        assertEquals(1, s.getSpans(0, s.length(), QuoteSpan.class).length);
        // The code line "x = 1" begins at index 19 of the output and carries the typeface span.
        assertEquals(19, s.getSpanStart(s.getSpans(0, s.length(), TypefaceSpan.class)[0]));
        // The link text takes its URL from the reference definition.
        assertEquals("http://r", s.getSpans(0, s.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void textNodeLinksChildrenOfNeighboursAndUnlinks() {
        TextNode a = new TextNode("a");
        TextNode b = new TextNode("b");
        // append makes b the next sibling of a. Children of neighbouring nodes are then chained,
        // so a1 is followed by b1.
        a.append(b);
        TextNode childA = a.addText("a1");
        TextNode childB = b.addText("b1");
        assertSame(childB, childA.getNext());
        // Removing b unlinks it from a, and its child from a's child.
        b.removeNode();
        assertNull(a.getNext());
        assertNull(childA.getNext());
    }

    @Test
    public void richTextSpanProcessorMakesLinksAndImagesClickable() {
        SpannableStringBuilder sb = new SpannableStringBuilder("go \uFFFC");
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The image span covers the
        // object-replacement character at index 3.
        sb.setSpan(new URLSpan("http://x"), 0, 2, 33);
        sb.setSpan(new ImageSpan(new ColorDrawable(), "p.png"), 3, 4, 33);
        RichTextConfig config = new RichTextConfig();
        config.clickable = 1;
        // The callback rewrites the link's URL before the span is replaced.
        config.linkFixCallback = link -> link.url = "https://x";
        // The URL span is replaced by a LongClickableURLSpan carrying the rewritten URL. The
        // ImageSpan is replaced by a RichImageSpan that keeps its source, and the call returns 1
        // here.
        assertEquals(1, new RichTextSpanProcessor().processSpans(sb, source -> null, config));
        assertEquals("https://x", sb.getSpans(0, 2, LongClickableURLSpan.class)[0].getURL());
        assertEquals("p.png", sb.getSpans(3, 4, RichImageSpan.class)[0].getSource());
    }

    @Test
    public void imageSpanInfoRoundTripsThrough33Bytes() {
        ImageHolder holder = new ImageHolder("s", 30, 20);
        holder.scaleType = ImageHolder.ScaleType.FIT_XY;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The holder's size and scale type serialize to exactly 33 bytes; the source string is
        // passed to readFrom separately.
        new ImageSpanInfo(holder).writeTo(out);
        assertEquals(33, out.size());
        ImageSpanInfo back = ImageSpanInfo.readFrom(new ByteArrayInputStream(out.toByteArray()), "s");
        // The bounds are rebuilt at the origin from the 30 by 20 size.
        assertEquals(new RectF(0, 0, 30, 20), back.getBounds());
        assertEquals(ImageHolder.ScaleType.FIT_XY, back.getScaleType());
    }

    @Test
    public void imageDecodeTaskDecodesBase64Source() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image is embedded as a base64 data URI, so decoding needs no network or file.
        ImageHolder holder = new ImageHolder("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), 0, 0);
        ImageConfig image = new ImageConfig();
        // run() executes on the test thread. Any failure reaches onFailure, which fails the test.
        new ImageDecodeTask(holder, new RichTextConfig(), null, new LoadCallback() {
            public void onLoaded(ImageConfig loaded) {
            }

            public void onFailure(Exception e) {
                throw new AssertionError(e);
            }
        }, image).run();
        // The decoded drawable keeps the PNG's width of 3.
        assertEquals(3, image.drawable.getBounds().width());
    }

    @Test
    public void imageTaskManagerSavesDownloadToDiskCache() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        ImageHolder holder = new ImageHolder("http://img/1", 0, 0);
        // The fetcher's stream is just the URL's bytes, so the cached file must contain the URL
        // text.
        ImageTaskManager.getInstance().load(holder, source -> new ImageResponse() {
            public ByteArrayInputStream getInputStream() {
                return new ByteArrayInputStream(source.getBytes());
            }

            public void close() {
            }
        }, new ImageDownloadCallback() {
            public void onLoadFinished(String key, Exception e) {
                done.countDown();
            }

            public void onFailure(Exception e) {
            }
        });
        // The load finishes on another thread; the latch waits up to 5 seconds for it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("http://img/1", new String(Files.readAllBytes(DiskCache.getInstance().getFile(holder.getKey()).toPath())));
    }

    @Test
    public void imageTaskManagerTakesALoadWhileItsTaskFinishes() throws Exception {
        ImageTaskManager manager = new ImageTaskManager();
        ImageHolder holder = new ImageHolder("http://img/2", 0, 0);
        LinkedBlockingQueue<Thread> workers = new LinkedBlockingQueue<>();
        StreamFetcher fetcher = source -> {
            workers.add(Thread.currentThread());
            return new ImageResponse() {
                public ByteArrayInputStream getInputStream() {
                    return new ByteArrayInputStream(source.getBytes());
                }

                public void close() {
                }
            };
        };
        CountDownLatch done = new CountDownLatch(2);
        ImageDownloadCallback callback = new ImageDownloadCallback() {
            public void onLoadFinished(String key, Exception e) {
                done.countDown();
            }

            public void onFailure(Exception e) {
            }
        };
        new Thread(() -> {
            // Holding the manager's tasks lock keeps the first load's task registered, because its
            // worker saves the image and then blocks on this lock.
            synchronized (manager.tasks) {
                manager.load(holder, fetcher, callback);
                try {
                    // The worker has saved the image and waits for tasks to drop the key.
                    Thread worker = workers.take();
                    while (worker.getState() != Thread.State.BLOCKED) {
                        Thread.sleep(1);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                // The second load for the same holder arrives while the finished task still holds
                // the key. The latch needs both callbacks, so this load must not be dropped.
                manager.load(holder, fetcher, callback);
            }
        }).start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void localMediaLoaderBuildsSelections() {
        SelectionConfig config = new SelectionConfig();
        config.imageMimeTypes.add("image/png");
        config.minFileSize = 1024;
        // The abstract query and loading methods are stubbed; only the selection builders are
        // exercised.
        LocalMediaLoader loader = new LocalMediaLoader(null, config) {
            public String getAlbumSelection() { return null; }
            public String getBucketSelection(long bucketId) { return null; }
            public String[] getProjection() { return null; }
            public String getSelection() { return null; }
            public void loadAllAlbum(AlbumListListener<com.luck.picture.lib.entity.LocalMediaFolder> l) { }
            public void loadMediaPage(long id, int page, int size, ItemListHolder<com.luck.picture.lib.entity.LocalMedia> h) { }
            public void loadOnlyInAppDirAllMedia(FolderResultListener<com.luck.picture.lib.entity.LocalMediaFolder> l) { }
            public com.luck.picture.lib.entity.LocalMedia parseMedia(android.database.Cursor c, boolean filtered) { return null; }
        };
        // The chosen type is required, and a fixed set of other image types is excluded.
        assertEquals(" AND mime_type='image/png' AND (mime_type!='image/gif') AND (mime_type!='image/webp') AND (mime_type!='image/bmp')"
                + " AND (mime_type!='image/x-ms-bmp') AND (mime_type!='image/vnd.wap.wbmp') AND (mime_type!='image/heic')", loader.buildImageSelection());
        // With only a minimum size set, the upper bound is Long.MAX_VALUE.
        assertEquals("1024 <= _size and _size <= 9223372036854775807", loader.buildSizeSelection());
    }

    @Test
    public void payResultParserParsesAndFallsBackToCancelled() {
        // The input is key={value} pairs joined by ';'. The braces are stripped, and an empty memo
        // is allowed.
        Map<String, String> result = PayResultParser.parseResult("resultStatus={9000};memo={};result={ok}");
        assertEquals("9000", result.get(PayResultParser.RESULT_STATUS));
        assertEquals("ok", result.get(PayResultParser.RESULT));
        // Unparseable input falls back to status 6001.
        assertEquals("6001", PayResultParser.parseResultSafely(new BizContext("t"), "bad").get(PayResultParser.RESULT_STATUS));
    }

    @Test
    public void certDataProxyReadsTheRemoteReply() throws Exception {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.ICertData");
                reply.writeNoException();
                reply.writeInt(code * 21);
                return true;
            }
        };
        // 42 = 2 × 21, so getVersion transacts with code 2 and reads the int reply.
        assertEquals(42, new CertDataProxy(remote).getVersion());
    }

    @Test
    public void completionRunnableCallsTheListener() {
        Object[] got = new Object[1];
        // The runnable hands the completed task itself to the listener.
        new CompletionRunnable(new ListenerHolder(t -> got[0] = t), Tasks.forResult("r")).run();
        assertEquals("r", ((com.google.android.gms.tasks.Task<?>) got[0]).getResult());
    }

    @Test
    public void continuationTaskSettlesItsSource() {
        TaskSource<Integer> source = new TaskSource<>();
        // Runnable::run executes the continuation inline, so result 1 becomes 2 and settles the
        // source.
        new ContinuationTask<Integer, Integer>(Runnable::run, t -> Tasks.forResult(t.getResult() + 1), source).onComplete(Tasks.forResult(1));
        assertEquals(2, (int) source.getTask().getResult());
        TaskSource<Integer> canceled = new TaskSource<>();
        new ContinuationTask<Integer, Integer>(Runnable::run, t -> Tasks.forCanceled(), canceled).onComplete(Tasks.forResult(1));
        // Lets work posted to the main looper run before the cancellation is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(canceled.getTask().isCanceled());
    }

    @Test
    public void scheduledExecutorProviderRunsDelayedTasks() throws Exception {
        java.util.concurrent.ScheduledExecutorService executor = new ScheduledExecutorProvider().createExecutor();
        // get waits for the task delayed by 1 ms and returns its value.
        assertEquals("ok", executor.schedule(() -> "ok", 1, TimeUnit.MILLISECONDS).get());
        executor.shutdown();
    }

    @Test
    public void wakeLockKeysJoinPidHashAndSuffix() {
        PowerManager.WakeLock lock = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class).newWakeLock(1, "t");
        // The key puts the process id in the upper 32 bits and the lock's identity hash in the
        // lower bits, with the suffix appended as text.
        assertEquals((((long) Process.myPid() << 32) | System.identityHashCode(lock)) + "x", WakeLockKeys.getWakeLockKey(lock, "x"));
    }

    @Test
    public void bridgeWebViewClientPullsQueuedMessages() {
        int[] fetched = {0};
        BridgeWebViewClient client = new BridgeWebViewClient(false, false, new BridgeHandler() {
            public void onBridgeLoaded() {
            }

            public void fetchMessagesFromJs() {
                fetched[0]++;
            }
        });
        // A URL starting with the queue-message prefix is consumed, returning true, and triggers
        // one fetch from JS. No WebView is needed on that path.
        assertTrue(client.shouldOverrideUrlLoading((WebView) null, BridgeWebViewClient.QUEUE_MESSAGE_PREFIX + "/1"));
        assertEquals(1, fetched[0]);
    }

    @Test
    public void cameraTaskReportsShutterAndOneResult() {
        List<Object> events = new ArrayList<>();
        new CameraTask(null, new CameraTask.Listener() {
            public void onEnabledChanged(boolean enabled) {
                events.add(enabled);
            }

            public void onFinished(PictureResult.Stub result, Exception exception) {
                events.add(exception);
            }
        }) {
            public void execute() {
                notifyEnabled(true);
                // finish is called twice, but only one result reaches the listener, so events
                // holds the enabled flag and a single null exception.
                finish();
                finish();
            }
        }.execute();
        assertEquals(Arrays.asList(true, null), events);
    }

    @Test
    public void overlayParamsCopyKeepsBaseAndOwnFields() {
        // OverlayParams declares its own width field, which hides VideoConfig's. The cast reaches
        // the base field, so copy must keep both 640 and 7.
        OverlayParams params = new OverlayParams();
        ((VideoConfig) params).width = 640;
        params.width = 7;
        params.opacity = 0.5f;
        OverlayParams copy = params.copy();
        assertEquals(640, ((VideoConfig) copy).width);
        assertEquals(7, copy.width);
        assertEquals(0.5f, copy.opacity, 0f);
    }

    @Test
    public void macCalculatorMatchesRfc2202HmacSha1() {
        MacCalculator mac = new MacCalculator("HmacSHA1");
        // The key is 20 bytes of 0x0b and the message is "Hi There".
        byte[] key = new byte[20];
        Arrays.fill(key, (byte) 0x0b);
        mac.init(key);
        // BigInteger with signum 1 reads the digest as unsigned. toString(16) drops leading zeros,
        // which the expected digest does not have.
        assertEquals("b617318655057264e28bc0b6fb378c8ef146be00", new BigInteger(1, mac.compute("Hi There".getBytes())).toString(16));
    }

    @Test
    public void gsonConverterRoundTripsAndTakesEmptyAsNull() {
        GsonConverter converter = new GsonConverter(new Gson());
        // An empty string reads as null instead of failing.
        assertNull(converter.fromJson("", Integer.class));
        // The int array goes out as a JSON array and comes back as a List<Integer> through the
        // TypeToken.
        assertEquals(Arrays.asList(1, 2), converter.fromJson(converter.toJson(new int[]{1, 2}), new TypeToken<List<Integer>>() {}.getType()));
    }

    @Test
    public void jsonUtilsConvertsThroughJson() {
        // Converting through JSON retypes the value: Integer 1 becomes Long 1 to fit Map<String,
        // Long>.
        Object map = JsonUtils.<Object>convert(Collections.singletonMap("n", 1), new TypeToken<Map<String, Long>>() {}.getType());
        assertEquals(Collections.singletonMap("n", 1L), map);
    }

    @Test
    public void imageViewerLauncherOpensTheViewerWithFileUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewerLauncher.openImageWithType(activity, "/storage/a.png", 0);
        assertEquals("file:///storage/a.png", shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("image_urls").get(0));
    }

    @Test
    public void commonUtilsHashesAndCompresses() {
        // The expected value is the SHA-1 of "abc" as lowercase hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CommonUtils.sha1Hex("abc"));
        assertTrue(CommonUtils.isBlank(" \t"));
        byte[] data = Base64.decode(CommonUtils.gzipToBase64WithLength("abc"), Base64.URL_SAFE);
        // The decoded output begins with the uncompressed length 3 as four little-endian bytes,
        // followed by the gzip magic bytes 0x1f 0x8b.
        assertArrayEquals(new byte[]{3, 0, 0, 0, 0x1f, (byte) 0x8b}, Arrays.copyOf(data, 6));
    }

    @Test
    public void configBuilderReplacesItemsByKey() {
        ConfigBuilder<Object> builder = new ConfigBuilder<Object>() {
        };
        // Both lambdas return 1, which is the key filters is indexed by, even though the items are
        // of different kinds.
        PrimaryConfigItem first = () -> 1;
        ExtraConfigItem second = () -> 1;
        builder.addItem(first);
        builder.addItem(second);
        assertEquals(1, builder.filters.size());
        // The later item replaces the earlier one under key 1, leaving a single entry.
        assertSame(second, builder.filters.get(1));
    }

    @Test
    public void forwardersHandEachCallOn() {
        assertTrue(AcceptAllFilter.INSTANCE.accept("a", "UTF-8"));
        EventData event = new EventData() {
        };
        Object[] got = new Object[2];
        new EventForwarder(value -> got[0] = value).dispatchEvent(event);
        assertSame(event, got[0]);
        InterceptorConfig config = new InterceptorConfig() {
        };
        RequestSpec applied = c -> null;
        // The interceptor passes its config down the chain. The chain returns applied only for
        // that exact config.
        assertSame(applied, new ConfigInterceptor(config).intercept(c -> c == config ? applied : null));
        int[] started = {0};
        // Only onTaskStart runs its callback; onTaskEnd leaves the counter alone, so it ends at 1.
        new StartingListener().onTaskStart(() -> started[0]++);
        new StartingListener().onTaskEnd(() -> started[0]++);
        assertEquals(1, started[0]);
        View view = new View(RuntimeEnvironment.getApplication());
        // onClick forwards the clicked view to onPopupClick.
        new QuickPopupClickListener() {
            public void onPopupClick(QuickPopup quickPopup, View v) {
                got[1] = v;
            }
        }.onClick(view);
        assertSame(view, got[1]);
    }

    @Test
    public void flagSetUnitesAndIntersects() {
        FlagSet flags = new FlagSet(0x80F0);
        // 0x80F0 | 0x0F = 0x80FF, which isDefault accepts and which matches the set compared next.
        flags.union(new FlagSet(0x0F));
        assertTrue(flags.isDefault());
        assertFalse(flags.differs(new FlagSet(0x80FF)));
        // 0x80FF & 0x3F = 0x3F.
        assertEquals(0x3F, flags.intersect(new FlagSet(0x3F)).getBits());
    }

    @Test
    public void loggingThreadPoolExecutorReportsTaskFailures() throws Exception {
        // One thread with an unbounded queue. The failing task's exception must show up in the
        // log.
        LoggingThreadPoolExecutor executor = new LoggingThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.execute(() -> {
            throw new IllegalStateException("boom");
        });
        executor.shutdown();
        // Waiting for termination makes sure the failing task has run before the log is checked.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // The first entry under the ThreadPool tag carries the task's exception.
        assertTrue(ShadowLog.getLogsForTag("ThreadPool").get(0).throwable instanceof IllegalStateException);
    }

    @Test
    public void orientedNodeNormalizesToTheReversedNode() {
        OrientedNode[] pair = new OrientedNode[2];
        // Each node's opposite is the other one; pair[0] is not reversed and pair[1] is.
        pair[0] = new OrientedNode(null, false) {
            public OrientedNode getOpposite() {
                return pair[1];
            }
        };
        pair[1] = new OrientedNode(null, true) {
            public OrientedNode getOpposite() {
                return pair[0];
            }
        };
        // normalize returns the reversed node of the pair: the opposite for an unreversed node,
        // and the node itself otherwise.
        assertSame(pair[1], pair[0].normalize());
        assertSame(pair[1], pair[1].normalize());
    }

    @Test
    public void packetRoundTripsPropertiesAndBody() throws IOException {
        PacketProperties properties = new PacketProperties();
        properties.put("k", "v");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Packet(7, properties) {
            public void buildBody() {
                body = new byte[]{1, 2};
            }
        }.writeTo(new DataOutputStream(out));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
        // writeTo puts the type byte 7 first. The test reads that byte here because readFrom
        // starts after it.
        assertEquals(7, in.read());
        Packet back = new Packet() {
            public void buildBody() {
            }
        };
        back.readFrom(in);
        // Properties and body come back unchanged.
        assertEquals("v", back.getProperties().get("k"));
        assertArrayEquals(new byte[]{1, 2}, back.getBody());
    }

    @Test
    public void safeRunnableSwallowsTaskExceptions() {
        boolean[] ran = {false};
        new SafeRunnable(() -> {
            ran[0] = true;
            // The task may throw a checked exception; SafeRunnable runs it and swallows the
            // failure.
            throw new IOException("x");
        }).run();
        assertTrue(ran[0]);
    }

    @Test
    public void systemConfigReaderFallsBackToTheConfigFile() throws IOException {
        // The value is written to a file at .SystemConfig/id under external storage, which
        // readSystemConfig falls back to.
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig/id");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals("abc", SystemConfigReader.readSystemConfig("id"));
    }

    @Test
    public void arrayListViewIsAReadOnlyListOverTheArray() {
        List<Object> list = new ArrayListView(new Object[]{"a", "b"});
        // The view equals any list holding the same elements in the same order.
        assertEquals(Arrays.asList("a", "b"), list);
        // Writes through the view are refused.
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
    }

    @Test
    public void parceledListSliceFactoryBuildsTheHiddenSlice() {
        // The factory builds the hidden ParceledListSlice, here from an empty list.
        assertNotNull(ParceledListSliceFactory.createParceledListSlice(new ArrayList<>()));
    }
}
