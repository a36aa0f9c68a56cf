/*
 * Android service that owns a NanoHTTPD server for the Wi-Fi import feature. onCreate starts
 * UploadServer and, only if that succeeds, broadcasts the address built from
 * NetUtils.getLocalIPAddress and port for MybroadcastReceiver; onDestroy stops the server.
 * UploadServer answers every request with the upload form, and a multipart POST to /upload copies
 * each received file into the import folder and lists the imported names under the form.
 */
package cn.misatix.file.manager.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.misatix.file.manager.wifi.receiver.MybroadcastReceiver;
import cn.misatix.file.manager.wifi.utils.NetUtils;
import cn.tortavan.unzip.rar.PathUtils;
import fi.iki.elonen.NanoHTTPD;

/**
 * Runs the Wi-Fi import web server on {@link #port} while the service lives: a browser on the same
 * network opens the upload page and each file it sends is written into the import folder.
 */
public class CoreService extends Service {
    /**
     * Static, so the broadcast address and the server always use the same value; a change affects
     * only servers created afterwards.
     */
    public static int port = 8888;
    private UploadServer server;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        server = new UploadServer(port);
        try {
            // false starts the server thread as non-daemon; the read timeout is NanoHTTPD's own
            // constant.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            sendBroadcast(new Intent("lyy").setPackage(getPackageName()).putExtra(MybroadcastReceiver.EXTRA_HOST,
                    "http://" + NetUtils.getLocalIPAddress() + ":" + port + "/"));
        } catch (IOException e) {
            Log.e("CoreService", "server not started", e);
            // If the port cannot be opened the service stops itself and no address is ever sent.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        server.stop();
        super.onDestroy();
    }

    static class UploadServer extends NanoHTTPD {
        static final String PAGE = "<html><head><meta charset=\"utf-8\"><title>WIFI导入</title></head><body>"
                + "<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">"
                + "<input type=\"file\" name=\"file\" multiple> <input type=\"submit\" value=\"上传\"></form>%s</body></html>";

        UploadServer(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            if (session.getMethod() != Method.POST || !"/upload".equals(session.getUri())) {
                // Any GET, and any POST to another path, gets the empty form.
                return newFixedLengthResponse(Response.Status.OK, MIME_HTML, String.format(PAGE, ""));
            }
            // Browsers send file names in UTF-8 without saying so.
            String type = session.getHeaders().get("content-type");
            if (type != null && !type.contains("charset")) {
                // A header that already names a charset is left as it is.
                session.getHeaders().put("content-type", type + "; charset=UTF-8");
            }
            Map<String, String> files = new HashMap<>();
            StringBuilder done = new StringBuilder();
            try {
                // parseBody fills files with field name → temporary file path and puts the
                // original file names into the session parameters under the same keys.
                session.parseBody(files);
                File dir = new File(PathUtils.getImportDirPath());
                dir.mkdirs();
                // Each file part is saved under its field name, the later ones as file1, file2...
                for (Map.Entry<String, String> part : files.entrySet()) {
                    List<String> names = session.getParameters().get(part.getKey());
                    // getName keeps only the last path segment, so a name sent with folders is
                    // still written directly in dir; an empty name skips the part.
                    String name = names == null ? "" : new File(names.get(0)).getName();
                    if (name.isEmpty()) {
                        continue;
                    }
                    // copyFile replaces any file of the same name already in the folder.
                    FileUtils.copyFile(new File(part.getValue()), new File(dir, name));
                    // Names are HTML-escaped before going into the page.
                    done.append("<p>").append(TextUtils.htmlEncode(name)).append(" 已导入</p>");
                }
            } catch (IOException | ResponseException e) {
                // String.valueOf turns a null message into the text "null" instead of failing.
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
            // The same form is returned with one line per imported file after it.
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, String.format(PAGE, done));
        }
    }
}
