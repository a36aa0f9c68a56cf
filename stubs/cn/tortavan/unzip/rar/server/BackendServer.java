package cn.tortavan.unzip.rar.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real one can't be had), written from the app's DataManager
 * calls. It listens on loopback, serves the ads, goods, config, switches, update and scan paths of the data
 * file it ships with (backend-data.json beside this file), and its customer-service page
 * (/service.html), and keeps the feedback users send. Every other reply is
 * {"status": 1 on success, "msg", "data"}.
 * Run: java cn.tortavan.unzip.rar.server.BackendServer [port, 8080] [data file].
 */
public class BackendServer {
    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray feedback = new JsonArray();

    public BackendServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            params.putAll(parse(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", "ok");
        switch (exchange.getRequestURI().getPath()) {
            case "/ad/list":
                JsonArray ads = new JsonArray();
                for (JsonElement ad : data.getAsJsonArray("ads")) {
                    if (ad.getAsJsonObject().get("position").getAsString().equals(params.get("type"))) {
                        ads.add(ad);
                    }
                }
                reply.add("data", ads);
                break;
            case "/app/update":
                // The data file's status, remark and link for an app older than its version_code,
                // else status 1 (no update).
                JsonObject update = data.getAsJsonObject("app_update").deepCopy();
                if (Integer.parseInt(params.getOrDefault("version_code", "0")) >= update.get("version_code").getAsInt()) {
                    update.addProperty("status", 1);
                }
                reply.add("data", update);
                break;
            case "/service.html":
                send(exchange, "text/html; charset=utf-8", data.get("service_html").getAsString());
                return;
            case "/goods/list":
            case "/app/config":
            case "/app/switch":
            case "/scan/paths":
                reply.add("data", data.get(exchange.getRequestURI().getPath().substring(1).replace('/', '_')));
                break;
            case "/feedback/submit":
                String content = params.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    reply.addProperty("status", 0);
                    reply.addProperty("msg", "请填写反馈内容");
                    break;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(feedback.size() + 1));
                item.addProperty("content", content);
                item.addProperty("imgs", params.getOrDefault("imgs", ""));
                item.addProperty("reply", "");
                item.addProperty("status", 0);
                item.addProperty("is_read", 0);
                feedback.add(item);
                reply.addProperty("msg", "提交成功");
                break;
            case "/feedback/list":
                JsonArray list = new JsonArray();
                for (JsonElement element : feedback) {
                    if (element.getAsJsonObject().get("status").getAsString().equals(params.get("status"))) {
                        list.add(element);
                    }
                }
                reply.add("data", list);
                break;
            case "/feedback/read":
                for (JsonElement element : feedback) {
                    element.getAsJsonObject().addProperty("is_read", 1);
                }
                break;
            default:
                reply.addProperty("status", 0);
                reply.addProperty("msg", "not found");
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply));
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/cn/tortavan/unzip/rar/server/backend-data.json";
        new BackendServer(port, file).start();
        System.out.println("backend on http://127.0.0.1:" + port + "/");
    }
}
