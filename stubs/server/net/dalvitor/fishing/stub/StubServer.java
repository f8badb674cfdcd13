// Stand-in for the app's servers, which cannot be had here: the app API under HttpConstant.BASE_URL
// (port 8091) and the update check http://updates.example/appversion (port 80), both on 127.0.0.1,
// where stubs/hosts points their names.  It speaks the app's protocol: the form field `params` is the
// 3DES cipher of the request JSON, keyed by the `did` header and signed by `sign` = MD5 of `params`;
// the answer is the 3DES cipher of a BaseResp JSON, taken from stubs/server/data.json.
package net.dalvitor.fishing.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    public static final int API_PORT = 8091;
    public static final int UPDATE_PORT = 80;
    /**
     * The stub.dir system property overrides the folder, relative to the working directory.
     */
    private static final File DIR = new File(System.getProperty("stub.dir", "stubs/server"));
    private static final Gson GSON = new Gson();

    private static JsonObject data;
    private static HttpServer api;
    private static HttpServer updates;

    private StubServer() {
    }

    /** Starts both servers once; a port already taken is taken as this server already running. */
    public static synchronized void start() throws IOException {
        // data marks a started server; stop() clears it so start can run again.
        if (data != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        // A port that cannot be bound gives null, and that server's endpoints are skipped.
        api = serve(API_PORT);
        updates = serve(UPDATE_PORT);
        if (api != null) {
            // Added after start(); a request before this gets the server's 404 for an unknown
            // path.
            api.createContext("/Fishing/app/home/", StubServer::handleApi);
        }
        if (updates != null) {
            updates.createContext("/appversion", StubServer::handleVersion);
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : new HttpServer[] {api, updates}) {
            if (server != null) {
                // Stops at once, without waiting for open exchanges.
                server.stop(0);
            }
        }
        api = updates = null;
        data = null;
    }

    private static HttpServer serve(int port) throws IOException {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            // Both servers serve /files/, used for the update's APK and the news pictures.
            server.createContext("/files/", StubServer::handleFile);
            server.start();
            return server;
        } catch (BindException e) {
            return null;
        }
    }

    private static void handleApi(HttpExchange exchange) throws IOException {
        // The endpoint name is the rest of the path: /Fishing/app/home/selCities gives selCities.
        String name = exchange.getRequestURI().getPath().substring("/Fishing/app/home/".length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String did = exchange.getRequestHeaders().getFirst("did");
        String params = form.get("params");
        // A missing did header is taken as an empty one.
        String key = secretKey(did == null ? "" : did);
        JsonObject resp;
        // The sign must be lowercase hex of the MD5 of params as form-decoded, before Base64
        // decoding; the match is case-sensitive.
        if (params == null || !md5(params).equals(exchange.getRequestHeaders().getFirst("sign"))) {
            resp = answer("E00001", "签名错误", null);
        } else {
            // The MIME decoder accepts line breaks in the Base64; a wrong key or cipher throws
            // IllegalStateException out of the handler.
            resp = handle(name, GSON.fromJson(new String(des3(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(params)), StandardCharsets.UTF_8), JsonObject.class));
        }
        // Errors are encrypted too and always sent with status 200; the failure is told only in
        // code.
        byte[] cipher = Base64.getEncoder().encode(des3(Cipher.ENCRYPT_MODE, key, GSON.toJson(resp).getBytes(StandardCharsets.UTF_8)));
        send(exchange, 200, "text/plain; charset=UTF-8", cipher);
    }

    /** The answer of one endpoint to its decrypted request. */
    static JsonObject handle(String name, JsonObject req) {
        // An unknown name gets E00001 inside an ordinary encrypted answer.
        switch (name) {
            case "selFocusNewsList":
                return newsData(page(filter("news", "focus", "true"), req));
            case "selNewsByItemId":
                return newsData(page(filter("news", "classId", str(req, "itemId")), req));
            case "selHeadLinesList":
                return list(page(filter("news", "headline", "true"), req));
            case "selImportNewsList":
                return list(page(filter("news", "important", "true"), req));
            case "selNewsListByClassId":
                return list(page(filter("news", "classId", str(req, "classId")), req));
            case "selMatchInfoList":
                return list(page(data.getAsJsonArray("matches"), req));
            case "selYdInfoList":
                return list(page(data.getAsJsonArray("ydInfos"), req));
            case "selCities":
                return list(data.getAsJsonArray("cities"));
            case "selClassInfoByProductClass":
                return list(data.getAsJsonArray("productClasses"));
            case "selProductsByClassId":
                return list(page(filter("products", "classId", str(req, "classId")), req));
            case "selProductFishPlaces":
                JsonArray places = filter("fishPlaces", "placeType", str(req, "placeType"));
                // placeType is always filtered, so without it nothing matches; cityId filters only
                // when given.
                return list(page(str(req, "cityId") == null ? places : filter(places, "cityId", str(req, "cityId")), req));
            default:
                return answer("E00001", "没有这个接口: " + name, null);
        }
    }

    private static JsonObject list(JsonArray items) {
        // An empty list answers C10008 with no data and total 0.
        return items.size() == 0 ? answer("C10008", "暂无数据", null) : answer("C10000", "请求成功", items);
    }

    private static JsonObject newsData(JsonArray news) {
        if (news.size() == 0) {
            return answer("C10008", "暂无数据", null);
        }
        JsonObject newsData = new JsonObject();
        newsData.add("news", news);
        // newsItems is always empty.
        newsData.add("newsItems", new JsonArray());
        return answer("C10000", "请求成功", newsData);
    }

    private static JsonObject answer(String code, String message, JsonElement payload) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("message", message);
        // total counts only the returned page, not all matches.
        resp.addProperty("total", payload instanceof JsonArray ? ((JsonArray) payload).size() : 0);
        resp.add("data", payload);
        return resp;
    }

    private static JsonArray filter(String table, String field, String value) {
        return filter(data.getAsJsonArray(table), field, value);
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            // Numbers compare by their string form: 3 matches "3", 3.0 does not; a null value
            // matches nothing.
            if (v != null && v.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** startIndex counts pages from 1. */
    private static JsonArray page(JsonArray items, JsonObject req) {
        // Parsed as double so 2, "2" and 2.0 all work; a missing field throws
        // NullPointerException, so every paged endpoint needs both.
        int startIndex = (int) Double.parseDouble(str(req, "startIndex"));
        int pageSize = (int) Double.parseDouble(str(req, "pageSize"));
        JsonArray page = new JsonArray();
        // startIndex 2 with pageSize 10 gives items 10 to 19; startIndex 0 or a page past the end
        // gives an empty page.
        for (int i = (startIndex - 1) * pageSize; i >= 0 && i < Math.min(items.size(), startIndex * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static String str(JsonObject req, String field) {
        JsonElement v = req.get(field);
        // A JSON null counts as missing.
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static void handleVersion(HttpExchange exchange) throws IOException {
        JsonObject version = data.getAsJsonObject("appVersion");
        JsonObject body = new JsonObject();
        body.add("versionCode", version.get("versionCode"));
        body.add("updateMessage", version.get("updateMessage"));
        // The APK is fetched from the update host's /files/, named by data.json.
        body.addProperty("url", "http://updates.example/files/" + version.get("file").getAsString());
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void handleFile(HttpExchange exchange) throws IOException {
        // Only the last path segment is used: /files/a/b.png serves files/b.png.
        File file = new File(new File(DIR, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            // Only .png files get an image type.
            send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpServer there is no body; 0 would mean a chunked one.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        // Pairs without '=' or with an empty name are skipped; of two equal names the later wins.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // '+' decodes to a space, so a Base64 '+' must arrive as %2B or the sign fails.
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte: 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 3DES key is the first 24 characters of the MD5 of the device id. */
    private static String secretKey(String did) {
        // 24 characters give a 24-byte key, the full DESede length.
        return md5(did).substring(0, 24);
    }

    private static byte[] des3(int mode, String key, byte[] input) {
        try {
            // ECB with PKCS5 padding; the app must use the same mode and padding.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // The key bytes are the hex characters themselves, not the bytes they spell.
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
