/*
 * Replaces Google's Drive v3 service (www.googleapis.com) for the few app-data calls of
 * de.renmeno.camping24.prefssync.AppdataPreferencesSyncer, for runs and tests: list files in the
 * space appDataFolder (optionally by q "name = '...'"), create and update a file with metadata and
 * content in one multipart upload (update also as POST with X-HTTP-Method-Override: PATCH), and
 * download a file's content (alt=media). It keeps the files in memory, apart per account; the
 * account is the one named by the OAuth token (Authorization: Bearer tokenFor(account)), and a
 * modifiedTime sent by the client is kept as sent. It serves on loopback; the app reaches it when
 * the system property camping24.drive.url holds url().
 * Start: DriveStubServer [port], or new DriveStubServer().start() in a test.
 */
package de.renmeno.camping24.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveStubServer {

    /** The Drive space of files only the app can see; the only space this replacement keeps. */
    public static final String APPDATA = "appDataFolder";
    private static final String TOKEN_PREFIX = "drive-stub-token:";

    private static final Pattern FILE = Pattern.compile("/(?:download/|upload/)?drive/v3/files/([^/]+)");
    private static final Pattern NAME_QUERY = Pattern.compile("\\s*name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*");

    /** A file in an account's app-data folder. */
    private static final class DriveFile {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String name;
        String mimeType;
        Instant modifiedTime;
        byte[] content = new byte[0];
    }

    /** Account name -> file id -> file. */
    private final Map<String, Map<String, DriveFile>> accounts = new HashMap<>();
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    /** Any free port. */
    public DriveStubServer() {
        this(0);
    }

    public DriveStubServer(int port) {
        this.port = port;
    }

    /** The OAuth token that stands for the account here (what the sign-in stand-in hands out). */
    public static String tokenFor(String accountName) {
        return TOKEN_PREFIX + accountName;
    }

    public DriveStubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "drive-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The value for camping24.drive.url, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        InetSocketAddress a = server.getAddress();
        String host = a.getAddress().getHostAddress();
        return "http://" + (a.getAddress() instanceof Inet6Address ? "[" + host + "]" : host) + ":" + a.getPort() + "/";
    }

    /** The content of the account's app-data file of that name as text, or null when there is none. */
    public synchronized String content(String accountName, String fileName) {
        DriveFile file = byName(accountName, fileName);
        return file == null ? null : new String(file.content, StandardCharsets.UTF_8);
    }

    /** The modified time of the account's app-data file of that name, or null when there is none. */
    public synchronized Instant modifiedTime(String accountName, String fileName) {
        DriveFile file = byName(accountName, fileName);
        return file == null ? null : file.modifiedTime;
    }

    private DriveFile byName(String accountName, String fileName) {
        for (DriveFile file : files(accountName).values()) {
            if (file.name.equals(fileName)) {
                return file;
            }
        }
        return null;
    }

    private Map<String, DriveFile> files(String accountName) {
        return accounts.computeIfAbsent(accountName, a -> new LinkedHashMap<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String account = account(ex);
            if (account == null) {
                error(ex, 401, "Request is missing valid authentication credentials.", "authError");
                return;
            }
            String method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if ("POST".equals(method) && override != null) {
                method = override.toUpperCase();
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher file = FILE.matcher(path);
            if ("GET".equals(method) && path.equals("/drive/v3/files")) {
                list(ex, account, q);
            } else if ("POST".equals(method) && path.equals("/upload/drive/v3/files")) {
                upload(ex, account, null, q);
            } else if ("PATCH".equals(method) && file.matches() && path.startsWith("/upload/")) {
                upload(ex, account, file.group(1), q);
            } else if ("GET".equals(method) && file.matches() && "media".equals(q.get("alt"))) {
                download(ex, account, file.group(1));
            } else {
                error(ex, 404, "Not found: " + method + " " + path, "notFound");
            }
        } catch (IllegalArgumentException | DateTimeParseException | IllegalStateException e) {
            error(ex, 400, String.valueOf(e.getMessage()), "badRequest");
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e), "internalError");
        } finally {
            ex.close();
        }
    }

    /** The account named by the bearer token, or null without a valid one. */
    private static String account(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer " + TOKEN_PREFIX) || auth.length() == ("Bearer " + TOKEN_PREFIX).length()) {
            return null;
        }
        return auth.substring(("Bearer " + TOKEN_PREFIX).length());
    }

    private synchronized void list(HttpExchange ex, String account, Map<String, String> q) throws IOException {
        String name = null;
        if (q.containsKey("q")) {
            // Drive accepts its full search syntax in q (and, or, contains, trashed and more);
            // this stub accepts only a single name equality and answers anything else with 400.
            Matcher m = NAME_QUERY.matcher(q.get("q"));
            if (!m.matches()) {
                throw new IllegalArgumentException("Only q=\"name = '...'\" is supported: " + q.get("q"));
            }
            name = m.group(1).replace("\\'", "'").replace("\\\\", "\\");
        }
        JsonArray list = new JsonArray();
        // Files are kept only in the appDataFolder space, so a list without appDataFolder in
        // spaces always answers an empty list. Drive itself also pages its answer by pageSize and
        // nextPageToken; this stub sends every match in one answer and no nextPageToken.
        if (q.getOrDefault("spaces", "drive").contains(APPDATA)) {
            for (DriveFile file : files(account).values()) {
                if (name == null || name.equals(file.name)) {
                    list.add(metadata(file));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "drive#fileList");
        answer.add("files", list);
        json(ex, 200, answer);
    }

    /** Creates (fileId null) or updates a file from a multipart/related body: metadata, then content. */
    private void upload(HttpExchange ex, String account, String fileId, Map<String, String> q) throws IOException {
        // Drive also takes uploadType=media and uploadType=resumable; this stub rejects both with
        // 400.
        if (!"multipart".equals(q.get("uploadType"))) {
            throw new IllegalArgumentException("Only uploadType=multipart is supported");
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/related") || !boundary.find()) {
            throw new IllegalArgumentException("Expected multipart/related with a boundary");
        }
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String[][] parts = parts(in.readAllBytes(), boundary.group(1));
        JsonObject meta = new JsonParser().parse(new String(parts[0][1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (this) {
            DriveFile file;
            if (fileId == null) {
                // Drive stores a new file without parents in the root of My Drive; this stub
                // refuses it with 400.
                if (!meta.has("parents") || !meta.getAsJsonArray("parents").contains(new JsonPrimitive(APPDATA))) {
                    throw new IllegalArgumentException("This replacement keeps files in parents [\"" + APPDATA + "\"] only");
                }
                file = new DriveFile();
                file.name = meta.has("name") ? meta.get("name").getAsString() : "Untitled";
                files(account).put(file.id, file);
            } else {
                file = files(account).get(fileId);
                if (file == null) {
                    error(ex, 404, "File not found: " + fileId, "notFound");
                    return;
                }
                if (meta.has("name")) {
                    file.name = meta.get("name").getAsString();
                }
            }
            file.mimeType = partHeader(parts[1][0], "content-type");
            file.content = parts[1][1].getBytes(StandardCharsets.ISO_8859_1);
            file.modifiedTime = meta.has("modifiedTime") ? Instant.parse(meta.get("modifiedTime").getAsString())
                    : Instant.now().truncatedTo(ChronoUnit.MILLIS);
            json(ex, 200, metadata(file));
        }
    }

    private synchronized void download(HttpExchange ex, String account, String fileId) throws IOException {
        DriveFile file = files(account).get(fileId);
        if (file == null) {
            error(ex, 404, "File not found: " + fileId, "notFound");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", file.mimeType == null ? "application/octet-stream" : file.mimeType);
        send(ex, 200, file.content);
    }

    /** The parts of a multipart body as {headers, body}, both as ISO-8859-1 text (bytes kept as they are). */
    private static String[][] parts(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] chunks = text.split("(?:\r\n)?--" + Pattern.quote(boundary));
        List<String[]> parts = new ArrayList<>();
        for (int i = 1; i < chunks.length; i++) {
            String chunk = chunks[i];
            if (chunk.startsWith("--")) {
                break;
            }
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                throw new IllegalArgumentException("Multipart part without headers");
            }
            parts.add(new String[] {chunk.substring(0, split), chunk.substring(split + 4)});
        }
        if (parts.size() != 2) {
            throw new IllegalArgumentException("Expected two parts (metadata, content), got " + parts.size());
        }
        return parts.toArray(new String[0][]);
    }

    private static String partHeader(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static JsonObject metadata(DriveFile file) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#file");
        o.addProperty("id", file.id);
        o.addProperty("name", file.name);
        o.addProperty("mimeType", file.mimeType);
        // The fields query parameter is ignored, so modifiedTime is always sent, while Drive v3
        // sends only kind, id, name and mimeType by default unless fields asks for more.
        o.addProperty("modifiedTime", file.modifiedTime.toString());
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void error(HttpExchange ex, int code, String message, String reason) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        json(ex, code, answer);
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(ex, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        DriveStubServer server = new DriveStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Drive replacement at " + server.url() + " (set -Dcamping24.drive.url=" + server.url() + ")");
    }
}
