/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine (loopback, a free
 * port) that answers the ApiInterface paths the app's jobs call from the catalogue in stubs/server/catalogue.json,
 * computing each answer from the request. Every account in the catalogue is unpaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    private static BackendServer running;

    private static final Map<String, String> API_TYPES = new HashMap<>();

    static {
        API_TYPES.put("movie", "production");
        API_TYPES.put("tvseason", "season");
        API_TYPES.put("tvepisode", "episode");
    }

    private final HttpServer server;
    private final JsonObject catalogue;
    /** This server's address as the client used it, for the media links in answers. */
    private String base;
    /** Signed-in sessions: token to account. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the server once and points the app at it through the system property "hbo.api.url".
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("hbo.api.url", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
        }
        return running;
    }

    private BackendServer(String catalogueJson) throws IOException {
        catalogue = new JsonParser().parse(catalogueJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public JsonObject catalogue() {
        return catalogue;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.startsWith("/media/")) {
            sendMedia(exchange, path.substring("/media/".length()));
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestBody() != null) {
            String body = new String(readAll(exchange), StandardCharsets.UTF_8);
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) {
                        query.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
        Object answer;
        try {
            answer = route(path, query, exchange);
        } catch (Refused e) {
            send(exchange, e.status, new Gson().toJson(Collections.singletonMap("message", e.getMessage())));
            return;
        } catch (RuntimeException e) {
            send(exchange, 500, new Gson().toJson(Collections.singletonMap("message", String.valueOf(e))));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "{\"message\":\"not found\"}");
        } else {
            send(exchange, 200, new Gson().toJson(answer));
        }
    }

    private Object route(String path, Map<String, String> query, HttpExchange exchange) {
        String territory = query.get("territory");
        if (path.equals("/v1/geog")) {
            JsonObject geog = catalogue.getAsJsonObject("geog").deepCopy();
            geog.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            return geog;
        }
        if (path.startsWith("/v1/sysinfo/systemconfig/")) {
            String key = path.substring("/v1/sysinfo/systemconfig/".length());
            JsonElement value = catalogue.getAsJsonObject("systemConfig").get(key);
            return value == null ? null : keyValue(key, value.getAsString());
        }
        if (path.equals("/v1/language")) {
            JsonObject result = new JsonObject();
            result.add("languages", codesOnly(catalogue.getAsJsonObject("languages").getAsJsonArray(query.get("type"))));
            JsonObject answer = new JsonObject();
            answer.add(query.get("type") + "Result", result);
            return answer;
        }
        if (path.equals("/v1/language/audioLanguageMap")) {
            return catalogue.getAsJsonObject("languages").getAsJsonArray("audio");
        }
        if (path.equals("/v1/language/subtitleLanguageMap")) {
            return catalogue.getAsJsonObject("languages").getAsJsonArray("subtitle");
        }
        if (path.startsWith("/v1/collection/")) {
            return collection(path.substring("/v1/collection/".length()), territory, "true".equals(query.get("header")));
        }
        if (path.equals("/v1/allsearch")) {
            return search(query.get("search"), territory);
        }
        if (path.equals("/v1/tvseries")) {
            return seriesDetail(query.get("contentId"), query.get("header"), territory, sessions.get(query.get("sessionToken")));
        }
        if (path.equals("/v1/hbouser/login")) {
            for (JsonElement element : catalogue.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("username").getAsString().equalsIgnoreCase(query.get("contactUserName"))
                        && account.get("password").getAsString().equals(query.get("contactPassword"))) {
                    String token = "session-" + UUID.randomUUID();
                    sessions.put(token, account);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("sessionToken", token);
                    answer.add("channelPartnerID", account.get("channelPartnerID"));
                    return answer;
                }
            }
            throw new Refused(401, "Wrong email or password");
        }
        if (path.equals("/v1/live")) {
            return liveChannels(territory);
        }
        if (path.startsWith("/v1/hbouser/") || path.startsWith("/v1/asset/")) {
            return accountRoute(path, query, sessions.get(query.get("sessionToken")), territory, exchange.getRequestMethod());
        }
        String type = API_TYPES.get(path.substring(path.lastIndexOf('/') + 1));
        if (type != null && path.equals("/v1/" + path.substring(path.lastIndexOf('/') + 1))) {
            JsonObject content = content(query.get("contentId"), territory);
            return content != null && type.equals(content.get("contentType").getAsString()) ? content : null;
        }
        return null;
    }

    /**
     * The paths of the signed-in account (null when the session is unknown; only free content plays then).
     */
    private Object accountRoute(String path, Map<String, String> query, JsonObject account, String territory, String method) {
        if (account == null && !path.equals("/v1/asset/playbackurl")) {
            throw new Refused(401, "Please sign in");
        }
        switch (path) {
            case "/v1/hbouser/profile":
                return profile(account);
            case "/v1/hbouser/parentalcontrol":
                if (method.equals("PATCH")) {
                    account.addProperty("pin", query.get("pin"));
                    account.addProperty("parentalControl", "true");
                    return responseCode("1", null);
                }
                JsonObject parentalControl = responseCode("1", null);
                parentalControl.add("parentalControl", account.get("parentalControl"));
                parentalControl.add("parentalControlLevel", account.get("parentalControlLevel"));
                return parentalControl;
            case "/v1/hbouser/parentalcontrol/validate":
                return account.get("pin").getAsString().equals(query.get("pin")) ? responseCode("1", null) : responseCode("0", "Incorrect PIN");
            case "/v1/hbouser/sendresetpinmail":
                JsonObject mail = new JsonObject();
                mail.add("to", account.get("username"));
                mail.addProperty("subject", "Reset your parental PIN");
                if (!account.has("mails")) {
                    account.add("mails", new JsonArray());
                }
                account.getAsJsonArray("mails").add(mail);
                return responseCode("1", "Sent to " + mail.get("to").getAsString());
            case "/v1/hbouser/subscription":
                JsonObject subscription = new JsonObject();
                subscription.add("accountServiceMessage", account.has("subscriptions") ? account.get("subscriptions") : new JsonArray());
                return subscription;
            case "/v1/asset/playbackurl":
                JsonObject playable = entitled(account, query.get("contentId"), territory);
                JsonObject playback = new JsonObject();
                playback.addProperty("url", base + "media/" + playable.get("media").getAsString());
                playback.add("audio", playable.get("audio"));
                playback.add("subtitles", playable.get("subtitles"));
                return playback;
            case "/v1/asset/liveplaybackurl":
                if (!account.get("subscribed").getAsBoolean()) {
                    throw new Refused(403, "Subscription required");
                }
                JsonObject channel = find("liveChannels", "channelId", query.get("channelId")).deepCopy();
                channel.remove("programmes");
                channel.addProperty("url", base + "media/live-" + query.get("channelId") + ".wav");
                return channel;
            case "/v1/asset/downloadurl":
                return downloadUrl(entitled(account, query.get("contentId"), territory));
            case "/v1/hbouser/userdownload":
                if (method.equals("POST")) {
                    entitled(account, query.get("contentId"), territory);
                    JsonObject task = new JsonObject();
                    task.addProperty("contentId", query.get("contentId"));
                    task.addProperty("contentType", query.get("contentType"));
                    task.addProperty("status", query.get("downloadStatus"));
                    account.getAsJsonArray("downloads").add(task);
                    return responseCode("1", null);
                }
                JsonObject downloads = new JsonObject();
                downloads.add("results", account.get("downloads"));
                downloads.addProperty("total", account.getAsJsonArray("downloads").size());
                return downloads;
            default:
                return null;
        }
    }

    /**
     * The content, when it is free or the account has a subscription.
     */
    private JsonObject entitled(JsonObject account, String contentId, String territory) {
        JsonObject content = content(contentId, territory);
        if (content == null) {
            throw new Refused(404, "Not available in your territory");
        }
        if (!content.get("isFree").getAsBoolean() && (account == null || !account.get("subscribed").getAsBoolean())) {
            throw new Refused(403, "Subscription required");
        }
        return content;
    }

    private JsonObject profile(JsonObject account) {
        JsonObject profile = responseCode("1", null);
        profile.add("country", account.get("country"));
        profile.add("channelPartnerID", account.get("channelPartnerID"));
        profile.add("forceParentalControl", account.get("forceParentalControl"));
        JsonObject contact = new JsonObject();
        contact.add("email", account.get("username"));
        contact.add("dateOfBirth", account.get("dateOfBirth"));
        contact.add("parentalControl", account.get("parentalControl"));
        profile.add("contactMessage", contact);
        JsonObject accountData = new JsonObject();
        accountData.addProperty("subscriptionStatus", String.valueOf(account.get("subscribed").getAsBoolean()));
        accountData.add("paymentMethod", account.get("paymentMethod"));
        accountData.add("accountStatus", account.get("accountStatus"));
        accountData.add("status", account.get("status"));
        profile.add("accountData", accountData);
        return profile;
    }

    private JsonObject downloadUrl(JsonObject content) {
        JsonObject answer = new JsonObject();
        answer.add("streamSizeInByte", catalogue.get("mediaBytes"));
        JsonObject urls = new JsonObject();
        for (JsonElement language : content.getAsJsonArray("audio")) {
            urls.addProperty(language.getAsString(), base + "media/" + content.get("contentId").getAsString() + "-"
                    + language.getAsString() + ".wav");
        }
        answer.add("downloadURLs", urls);
        JsonObject license = new JsonObject();
        license.addProperty("widevine", base + "license/" + content.get("contentId").getAsString());
        answer.add("licenseURLs", license);
        if (content.has("downloadWarning")) {
            answer.add("warningMessage", content.get("downloadWarning"));
        }
        answer.addProperty("timeoutDownloading", 7 * 24 * 3600 * 1000L);
        answer.addProperty("timeoutPause", 7 * 24 * 3600 * 1000L);
        return answer;
    }

    /**
     * The channels, each with a schedule of one-hour programmes from the start of the current hour.
     */
    private JsonObject liveChannels(String territory) {
        long hour = System.currentTimeMillis() / 3600000 * 3600000;
        JsonArray channels = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("liveChannels")) {
            JsonObject channel = element.getAsJsonObject().deepCopy();
            JsonArray table = new JsonArray();
            long start = hour;
            for (JsonElement name : channel.getAsJsonArray("programmes")) {
                JsonObject programme = new JsonObject();
                programme.add("name", name);
                programme.addProperty("startTime", iso(start));
                programme.addProperty("endTime", iso(start += 3600000));
                table.add(programme);
            }
            channel.remove("programmes");
            channel.add("programInfomationTable", table);
            channels.add(channel);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", channels);
        return answer;
    }

    private static JsonObject responseCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", code);
        answer.addProperty("message", message);
        return answer;
    }

    /**
     * The series with its season labels, the asked season ("S2"; "default": the one the account watched last, else
     * the first), that season's episodes and where the account left off.
     */
    private JsonObject seriesDetail(String id, String season, String territory, JsonObject account) {
        JsonObject series = content(id, territory);
        if (series == null) {
            return null;
        }
        JsonObject lastWatched = null;
        for (JsonElement watched : account == null ? new JsonArray() : account.getAsJsonArray("watched")) {
            if (watched.getAsJsonObject().get("seriesId").getAsString().equals(id)) {
                lastWatched = watched.getAsJsonObject();
            }
        }
        if (lastWatched != null && "default".equals(season)) {
            season = "S" + lastWatched.get("seasonNumber").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.add("metadata", series.get("metadata"));
        JsonArray seasons = new JsonArray();
        String seasonId = null;
        for (JsonObject each : children(id, "season", territory)) {
            String label = "S" + each.get("seasonNumber").getAsInt();
            seasons.add(label);
            if (seasonId == null || label.equals(season)) {
                seasonId = each.get("contentId").getAsString();
                answer.addProperty("season", label);
            }
        }
        answer.add("seasons", seasons);
        JsonArray episodes = new JsonArray();
        for (JsonObject episode : children(seasonId, "episode", territory)) {
            episodes.add(episode);
        }
        answer.add("tvepisodeData", episodes);
        answer.add("lastWatched", lastWatched);
        return answer;
    }

    /**
     * The movies and series of the territory whose English title holds the text (any case).
     */
    private JsonObject search(String text, String territory) {
        JsonArray results = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("contents")) {
            JsonObject content = content(element.getAsJsonObject().get("contentId").getAsString(), territory);
            if (content != null && content.get("contentType").getAsString().matches("production|series")
                    && content.get("englishTitle").getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                results.add(content);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    private List<JsonObject> children(String parentId, String type, String territory) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray("contents")) {
            JsonObject child = element.getAsJsonObject();
            if (type.equals(child.get("contentType").getAsString()) && child.has("parentId")
                    && child.get("parentId").getAsString().equals(parentId)) {
                JsonObject content = content(child.get("contentId").getAsString(), territory);
                if (content != null) {
                    children.add(content);
                }
            }
        }
        return children;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("value", value);
        return answer;
    }

    private static JsonArray codesOnly(JsonArray languages) {
        JsonArray codes = new JsonArray();
        for (JsonElement language : languages) {
            JsonObject code = new JsonObject();
            code.add("code", language.getAsJsonObject().get("code"));
            codes.add(code);
        }
        return codes;
    }

    /**
     * The collection with its entries in the territory; entries that are collections come with their own entries.
     */
    private JsonObject collection(String id, String territory, boolean withHeader) {
        JsonObject collection = find("collections", "content_id", id);
        if (collection == null) {
            return null;
        }
        JsonObject answer = collection.deepCopy();
        if (!withHeader) {
            answer.remove("header");
        }
        JsonArray items = new JsonArray();
        for (JsonElement itemId : collection.getAsJsonArray("items")) {
            JsonObject item = content(itemId.getAsString(), territory);
            if (item != null) {
                items.add(item);
            }
        }
        answer.add("items", items);
        return answer;
    }

    /**
     * A content in the territory (any territory when none is given), or a collection as a content with its
     * entries; null when there is none.
     */
    JsonObject content(String id, String territory) {
        JsonObject sub = find("collections", "content_id", id);
        if (sub != null) {
            JsonObject rail = new JsonObject();
            rail.addProperty("contentId", id);
            rail.add("contentType", sub.get("contentType"));
            rail.addProperty("englishTitle", sub.getAsJsonArray("localizations").get(0).getAsJsonObject().get("name").getAsString());
            rail.add("items", collection(id, territory, false).get("items"));
            return rail;
        }
        JsonObject content = find("contents", "contentId", id);
        if (content == null || (territory != null && content.has("territories")
                && !content.getAsJsonArray("territories").toString().contains("\"" + territory + "\""))) {
            return null;
        }
        JsonObject answer = content.deepCopy();
        JsonObject availability = answer.getAsJsonObject("availability");
        if (availability != null && "now".equals(availability.get("availableFrom").getAsString())) {
            availability.addProperty("availableFrom", isoNow());
        }
        JsonObject metadata = answer.getAsJsonObject("metadata");
        if (metadata != null && metadata.has("jpgName")) {
            metadata.addProperty("jpgName", base + "media/" + metadata.get("jpgName").getAsString());
        }
        return answer;
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            if (value != null && value.equals(element.getAsJsonObject().get(key).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String isoNow() {
        return iso(System.currentTimeMillis());
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A request the backend turns down, with its HTTP status and message.
     */
    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /**
     * An image (a poster in a colour of its name) or a media file (a tone of the size the catalogue gives).
     */
    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(0x404040 | (name.hashCode() & 0x3f3fbf)));
            graphics.fillRect(0, 0, 160, 90);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        } else {
            // a WAV file: 8 kHz mono 16-bit PCM, a tone of the name's pitch
            int size = catalogue.get("mediaBytes").getAsInt();
            ByteBuffer wav = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(size - 8).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                    .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size - 44);
            for (int i = 0; wav.remaining() >= 2; i++) {
                wav.putShort((short) (4000 * Math.sin(i * (200 + name.length() * 20) * 2 * Math.PI / 8000)));
            }
            bytes = wav.array();
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "audio/wav");
        exchange.sendResponseHeaders(200, bytes.length);
        // a slow network when the catalogue gives one ("mediaBytesPerSecond"): a tenth of it every 100 ms
        int chunk = catalogue.has("mediaBytesPerSecond") ? catalogue.get("mediaBytesPerSecond").getAsInt() / 10 : bytes.length;
        try (OutputStream out = exchange.getResponseBody()) {
            for (int offset = 0; offset < bytes.length; offset += chunk) {
                out.write(bytes, offset, Math.min(chunk, bytes.length - offset));
                if (chunk < bytes.length) {
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
