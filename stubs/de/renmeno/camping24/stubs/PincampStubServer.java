/*
 * Replaces the PiNCAMP web API (hosts www.pincamp.de and pincamp.de: tiles, list-tiles, reviews,
 * newsletter sign-up) and the panorama image server (panorama.cdn.example) for runs and tests.
 * It serves on loopback from its data file stubs/pincamp-stub-data.json; the app reaches it when
 * the system property camping24.api.url holds url() (see de.renmeno.camping24.helper.ApiHost).
 * Start: PincampStubServer [port [data file]], or new PincampStubServer().start() in a test.
 */
package de.renmeno.camping24.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class PincampStubServer {

    public static final String DEFAULT_DATA = "stubs/pincamp-stub-data.json";

    private static final Pattern PANORAMA = Pattern.compile("/images/(.+)_2018_(\\d+)\\.jpg");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Gson gson = new Gson();
    private final List<JsonObject> places = new ArrayList<>();
    private final JsonObject reviews;
    private final JsonObject panoramas;
    /** Newsletter sign-ups: address in lower case -> optin_source. */
    private final Map<String, String> signups = new LinkedHashMap<>();
    private final int port;
    /** Milliseconds each answer waits, as over a real network; 0 by default. */
    private volatile long latency;
    private HttpServer server;
    private ExecutorService executor;

    /** The default data file, any free port. */
    public PincampStubServer() throws IOException {
        this(Paths.get(DEFAULT_DATA), 0);
    }

    public PincampStubServer(Path dataFile, int port) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        for (JsonElement place : data.getAsJsonArray("places")) {
            places.add(place.getAsJsonObject());
        }
        reviews = data.getAsJsonObject("reviews");
        panoramas = data.getAsJsonObject("panoramas");
        for (JsonElement r : data.getAsJsonArray("newsletterRecipients")) {
            signups.put(r.getAsJsonObject().get("recipient").getAsString().toLowerCase(Locale.ROOT),
                    r.getAsJsonObject().get("optin_source").getAsString());
        }
        this.port = port;
    }

    public PincampStubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "pincamp-stub");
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

    /** Each answer waits this long before it is sent, as over a mobile network. */
    public PincampStubServer latency(long millis) {
        latency = millis;
        return this;
    }

    /** The value for camping24.api.url, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        InetSocketAddress a = server.getAddress();
        String host = a.getAddress().getHostAddress();
        return "http://" + (a.getAddress() instanceof Inet6Address ? "[" + host + "]" : host) + ":" + a.getPort() + "/";
    }

    /** The newsletter sign-ups so far (the data file's and the accepted ones): address -> source. */
    public synchronized Map<String, String> signups() {
        return new LinkedHashMap<>(signups);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (latency > 0) {
                Thread.sleep(latency);
            }
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher picture = PANORAMA.matcher(ex.getRequestURI().getPath());
            if (route.startsWith("GET /api/reviews/")) {
                json(ex, 200, reviewsOf(route.substring("GET /api/reviews/".length())));
            } else if (route.equals("GET /api/tiles/v1/tiles") || route.equals("GET /v1/tiles/")) {
                json(ex, 200, page(select(q, false), q));
            } else if (route.equals("GET /api/tiles/v2/list-tiles")) {
                JsonArray answer = new JsonArray();
                answer.add(page(select(q, true), q));
                json(ex, 200, answer);
            } else if (route.equals("POST /newsletters/signup")) {
                signup(ex);
            } else if (route.startsWith("GET ") && picture.matches()) {
                panorama(ex, picture.group(1), Integer.parseInt(picture.group(2)));
            } else {
                json(ex, 404, message("error", "Unbekannte Adresse: " + route));
            }
        } catch (IllegalArgumentException | DateTimeException | com.google.gson.JsonParseException e) {
            json(ex, 400, message("error", e.getMessage()));
        } catch (RuntimeException | InterruptedException e) {
            json(ex, 500, message("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * The places that pass every filter of the query: prn, bookable=1, user-reviews (minimum
     * average rating) and, for list-tiles (dated), category pitch, bookable and a free pitch for
     * each night from date_from up to date_to. Dated tiles carry the pitch rates for those nights.
     */
    private JsonArray select(Map<String, String> q, boolean dated) {
        Double minRating = q.containsKey("user-reviews") ? Double.valueOf(q.get("user-reviews")) : null;
        LocalDate from = null;
        LocalDate to = null;
        if (dated) {
            from = LocalDate.parse(required(q, "date_from"));
            to = LocalDate.parse(required(q, "date_to"));
            if (!to.isAfter(from)) {
                throw new IllegalArgumentException("date_to muss nach date_from liegen");
            }
            if (from.isBefore(LocalDate.now())) {
                throw new IllegalArgumentException("date_from liegt in der Vergangenheit");
            }
        }
        JsonArray tiles = new JsonArray();
        for (JsonObject place : places) {
            String prn = place.get("prn").getAsString();
            Double average = average(prn);
            boolean bookable = place.has("bookable") && place.get("bookable").getAsBoolean();
            if (q.containsKey("prn") && !q.get("prn").equals(prn)
                    || "1".equals(q.get("bookable")) && !bookable
                    || minRating != null && (average == null || average < minRating)
                    || dated && !(bookable && "pitch".equals(q.getOrDefault("category", "pitch")) && free(place, from, to))) {
                continue;
            }
            JsonObject tile = new JsonObject();
            tile.addProperty("prn", prn);
            if (!q.containsKey("prn-only")) {
                for (String key : new String[] {"name", "path", "ctaLink", "bookable", "images"}) {
                    if (place.has(key)) {
                        tile.add(key, place.get(key));
                    }
                }
                tile.addProperty("average_user_rating", average);
                tile.addProperty("userRatingCount", reviewsOf(prn).size());
                if (dated) {
                    tile.add("availabilities", availabilities(place, ChronoUnit.DAYS.between(from, to)));
                }
            }
            tiles.add(tile);
        }
        return tiles;
    }

    private static boolean free(JsonObject place, LocalDate from, LocalDate to) {
        JsonArray booked = place.has("bookedNights") ? place.getAsJsonArray("bookedNights") : new JsonArray();
        for (LocalDate night = from; night.isBefore(to); night = night.plusDays(1)) {
            for (JsonElement b : booked) {
                if (LocalDate.parse(b.getAsString()).equals(night)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The place's pitch accommodations, each rate with its total for the nights. */
    private static JsonArray availabilities(JsonObject place, long nights) {
        JsonArray accommodations = new JsonArray();
        JsonArray given = place.has("accommodations") ? place.getAsJsonArray("accommodations") : new JsonArray();
        for (JsonElement a : given) {
            JsonArray rates = new JsonArray();
            for (JsonElement r : a.getAsJsonObject().getAsJsonArray("rates")) {
                double daily = r.getAsJsonObject().get("daily").getAsDouble();
                JsonObject rate = new JsonObject();
                rate.addProperty("daily", daily);
                rate.addProperty("total", daily * nights);
                rates.add(rate);
            }
            JsonObject accommodation = new JsonObject();
            accommodation.add("rates", rates);
            accommodations.add(accommodation);
        }
        JsonObject pitch = new JsonObject();
        pitch.addProperty("category", "pitch");
        pitch.add("accommodations", accommodations);
        JsonArray availabilities = new JsonArray();
        availabilities.add(pitch);
        return availabilities;
    }

    /** {"tiles": [...]} with at most limit tiles (no limit parameter: all). */
    private static JsonObject page(JsonArray tiles, Map<String, String> q) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
        if (limit < 0) {
            throw new IllegalArgumentException("limit < 0");
        }
        JsonArray page = new JsonArray();
        for (int i = 0; i < tiles.size() && i < limit; i++) {
            page.add(tiles.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("tiles", page);
        return answer;
    }

    private JsonArray reviewsOf(String prn) {
        return reviews.has(prn) ? reviews.getAsJsonArray(prn).deepCopy() : new JsonArray();
    }

    /** Mean of the place's review ratings to one decimal, null without reviews. */
    private Double average(String prn) {
        JsonArray list = reviewsOf(prn);
        if (list.size() == 0) {
            return null;
        }
        double sum = 0;
        for (JsonElement r : list) {
            sum += r.getAsJsonObject().getAsJsonObject("body").get("rating").getAsDouble();
        }
        return Math.round(sum / list.size() * 10) / 10.0;
    }

    /**
     * A new valid address is stored (200, status ok). One already stored gets 409, the only
     * non-2xx answer; an invalid address or a missing source gets 200 with status error.
     */
    private synchronized void signup(HttpExchange ex) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String recipient = body != null && body.has("recipient") ? body.get("recipient").getAsString().trim() : "";
        String source = body != null && body.has("optin_source") ? body.get("optin_source").getAsString() : "";
        String key = recipient.toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(recipient).matches()) {
            json(ex, 200, message("error", "Ungültige E-Mail-Adresse"));
        } else if (source.isEmpty()) {
            json(ex, 200, message("error", "optin_source fehlt"));
        } else if (signups.containsKey(key)) {
            json(ex, 409, message("error", "Diese Adresse ist bereits angemeldet"));
        } else {
            signups.put(key, source);
            json(ex, 200, message("ok", "Anmeldung gespeichert"));
        }
    }

    /** Picture n of a panorama as a small solid-colour JPEG; 404 when the data has no such picture. */
    private void panorama(HttpExchange ex, String name, int n) throws IOException {
        JsonArray colours = panoramas.has(name) ? panoramas.getAsJsonArray(name) : new JsonArray();
        if (n < 1 || n > colours.size()) {
            json(ex, 404, message("error", "Kein Bild " + n + " für " + name));
            return;
        }
        int rgb = Integer.parseInt(colours.get(n - 1).getAsString().substring(1), 16);
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(ex, 200, "image/jpeg", jpeg.toByteArray());
    }

    private static String required(Map<String, String> q, String name) {
        if (!q.containsKey(name)) {
            throw new IllegalArgumentException(name + " fehlt");
        }
        return q.get(name);
    }

    /** Query parameters; a key without "=" (prn-only) maps to "". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonObject message(String status, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", text);
        return answer;
    }

    private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PincampStubServer stub = new PincampStubServer(Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA), port).start();
        System.out.println("PincampStubServer: -Dcamping24.api.url=" + stub.url());
        Thread.currentThread().join();
    }
}
