package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.alibaba.sdk.android.oss.exception.InconsistentException;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.github.junrar.crypt.Rijndael;
import com.github.junrar.rarfile.BaseBlock;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import org.apache.httpcore.HttpClientConnection;
import org.apache.httpcore.HttpHost;
import org.apache.httpcore.HttpVersion;
import org.apache.httpcore.impl.DefaultBHttpServerConnection;
import org.apache.httpcore.message.BasicHttpRequest;
import org.apache.httpcore.message.BasicHttpResponse;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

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
        assertEquals("http://b.oss-cn-hangzhou.aliyuncs.com/a%20b.txt?uploads", request.buildRequestUrl());
        assertEquals("b.oss-cn-hangzhou.aliyuncs.com", request.getHeaders().get("Host"));
        request.setEndpoint(URI.create("http://127.0.0.1:8080"));
        assertEquals("http://127.0.0.1:8080/b/a%20b.txt?uploads", request.buildRequestUrl());
        byte[] body = request.buildDeleteObjectsBody(Arrays.asList("x&y"), true);
        assertEquals("<Delete><Quiet>true</Quiet><Object><Key>x&amp;y</Key></Object></Delete>", new String(body, "UTF-8"));
        assertEquals(body.length, request.contentLength);
    }

    @Test
    public void asyncOssTaskUnwrapsTheServiceException() {
        ServiceException denied = new ServiceException(403, "denied", "AccessDenied", "r", "h", "raw");
        FutureTask<OSSResult> future = new FutureTask<>(() -> { throw denied; });
        future.run();
        assertSame(denied, assertThrows(ServiceException.class, () -> AsyncOssTask.of(future, null).getResult()));
    }

    @Test
    public void checksumStreamComparesCrc64OnceAllBytesAreRead() throws Exception {
        byte[] data = "123456789".getBytes("UTF-8");
        ChecksumVerifyingStream in = new ChecksumVerifyingStream(new ByteArrayInputStream(data), new CRC64(), 9, 0x995DC9BBDF1939FAL, "o");
        while (in.read() != -1) { }
        assertEquals(0x995DC9BBDF1939FAL, in.getCrcValue());
        ChecksumVerifyingStream bad = new ChecksumVerifyingStream(new ByteArrayInputStream(data), new CRC64(), 9, 1L, "o");
        assertThrows(InconsistentException.class, () -> bad.read(new byte[16], 0, 16));
    }

    @Test
    public void ossRequestModelsCheckTheirArguments() {
        assertThrows(IllegalArgumentException.class, () -> new RecordConfig("b", "k", "/f", "/no/such/dir"));
        assertThrows(IllegalArgumentException.class, () -> new PresignedUrlRequest("b", "k").setMethod(HttpMethod.DELETE));
        OssBucket bucket = new OssBucket();
        bucket.setAclString("public-read");
        assertEquals(CannedAccessControlList.PublicRead, bucket.acl);
    }

    @Test
    public void httpRequestCrossesLoopbackSocket() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpClientConnection client = new SocketConnectionFactory().create(
                    new HttpHost(InetAddress.getLoopbackAddress().getHostAddress(), server.getLocalPort()));
            client.sendRequestHeader(new BasicHttpRequest(null, "GET", "/a?b=1"));
            client.flush();
            DefaultBHttpServerConnection conn = new DefaultBHttpServerConnection(
                    8192, 8192, null, null, null, null, null, ConditionalRequestFactory.INSTANCE, null);
            conn.bind(server.accept());
            assertEquals("GET /a?b=1 HTTP/1.1", conn.receiveRequestHeader().getRequestLine().toString());
            conn.sendResponseHeader(new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content"));
            conn.flush();
            assertEquals(204, client.receiveResponseHeader().getStatusLine().getStatusCode());
        }
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotBlankNorEmpty("a b", "name"));
    }

    @Test
    public void randomAccessOutputWritesAtTheOffsetsItIsGiven() throws Exception {
        File file = File.createTempFile("download", ".part");
        FileDownloadOutputStream out = new RandomAccessOutput.RandomAccessOutputFactory().create(file);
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
        SnapshotDispatcher dispatcher = new SnapshotDispatcher(2, snapshot -> {
            try { go.await(); } catch (InterruptedException ignored) { }
        });
        for (int id : new int[] {1, 2, 1}) {
            dispatcher.dispatch(MessageSnapshotTaker.catchWarn(id, 0, 1, false));
        }
        assertEquals(Arrays.asList(1, 1), dispatcher.flows.get(0).snapshotIds);
        assertEquals(Arrays.asList(2), dispatcher.flows.get(1).snapshotIds);
        go.countDown();
    }

    @Test
    public void rarEndBlockHeaderParsesAndMatchesItsCrc() {
        byte[] end = {(byte) 0xC4, 0x3D, 0x7B, 0x00, 0x40, 0x07, 0x00};
        RarBlockHeader header = new RarBlockHeader(new BaseBlock(end), end);
        assertEquals(0x7B, header.getType());
        assertEquals(0x4000, header.getFlags());
        assertEquals(7, header.getSize());
        assertEquals(header.getCrc(), (short) ~Checksums.updateCrc32(-1, end, 2, 5));
        assertEquals(6, Checksums.updateChecksum16((short) 0, new byte[] {1, 1}, 2));
    }

    @Test
    public void subAllocatorGluesAdjacentFreeUnits() {
        SubAllocator allocator = new SubAllocator();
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
        Arrays.fill(data, (byte) 0x5A);
        File file = File.createTempFile("enc", ".rar");
        Files.write(file.toPath(), data);
        byte[] want = Rijndael.buildDecipherer("密码", salt).doFinal(data);
        EncryptedRarFile in = new EncryptedRarFile(file, "密码");
        in.setKey(salt);
        byte[] got = new byte[32];
        in.readDecrypted(got, 32);
        assertArrayEquals(want, got);
    }

    @Test
    public void pdfFileFitsPagesToTheViewWidthAndStacksThem() {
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
        collector.renderText(new TextRenderInfo("Hello ", new LineSegment(new Vector(10, 100, 1), new Vector(40, 100, 1)), ascent));
        collector.renderText(new TextRenderInfo("world", new LineSegment(new Vector(40, 100, 1), new Vector(70, 100, 1)), ascent));
        assertEquals(Arrays.asList("Hello world"), collector.lineTexts);
        assertEquals(Arrays.asList(99f), collector.lineYs);
        assertEquals(2, collector.textRects.size());
    }

    @Test
    public void pageLabelsGoPastZAndPastMmm() {
        assertEquals("aa", RomanNumerals.toLetters(26));
        assertEquals("aaa", RomanNumerals.toLetters(702));
        assertEquals("mmmmcmxcvi", RomanNumerals.toRoman(4996));
    }

    // RichText, Markdown, PictureSelector, payment, Play services and the rest

    @Test
    public void romanNumeralsTakeOneTableADigit() {
        assertEquals("mcmxciv", RomanNumerals.toRoman(1994));
    }
}
