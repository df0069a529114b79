// Stands in for the app's backend: config documents from stubs/server/data, services kept in memory; also over HTTPS
// on port 8443 with the self-signed certificate in stubs/server/localhost.p12, which the test JVM trusts (pom.xml).
package server;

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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final Path DATA = Paths.get("stubs/server/data");
    private static final String CONFIG = "/api/config/MobileApp/";
    private static final String SERVICES = "/api/services/MobileApp/";

    private final HttpServer http;
    private final ServerSocket https;
    private final String host;
    private final List<JsonObject> attendees = new ArrayList<>();
    private final List<JsonObject> loggedEvents = new ArrayList<>();
    private final List<String> checkIns = new ArrayList<>();
    private final List<JsonObject> surveyResponses = new ArrayList<>();
    private final Map<String, List<String>> drawEntries = new HashMap<>();
    private final Map<String, List<String>> drawWinners = new HashMap<>();
    private final Map<String, List<String>> badgesAwarded = new HashMap<>();
    private final JsonObject rules;
    private final Map<String, List<String>> photoHashes = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private int lastToken;

    private BackendServer(int port) throws IOException {
        for (JsonElement a : JsonParser.parseString(read(DATA.resolve("attendees.json"))).getAsJsonArray()) {
            attendees.add(a.getAsJsonObject());
            lastToken = Math.max(lastToken, a.getAsJsonObject().get("LiveWaveToken").getAsInt());
        }
        rules = JsonParser.parseString(read(DATA.resolve("rules.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
        host = "localhost:" + http.getAddress().getPort();
        https = https(8443);
    }

    /** Waits for the port while another run on this machine holds it. */
    public static BackendServer start(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return new BackendServer(port);
            } catch (java.net.BindException e) {
                if (attempt == 600) throw e;
                try { Thread.sleep(1000); } catch (InterruptedException ie) { throw e; }
            }
        }
    }

    public void stop() {
        http.stop(0);
        try {
            https.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * The same service over HTTPS (pushed media URLs are https:): TLS with the certificate in stubs/server/localhost.p12
     * in front of the HTTP side. The TLS is the JVM's default provider's (under Robolectric the app's, Conscrypt).
     */
    private ServerSocket https(int port) throws IOException {
        char[] password = "backend".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/localhost.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            ServerSocket server = tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("localhost"));
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket client = server.accept();
                        Socket plain = new Socket("localhost", http.getAddress().getPort());
                        pipe(client.getInputStream(), plain.getOutputStream());
                        pipe(plain.getInputStream(), client.getOutputStream());
                    } catch (IOException e) {
                        // closed by stop(), or one connection failed
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
            return server;
        } catch (IOException | GeneralSecurityException e) {
            http.stop(0);
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /** Copies until either side closes, then closes both. */
    private static void pipe(InputStream from, OutputStream to) {
        Thread copy = new Thread(() -> {
            try (InputStream in = from; OutputStream out = to) {
                in.transferTo(out);
            } catch (IOException e) {
                // the other side closed
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** The entries posted to AppEvent/Log, oldest first. */
    public synchronized List<JsonObject> loggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    /** The check-ins recorded, as "checkInAppId/eventId/qr". */
    public synchronized List<String> checkIns() {
        return new ArrayList<>(checkIns);
    }

    public static void main(String[] args) throws IOException {
        start(8080);
        System.out.println("Backend stand-in on http://localhost:8080/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(CONFIG)) {
                config(ex, after(path, CONFIG));
            } else if (path.startsWith(SERVICES)) {
                services(ex, after(path, SERVICES));
            } else if (path.startsWith("/files/")) {
                Path file = DATA.resolve("files").resolve(path.substring(7));
                if (Files.isRegularFile(file)) {
                    send(ex, 200, Files.probeContentType(file), Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            } else if (path.startsWith("/photos/") && photos.containsKey(path.substring(8).replace(".jpg", ""))) {
                send(ex, 200, "image/jpeg", photos.get(path.substring(8).replace(".jpg", "")));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    /** The path after the prefix and the app id, without a trailing slash. */
    private static String after(String path, String prefix) {
        String rest = path.substring(prefix.length());
        rest = rest.contains("/") ? rest.substring(rest.indexOf('/') + 1) : "";
        return rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
    }

    private void config(HttpExchange ex, String item) throws IOException {
        String name = (item.isEmpty() ? "mobileapp" : item) + ".json";
        String eventId = query(ex).get("eventId");
        Path file = DATA.resolve("config/events/" + eventId).resolve(name);
        if (eventId == null || !Files.isRegularFile(file)) {
            file = DATA.resolve("config").resolve(name);
        }
        if (Files.isRegularFile(file)) {
            sendJson(ex, 200, read(file).replace("{Host}", host));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void services(HttpExchange ex, String item) throws IOException {
        String[] p = item.split("/");
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean post = ex.getRequestMethod().equals("POST");
        if (post && item.equals("Registration/Register")) {
            String refusal = registrationRefusal(json(body));
            sendJson(ex, refusal == null ? 200 : 400, refusal == null ? register(json(body)) : refusal);
        } else if (post && item.equals("Registration/LinkDevice")) {
            sendJson(ex, 200, linkDevice(json(body)));
        } else if (post && item.equals("AppEvent/Log")) {
            loggedEvents.add(logEntry(json(body)));
            sendJson(ex, 200, "{}");
        } else if (p.length == 5 && p[0].equals("Event") && p[2].equals("Attendee") && p[4].equals("Photo")) {
            List<String> hashes = photoHashes.computeIfAbsent(p[1] + "/" + p[3], k -> new ArrayList<>());
            if (post) {
                String hash = sha1(body);
                photos.put(hash, body);
                hashes.add(hash);
                sendJson(ex, 200, photo(hash).toString());
            } else {
                JsonArray list = new JsonArray();
                hashes.forEach(h -> list.add(photo(h)));
                sendJson(ex, 200, list.toString());
            }
        } else if (post && p.length == 4 && p[0].equals("CheckIn") && p[2].equals("QR")) {
            sendJson(ex, 200, checkIn(p[1], p[3], query(ex).get("eventId")));
        } else if (post && p.length == 4 && p[0].equals("ListenToWin") && p[2].equals("QR")) {
            sendJson(ex, 200, draw(p[1], p[3], query(ex).get("eventId")));
        } else if (post && item.equals("Survey/Response")) {
            sendJson(ex, 200, surveyResponse(json(body)));
        } else if (!post && item.equals("Badge/Awarded")) {
            JsonArray list = new JsonArray();
            for (String badgeId : badges(query(ex).get("eventId"), ex.getRequestHeaders().getFirst("Pelvalia-QR"))) {
                JsonObject info = new JsonObject();
                info.addProperty("BadgeId", badgeId);
                JsonObject award = new JsonObject();
                award.add("ExtraInfo", info);
                list.add(award);
            }
            sendJson(ex, 200, list.toString());
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private String register(JsonObject attendee) {
        lastToken++;
        attendee.addProperty("AttendeeId", "A-" + lastToken);
        attendee.addProperty("QrCode", "QR-" + lastToken);
        attendee.addProperty("LiveWaveToken", lastToken);
        JsonArray devices = new JsonArray();
        devices.add(attendee.get("DeviceId"));
        attendee.add("Devices", devices);
        attendees.add(attendee);
        JsonObject result = new JsonObject();
        result.add("QrCode", attendee.get("QrCode"));
        result.add("LiveWaveToken", attendee.get("LiveWaveToken"));
        result.addProperty("QrCodeUrl", "eventapp://auth/thuziqr/QR-" + lastToken
                + "?platformEventId=" + string(attendee, "PlatformEventId") + "&attendeeId=A-" + lastToken);
        return result.toString();
    }

    /** Why the service refuses this attendee (an event it does not hold, an email that is no address), or null. */
    private static String registrationRefusal(JsonObject attendee) throws IOException {
        String eventId = string(attendee, "PlatformEventId");
        boolean knownEvent = false;
        for (JsonElement e : JsonParser.parseString(read(DATA.resolve("config/PlatformEvent.json"))).getAsJsonArray()) {
            knownEvent |= e.getAsJsonObject().get("Id").getAsString().equals(eventId);
        }
        String email = string(attendee, "Email");
        String refusal = !knownEvent ? "Unknown event" : email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid email" : null;
        if (refusal == null) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("Message", refusal);
        return result.toString();
    }

    private String linkDevice(JsonObject link) {
        JsonObject attendee = attendee(string(link, "QrCode"), string(link, "AttendeeId"), string(link, "PlatformEventId"));
        JsonObject result = new JsonObject();
        result.addProperty("Success", attendee != null);
        if (attendee != null) {
            attendee.getAsJsonArray("Devices").add(link.get("DeviceId"));
            result.add("QrCode", attendee.get("QrCode"));
            result.add("LiveWaveToken", attendee.get("LiveWaveToken"));
        }
        return result.toString();
    }

    private String checkIn(String checkInAppId, String qr, String eventId) {
        JsonObject attendee = attendee(qr, null, eventId);
        String key = checkInAppId + "/" + eventId + "/" + qr;
        JsonObject result = new JsonObject();
        result.addProperty("Success", attendee != null);
        if (attendee == null) {
            result.addProperty("Message", "Unknown QR code");
        } else if (checkIns.contains(key)) {
            result.addProperty("Message", "Already checked in");
        } else {
            checkIns.add(key);
            award(checkInAppId, eventId, qr);
            result.addProperty("Message", "Welcome, " + string(attendee, "FirstName") + "!");
        }
        return result.toString();
    }

    /** Enters the attendee in the draw once; the first entrants win while the app's prizes (rules.json) last. */
    private String draw(String scanToWinAppId, String qr, String eventId) {
        JsonObject attendee = attendee(qr, null, eventId);
        JsonObject result = new JsonObject();
        result.addProperty("Success", attendee != null);
        if (attendee == null) {
            result.addProperty("Message", "Unknown QR code");
            return result.toString();
        }
        List<String> entries = drawEntries.computeIfAbsent(scanToWinAppId + "/" + eventId, k -> new ArrayList<>());
        List<String> winners = drawWinners.computeIfAbsent(scanToWinAppId + "/" + eventId, k -> new ArrayList<>());
        boolean repeatEntry = entries.contains(qr);
        if (!repeatEntry) {
            entries.add(qr);
            JsonObject prizes = rules.getAsJsonObject("Prizes");
            if (prizes.has(scanToWinAppId) && winners.size() < prizes.get(scanToWinAppId).getAsInt()) {
                winners.add(qr);
                award(scanToWinAppId, eventId, qr);
            }
        }
        boolean winner = winners.contains(qr);
        result.addProperty("Message", winner ? "You won!" : "No prize this time.");
        result.add("FirstName", attendee.get("FirstName"));
        result.add("LastName", attendee.get("LastName"));
        result.addProperty("RepeatEntry", repeatEntry);
        result.addProperty("RepeatWinner", repeatEntry && winner);
        result.addProperty("Winner", winner);
        return result.toString();
    }

    /** Awards the badge that rules.json gives for a check-in or draw app, once per attendee. */
    private void award(String appId, String eventId, String qr) {
        JsonObject awards = rules.getAsJsonObject("BadgeAwards");
        List<String> badges = badges(eventId, qr);
        if (awards.has(appId) && !badges.contains(awards.get(appId).getAsString())) {
            badges.add(awards.get(appId).getAsString());
        }
    }

    private List<String> badges(String eventId, String qr) {
        return badgesAwarded.computeIfAbsent(eventId + "/" + qr, k -> new ArrayList<>());
    }

    /** The attendee with this QR code and/or attendee id (at least one given), in the event when one is given. */
    private JsonObject attendee(String qr, String attendeeId, String eventId) {
        for (JsonObject a : attendees) {
            if ((qr != null || attendeeId != null) && (qr == null || qr.equals(string(a, "QrCode")))
                    && (attendeeId == null || attendeeId.equals(string(a, "AttendeeId")))
                    && (eventId == null || eventId.equals(string(a, "PlatformEventId")))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject photo(String hash) {
        JsonObject photo = new JsonObject();
        photo.addProperty("ImageUrl", "http://" + host + "/photos/" + hash + ".jpg"); // plain HTTP, as this stand-in serves
        photo.addProperty("ImageUrlHash", hash);
        return photo;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject json(byte[] body) {
        return new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String sha1(byte[] bytes) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps a device's answers to the questions of a served survey (config Survey/<module>/<survey id>). */
    private String surveyResponse(JsonObject response) throws IOException {
        String surveyId = string(response, "EventsPlatformSurveyId");
        JsonObject result = new JsonObject();
        Path file;
        try (java.util.stream.Stream<Path> files = Files.walk(DATA.resolve("config"))) {
            file = files.filter(f -> f.getFileName().toString().equals(surveyId + ".json")
                    && f.getParent().getParent().getFileName().toString().equals("Survey")).findFirst().orElse(null);
        }
        result.addProperty("Success", file != null && response.has("Responses"));
        if (file == null || !response.has("Responses")) {
            result.addProperty("Message", file == null ? "Unknown survey" : "No responses");
            return result.toString();
        }
        JsonObject answers = new JsonObject();
        JsonObject given = response.getAsJsonObject("Responses");
        for (JsonElement q : JsonParser.parseString(read(file)).getAsJsonObject().getAsJsonObject("EventsPlatformSurvey")
                .getAsJsonObject("Settings").getAsJsonArray("Questions")) {
            String questionId = string(q.getAsJsonObject(), "Id");
            if (given.has(questionId)) {
                answers.add(questionId, given.get(questionId));
            }
        }
        JsonObject kept = new JsonObject();
        kept.add("DeviceId", response.get("DeviceId"));
        kept.addProperty("EventsPlatformSurveyId", surveyId);
        kept.add("Responses", answers);
        surveyResponses.add(kept);
        result.addProperty("Message", "Thank you!");
        return result.toString();
    }

    /** The survey responses kept so far, oldest first. */
    public synchronized List<JsonObject> surveyResponses() {
        return new ArrayList<>(surveyResponses);
    }

    /** An AppEvent/Log entry as the service keeps it: the fields it knows, those the app sent. */
    private static JsonObject logEntry(JsonObject posted) {
        JsonObject entry = new JsonObject();
        for (String field : new String[]{"AppEventType", "AppEventName", "AppEventArgs", "DeviceId", "PlatformEventId"}) {
            if (posted.has(field)) {
                entry.add(field, posted.get(field));
            }
        }
        return entry;
    }
}
