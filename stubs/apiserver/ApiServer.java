/*
 * Stand-in for the app's API server (https://&lt;host&gt;/api, see com.midatia.common.UrlsBase and
 * Const.Urls), which can't be had here. It serves the app's API endpoints and its support page
 * (not the terms pages anycardOferta and midatiaOferta, nor googleAuthentication, addUserToPoints
 * and socialShare, which nothing calls) over HTTPS on 127.0.0.1 with the key store apiserver.p12
 * (the certificate of res/raw/ca_pin.pem). Users, tokens, cards, checks and wallets live in
 * memory; brands, categories, special offers, cashback offers, shops and banners come from
 * data/catalog.json, where {host} in an image link stands for the host the app asked, and
 * /api/images/NAME.png serves data/NAME.png. SMS and e-mail codes are printed to stdout, which is
 * how a person running it reads them.
 * Start: java -cp target/classes:gson-2.8.9.jar apiserver.ApiServer  (port from -Ddorvolor.api.host,
 * default 127.0.0.1:18443; files from -Dapiserver.dir, default stubs/apiserver).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    static final String DIR = System.getProperty("apiserver.dir", "stubs/apiserver");
    static final int SMS_SENDS = 3;          // SMS per phone within SMS_WINDOW
    static final long SMS_WINDOW = 600;      // seconds
    static final int CODE_TRIES = 3;         // wrong codes before the phone is locked
    static final long LOCK = 300;            // seconds

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private static HttpsServer server;
    private static ExecutorService executor;

    static JsonObject catalog;
    static Map<String, Account> tokens;
    static Map<String, Account> accounts;      // by phone, e-mail or "device:" + device hash
    static Map<String, JsonObject> devices;    // by device hash
    static Map<String, String> deviceHashes;   // device number -> device hash
    static Map<String, SmsCode> smsCodes;      // by phone; e-mail codes by the asking token
    static Map<String, String> lastCodes;      // phone or e-mail -> last code sent
    static Map<String, byte[]> images;
    static List<JsonObject> events;

    static class SmsCode {
        String code;
        String email;
        int sends;
        int tries;
        long windowStart;
        long lockedUntil;
    }

    /** An answer other than 200, thrown from a handler. */
    static class Reply extends RuntimeException {
        final int status;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String message) {
            super(message);
            this.status = status;
        }

        Reply header(String name, Object value) {
            headers.put(name, String.valueOf(value));
            return this;
        }
    }

    /** One request: form params, the uploaded file, the caller's account and reply headers. */
    static class Call {
        String method;
        String[] path;
        String host;
        String token;
        Account user;
        Map<String, String> params = new HashMap<>();
        byte[] file;
        Map<String, String> headers = new HashMap<>();

        String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Reply(422, "missing " + name);
            }
            return value;
        }
    }

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        int port = start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        System.out.println("API stand-in listening on https://127.0.0.1:" + port + "/api");
    }

    /** Starts with empty state and returns the bound port (0 picks a free one). */
    public static synchronized int start(int port) throws Exception {
        stop();
        catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR, "data", "catalog.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        tokens = new HashMap<>();
        accounts = new HashMap<>();
        devices = new HashMap<>();
        deviceHashes = new HashMap<>();
        smsCodes = new HashMap<>();
        lastCodes = new HashMap<>();
        images = new HashMap<>();
        events = new ArrayList<>();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Paths.get(DIR, "apiserver.p12").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api", ApiServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Test hook: the last SMS or e-mail code sent to that phone number or address. */
    public static synchronized String lastCode(String phoneOrEmail) {
        return lastCodes.get(phoneOrEmail);
    }

    static void sendCode(String to, String code) {
        lastCodes.put(to, code);
        System.out.println("Code for " + to + ": " + code);
    }

    static String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    static String newId() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "success");
        return reply;
    }

    static JsonObject find(String list, String hash) {
        for (JsonElement item : catalog.getAsJsonArray(list)) {
            if (hash.equals(item.getAsJsonObject().get("hash").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new Reply(404, "unknown " + hash);
    }

    private static void handle(HttpExchange exchange) {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        Call call = new Call();
        try {
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/", -1);
            call.host = exchange.getRequestHeaders().getFirst("Host");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Web pages the app opens (the support page) carry the token in X-Authorization-Token.
            String webToken = exchange.getRequestHeaders().getFirst("X-Authorization-Token");
            call.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : webToken != null ? webToken : "";
            readBody(exchange, call);
            Object result;
            synchronized (ApiServer.class) {
                call.user = tokens.get(call.token);
                result = route(call);
            }
            if (result instanceof byte[]) {
                body = (byte[]) result;
                type = "image/jpeg";
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = GSON.toJson((JsonObject) result).replace("{host}", call.host).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply reply) {
            status = reply.status;
            call.headers.putAll(reply.headers);
            JsonObject error = new JsonObject();
            error.addProperty("message", reply.getMessage());
            body = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "{\"message\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(call.method + " " + exchange.getRequestURI().getPath() + " -> " + status);
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            for (Map.Entry<String, String> header : call.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** Form fields from the body (and query), or the cardImage part of a multipart upload. */
    private static void readBody(HttpExchange exchange, Call call) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, call.params);
        }
        String contentType = String.join(";", exchange.getRequestHeaders().getOrDefault("Content-Type", new ArrayList<>()));
        int boundaryAt = contentType.indexOf("boundary=");
        if (contentType.contains("multipart/") && boundaryAt >= 0) {
            String boundary = "--" + contentType.substring(boundaryAt + 9).split(";")[0].replace("\"", "").trim();
            String raw = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : raw.split(boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"cardImage\"")) {
                    int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
                    call.file = part.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        } else {
            parseForm(new String(buffer.toByteArray(), StandardCharsets.UTF_8), call.params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static Object route(Call c) throws Exception {
        String path = String.join("/", c.path);
        if (path.equals("users/anonymousAuthentication")) {
            return Users.anonymous(c);
        }
        if (c.path[0].equals("cardImages") && c.path.length == 2 && images.containsKey(c.path[1])) {
            return images.get(c.path[1]);
        }
        if (c.path[0].equals("images") && c.path.length == 2 && c.path[1].endsWith(".png")) {
            return Files.readAllBytes(Paths.get(DIR, "data", c.path[1]));
        }
        if (c.user == null) {
            throw new Reply(401, "unauthorized");
        }
        switch (c.path[0]) {
            case "users":
            case "devices":
            case "regions":
            case "redirectLinks":
                return Users.handle(c, path);
            case "cards":
                return c.user.cards(c);
            case "offlineOffers":
                return Cashback.handle(c, path);
            case "appFeedbacks":
                return Users.feedbackPage(c);
            default:
                return Catalog.handle(c, path);
        }
    }

    /** A JSON array as a list of objects. */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : array) {
            list.add(item.getAsJsonObject());
        }
        return list;
    }
}
