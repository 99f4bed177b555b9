/*
 * Stand-in for the camera API server that the app calls through Retrofit (ECTVApi, ECTVFlowApi, CameraDetailsApi,
 * VideoDetailsApi, BrowsingCameracategoriesApi, CamCategoriesApi, NotificationsApi, TrendingAndFeaturedApi, CC8Api and
 * the receipt route of AmazonApi), and, under /spotify/v1/ and /v1/, for the Spotify Web API (see SpotifyStub).
 * The real servers cannot be had: this one listens on 127.0.0.1, computes every answer from the request and the data
 * files in <stub.data>/data, and serves the HLS streams and thumbnails in <stub.data>/media. URLs in the data that
 * start with /media/ go out as absolute URLs on the Host the request came in on, so any port works.
 * Start: java -cp <classes>:<gson jar> com.cysatro.stubserver.StubServer [port]   (default 8089, or -Dstub.port)
 */
package com.cysatro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final int PAGE = 20;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path media;
    private final JsonObject defaults, config, streams, weather, pages, cc8;
    private final List<JsonObject> items = new ArrayList<>();
    private final JsonArray categories;
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Set<String> pushRegistrations = ConcurrentHashMap.newKeySet();
    private final Map<String, String> cc8Tokens = new ConcurrentHashMap<>();
    private final SpotifyStub spotify;

    private StubServer(int port, Path dir) throws IOException {
        Path data = dir.resolve("data");
        if (!Files.isDirectory(data)) throw new IOException("No stub data in " + data.toAbsolutePath() + " (set -Dstub.data)");
        media = dir.resolve("media");
        JsonObject cams = read(data, "cameras.json");
        defaults = cams.getAsJsonObject("defaults");
        cams.getAsJsonArray("items").forEach(e -> items.add(e.getAsJsonObject()));
        JsonObject conf = read(data, "config.json");
        config = conf.getAsJsonObject("config");
        streams = conf.getAsJsonObject("streams");
        categories = read(data, "categories.json").getAsJsonArray("categories");
        weather = read(data, "weather.json").getAsJsonObject("stations");
        pages = read(data, "pages.json");
        cc8 = read(data, "cc8.json");
        spotify = new SpotifyStub(read(data, "spotify.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); data from -Dstub.data (default stubs/server). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(System.getProperty("stub.data", "stubs/server")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8089"));
        StubServer server = start(port);
        System.out.println("Stub camera API server (stand-in) on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private static JsonObject read(Path data, String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonObject();
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: method, path with repeated slashes folded, decoded query (bare flags map to ""), body, base URL. */
    static final class Req {
        final String method, path, body, base, auth, registrationId;
        final Map<String, String> q = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                q.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            auth = ex.getRequestHeaders().getFirst("Authorization");
            registrationId = ex.getRequestHeaders().getFirst("RegistrationId");
        }

        String get(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        /** The token of an "Authorization: Bearer <token>" header, or null. */
        String bearer() {
            return auth != null && auth.startsWith("Bearer ") && auth.length() > 7 ? auth.substring(7).trim() : null;
        }
    }

    /** A reply: status, and a JSON body or content type and bytes (neither = no content). */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final JsonElement js;

        Reply(int code, String type, byte[] body) {
            this(code, type, body, null);
        }

        private Reply(int code, String type, byte[] body, JsonElement js) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.js = js;
        }
    }

    static Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", null, e);
    }

    /** A JSON object from key, value pairs; values may be strings, numbers, booleans, JsonElements or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A copy with every string that starts with /media/ made absolute on base. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue(), base)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x, base)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/media/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        byte[] body;
        try {
            Req r = new Req(ex);
            reply = route(r);
            body = reply.js == null ? reply.body : GSON.toJson(absolute(reply.js, r.base)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | IOException e) {
            reply = error(500, "Stub server error: " + e);
            body = GSON.toJson(reply.js).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            if (body == null) {
                ex.sendResponseHeaders(reply.code, -1);
            } else {
                ex.sendResponseHeaders(reply.code, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/spotify/v1/")) return spotify.handle(r, p.substring("/spotify/v1".length()), r.base + "/spotify");
        if (p.startsWith("/v1/")) return spotify.handle(r, p.substring(3), r.base);
        if (p.startsWith("/media/")) return media(r);
        if (p.contains("/verifyReceiptId/")) {
            // Receipt verification (AmazonApi) is a licence check: this stand-in refuses every receipt.
            return json(400, obj("message", "Receipt verification is not available", "status", false));
        }
        if (p.startsWith("/core/v0/clients/") && p.endsWith("/streams")) {
            return cc8Streams(r, p.substring("/core/v0/clients/".length(), p.length() - "/streams".length()));
        }
        if (p.equals("/v0/users/login")) return "POST".equals(r.method) ? cc8Login(r) : error(405, "Use POST");
        if (p.equals("/api/notice.php")) return "POST".equals(r.method) ? pushRegistration(r) : error(405, "Use POST");
        if (!"GET".equals(r.method)) return error(405, "Use GET");
        switch (p) {
            case "/api/ectv/config": return configReply();
            case "/api/ectv/player/playlist": return playlist(r);
            case "/api/dotcom/camera": return details(r, "camera");
            case "/api/dotcom/myec": return details(r, "myec");
            case "/api/dotcom/youtube": return details(r, "youtube");
            case "/api/dotcom/timelapse": return timelapse(r);
            case "/api/dotcom/categories": return categoriesReply(r);
            case "/api/dotcom/categories_cams": return camerasByCategory(r);
            case "/api/dotcom/newcams": return newCameras(r);
            case "/api/dotcom/get_archives": return archives(r);
            case "/api/weather/weather": return weatherReply(r);
            case "/api/ectv/user/likes": return like(r);
            case "/api/ectv/faq": return faq(r);
            case "/api/dotcom/tos": return text("tos");
            case "/api/dotcom/privacypolicy": return text("privacypolicy");
            case "/api/ectv/quickguide": return json(200, obj("status", "200", "msg", "success", "data", pages.get("quickguide")));
            case "/api/ectv/notice": return notices();
            default: return error(404, "Unknown path " + p);
        }
    }

    static Reply error(int code, String msg) {
        return json(code, obj("status", String.valueOf(code), "msg", msg));
    }

    /** 400 when the query names another route (r) or action (a) than this path serves. */
    private static Reply wrongRoute(Req r, String route, String action) {
        if (r.get("r") != null && !r.get("r").equals(route)) return error(400, "Unknown route " + r.get("r"));
        if (r.get("a") != null && !r.get("a").equals(action)) return error(400, "Unknown action " + r.get("a"));
        return null;
    }

    // ---------------------------------------------------------------- cameras

    /** A camera as the API sends it: defaults, its data (keys starting with _ stay here), derived fields, likes. */
    private JsonObject render(JsonObject raw) {
        JsonObject o = defaults.deepCopy();
        raw.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
        for (String k : new String[] {"thumbnail_max", "thumbnail_hd", "thumbnail_large", "offline_image"}) if (!o.has(k)) o.add(k, o.get("thumbnail"));
        if (!o.has("url")) o.add("url", o.get("stream"));
        if (!o.has("routing_name")) o.add("routing_name", o.get("item_id"));
        if (!o.has("title-short")) o.add("title-short", o.get("title"));
        if (!o.has("name")) o.add("name", o.get("title"));
        o.addProperty("likes", o.get("likes").getAsInt() + likes.getOrDefault(str(raw, "item_id"), Set.of()).size());
        return o;
    }

    private List<JsonObject> select(Predicate<JsonObject> p) {
        return items.stream().filter(p).collect(Collectors.toList());
    }

    private static Predicate<JsonObject> type(String... types) {
        return o -> List.of(types).contains(str(o, "item_type"));
    }

    private JsonArray rendered(List<JsonObject> list) {
        return arr(list.stream().map(this::render).collect(Collectors.toList()));
    }

    private Reply playerList(List<JsonObject> list) {
        return json(200, obj("status", "200", "msg", "success", "data", obj("playlist_items", rendered(list))));
    }

    private static Reply notFound(String msg) {
        return json(404, obj("status", "404", "msg", msg, "data", obj("playlist_items", new JsonArray())));
    }

    private static int views(JsonObject o) {
        return Integer.parseInt(str(o, "views"));
    }

    private static int intParam(Req r, String k, int def) {
        try {
            return r.get(k) == null ? def : Math.max(0, Integer.parseInt(r.get(k)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Reply configReply() {
        JsonObject data = config.deepCopy();
        data.getAsJsonObject("api").addProperty("timestamp", Instant.now().getEpochSecond());
        return json(200, obj("status", "200", "msg", "Config data ok", "data", data));
    }

    /** Trending: live cameras by views; featured: the cameras the data marks; nc caps each list. */
    private Reply playlist(Req r) {
        Reply wrong = wrongRoute(r, "playlist", "fetch");
        if (wrong != null) return wrong;
        int nc = intParam(r, "nc", 10);
        if (nc < 0) return error(400, "nc must be a number");
        List<JsonObject> trending = select(type("camera")).stream()
                .sorted(Comparator.comparingInt(StubServer::views).reversed()).limit(nc).collect(Collectors.toList());
        List<JsonObject> featured = select(o -> o.has("_featured") && o.get("_featured").getAsBoolean())
                .stream().limit(nc).collect(Collectors.toList());
        List<JsonObject> all = new ArrayList<>(trending);
        featured.stream().filter(f -> !all.contains(f)).forEach(all::add);
        return json(200, obj("status", "200", "msg", "success", "data", obj(
                "playlist_items", rendered(all),
                "playlist_trending", obj("playlist_items", rendered(trending)),
                "playlist_featured", obj("playlist_items", rendered(featured)))));
    }

    /** One camera of the given type by id, or all of that type without an id. */
    private Reply details(Req r, String itemType) {
        Reply wrong = wrongRoute(r, itemType, "fetch");
        if (wrong != null) return wrong;
        String id = r.get("id");
        List<JsonObject> found = select(type(itemType).and(o -> id == null || id.equals(str(o, "item_id"))));
        return found.isEmpty() ? notFound("No " + itemType + " with id " + id) : playerList(found);
    }

    /** Time-lapses: by id (and type), or a page (start) filtered by best=1 (general), related_id and timelapse_type. */
    private Reply timelapse(Req r) {
        Reply wrong = wrongRoute(r, "timelapse", "fetch");
        if (wrong != null) return wrong;
        if (r.get("a") == null) return error(400, "Missing action");
        String id = r.get("id"), kind = r.get("timelapse_type"), related = r.get("related_id");
        boolean best = "1".equals(r.get("best"));
        Predicate<JsonObject> p = type("timelapse").and(o -> kind == null || kind.equals(str(o, "timelapse_type")));
        if (id != null) {
            List<JsonObject> found = select(p.and(o -> id.equals(str(o, "item_id"))));
            return found.isEmpty() ? notFound("No time-lapse with id " + id) : playerList(found);
        }
        int start = intParam(r, "start", 0);
        if (start < 0) return error(400, "start must be a number");
        List<JsonObject> list = select(p.and(o -> !best || "general".equals(str(o, "timelapse_type")))
                .and(o -> related == null || related.equals(str(o, "camera_id"))));
        list.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "timestamp"))).reversed());
        return playerList(list.subList(Math.min(start, list.size()), Math.min(start + PAGE, list.size())));
    }

    private static List<String> categoriesOf(JsonObject o) {
        return List.of(str(o, "categories").split(","));
    }

    /** The categories at least one live or MyEC camera is in. */
    private Reply categoriesReply(Req r) {
        Reply wrong = wrongRoute(r, "categories", "fetch");
        if (wrong != null) return wrong;
        Set<String> used = select(type("camera", "myec")).stream().flatMap(o -> categoriesOf(o).stream()).collect(Collectors.toSet());
        JsonArray out = new JsonArray();
        categories.forEach(c -> {
            if (used.contains(str(c.getAsJsonObject(), "item_name"))) out.add(c);
        });
        return json(200, obj("status", "200", "msg", "success", "data", obj("categories", out)));
    }

    /** Live cameras (with usemyec also MyEC ones), optionally only those in ?category=. */
    private Reply camerasByCategory(Req r) {
        Reply wrong = wrongRoute(r, "categories_cams", "fetch");
        if (wrong != null) return wrong;
        String category = r.get("category");
        List<JsonObject> list = select((r.q.containsKey("usemyec") ? type("camera", "myec") : type("camera"))
                .and(o -> category == null || categoriesOf(o).contains(category)));
        if (list.isEmpty()) return json(404, obj("status", "404", "msg", "No cameras in category " + category, "data", null));
        return json(200, obj("status", "200", "msg", "success", "data", camItems(list)));
    }

    /** Cameras as the browse lists' cam_items, which carry the camera id as "id". */
    private JsonObject camItems(List<JsonObject> list) {
        JsonArray out = rendered(list);
        out.forEach(e -> e.getAsJsonObject().add("id", e.getAsJsonObject().get("item_id")));
        return obj("cam_items", out, "cam_count", list.size());
    }

    private List<JsonObject> newest(String itemType) {
        return select(type(itemType)).stream().sorted(Comparator.comparing((JsonObject o) -> str(o, "_added")).reversed())
                .limit(3).collect(Collectors.toList());
    }

    /** The three most recently added cameras of each kind: live (ecn, as cam_items), MyEC and YouTube. */
    private Reply newCameras(Req r) {
        Reply wrong = wrongRoute(r, "newcams", "fetch");
        if (wrong != null) return wrong;
        return json(200, obj("status", "200", "msg", "success", "data", obj(
                "ecn", camItems(newest("camera")),
                "myec", obj("playlist_items", rendered(newest("myec"))),
                "youtube", obj("playlist_items", rendered(newest("youtube"))))));
    }

    /** The last 24 hours of a camera's archive: one clip every two hours in the camera's own time zone. */
    private Reply archives(Req r) {
        String netid = r.get("netid");
        List<JsonObject> cams = select(o -> netid != null && netid.equals(str(o, "archive_id"))
                && o.has("archives_enabled") && o.get("archives_enabled").getAsBoolean());
        if (cams.isEmpty()) return error(404, "No archives for netid " + netid);
        JsonObject cam = cams.get(0);
        String thumb = str(cam, "thumbnail").substring(str(cam, "thumbnail").lastIndexOf('/') + 1);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(str(cam, "timezone"))).truncatedTo(ChronoUnit.HOURS);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd"), hms = DateTimeFormatter.ofPattern("HHmmss");
        JsonArray clips = new JsonArray();
        for (int h = 22; h >= 0; h -= 2) {
            ZonedDateTime t = now.minusHours(h);
            String clip = "/media/hls/clip/" + netid + "-" + t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + ".m3u8";
            clips.add(obj("date_stamp", t.format(day), "time", t.format(hms), "duration", 120, "clip", clip,
                    "clip_html5", clip, "thumbnail", thumb, "thumbnail_large", thumb));
        }
        return json(200, obj("startdate", now.minusHours(22).format(day), "enddate", now.format(day),
                "curdate", now.format(day), "clips", clips));
    }

    /** Weather of a METAR station, now or at ?timestamp= (seconds or ms); the temperature follows the local hour. */
    private Reply weatherReply(Req r) {
        String metar = r.get("metar");
        JsonObject s = metar == null ? null : weather.getAsJsonObject(metar);
        if (s == null) return json(404, obj("weather", null, "data", null, "msg", "No weather for station " + metar));
        long epoch;
        try {
            epoch = r.get("timestamp") == null ? Instant.now().getEpochSecond() : Long.parseLong(r.get("timestamp"));
        } catch (NumberFormatException e) {
            return error(400, "timestamp must be a number");
        }
        if (epoch > 100_000_000_000L) epoch /= 1000;
        ZonedDateTime local = Instant.ofEpochSecond(epoch).atZone(ZoneId.ofOffset("UTC",
                java.time.ZoneOffset.ofHours(s.get("utc_offset").getAsInt())));
        int hour = local.getHour();
        int f = s.get("tempf").getAsInt() + (int) Math.round(7 * Math.sin(2 * Math.PI * (hour - 9) / 24.0));
        int mph = s.get("w_mph").getAsInt(), gust = s.get("gust_mph").getAsInt();
        int feels = f < 50 && mph > 3 ? f - Math.round(mph / 3f) : f, heat = f >= 80 ? f + 3 : f;
        double vis = s.get("vis_mi").getAsDouble(), hum = s.get("rel_hum").getAsDouble();
        String clouds = str(s, "clouds"), time = local.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
        String phase = hour >= 6 && hour < 18 ? "day" : "night";
        JsonObject flat = obj("weather", clouds, "metar", metar, "tempf", str(f), "tempc", str(c(f)), "feelsf", str(feels),
                "feelsc", str(c(feels)), "heatf", str(heat), "heatc", str(c(heat)), "w_mps", str(Math.round(mph * 0.447)),
                "w_mph", str(mph), "w_dir", str(s, "w_dir"), "rel_hum", String.valueOf(hum), "clouds", clouds,
                "vis_mi", String.valueOf(vis), "vis_km", String.valueOf(Math.round(vis * 16.09) / 10.0), "icon", str(s, "icon"),
                "icon_url", str(s, "icon_url"), "w_gust_knots", gust < 0 ? "" : str(Math.round(gust * 0.869)),
                "w_gust_mph", gust < 0 ? "" : str(gust), "w_gust_kph", gust < 0 ? "" : str(Math.round(gust * 1.609)),
                "rawtime", String.valueOf(epoch), "phase", phase, "time", time);
        JsonObject data = obj("Temperature", obj("Fahrenheit", f, "Celsius", c(f)),
                "FeelsLike", obj("Fahrenheit", feels, "Celsius", c(feels)),
                "HeatIndex", obj("Fahrenheit", heat, "Celsius", c(heat)),
                "Wind", obj("Speed", obj("Knots", Math.round(mph * 0.869), "MilesPerHour", mph),
                        "Gust", obj("Knots", gust < 0 ? -1 : Math.round(gust * 0.869), "MilesPerHour", gust),
                        "Direction", str(s, "w_dir")),
                "RelativeHumidity", hum, "CurrentConditions", clouds,
                "Visibility", arr(List.of(obj("Miles", vis, "Kilometers", Math.round(vis * 16.09) / 10.0))),
                "Time", obj("Epoch", epoch, "Local", time, "Phase", phase),
                "Icon", obj("Name", str(s, "icon"), "Url", str(s, "icon_url")));
        return json(200, obj("weather", flat, "data", data));
    }

    private static int c(int f) {
        return Math.round((f - 32) * 5 / 9f);
    }

    private static String str(long n) {
        return String.valueOf(n);
    }

    /** Saves a like (one per user and camera) and answers the camera's like count. */
    private Reply like(Req r) {
        if (r.get("r") != null && !"likes".equals(r.get("r")) || !"save".equals(r.get("a"))) {
            return json(400, obj("status", "400", "Liked", "Unknown route or action"));
        }
        String uid = r.get("uid"), id = r.get("id");
        if (uid == null || id == null) return json(400, obj("status", "400", "Liked", "uid and id are required"));
        List<JsonObject> cams = select(o -> id.equals(str(o, "item_id")));
        if (cams.isEmpty()) return json(404, obj("status", "404", "Liked", "No camera with id " + id));
        boolean added = likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(uid);
        return json(200, obj("status", "200", "Liked", added ? "true" : "already liked",
                "likes", render(cams.get(0)).get("likes")));
    }

    private Reply faq(Req r) {
        String platform = r.get("platform");
        JsonObject all = pages.getAsJsonObject("faq");
        String key = platform == null ? null : all.keySet().stream().filter(platform::equalsIgnoreCase).findFirst().orElse(null);
        if (key == null) return json(404, obj("status", "404", "msg", "No FAQ for platform " + platform, "data", null));
        return json(200, obj("status", "200", "msg", "Config data ok", "data", obj("general", all.get(key))));
    }

    private Reply text(String key) {
        return json(200, obj("status", "200", "msg", "Config data ok", "data", pages.get(key)));
    }

    /** A device's push registration (ADM), sent as the RegistrationId header; kept for as long as the server runs. */
    private Reply pushRegistration(Req r) {
        if (r.registrationId == null || r.registrationId.isEmpty()) return error(400, "No RegistrationId");
        pushRegistrations.add(r.registrationId);
        return json(200, obj("status", "200", "msg", "Registered", "data", obj("registrations", pushRegistrations.size())));
    }

    /** Active notices, newest first. */
    private Reply notices() {
        List<JsonObject> list = new ArrayList<>();
        pages.getAsJsonArray("notices").forEach(n -> {
            if ("active".equals(str(n.getAsJsonObject(), "status"))) list.add(n.getAsJsonObject());
        });
        list.sort(Comparator.comparingLong((JsonObject n) -> n.get("date").getAsLong()).reversed());
        return json(200, obj("status", "200", "msg", "success", "data", arr(list)));
    }

    // ---------------------------------------------------------------- CC8

    /** Checks Username and Password against cc8.json and hands out a token for that client's stream list. */
    private Reply cc8Login(Req r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, obj("Message", "The request body must be JSON with Username and Password"));
        }
        for (JsonElement e : cc8.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "Username").equalsIgnoreCase(String.valueOf(str(body, "Username")))
                    && str(u, "Password").equals(str(body, "Password"))) {
                String token = UUID.randomUUID().toString();
                cc8Tokens.put(token, str(u, "ID"));
                JsonObject out = u.deepCopy();
                out.remove("Password");
                out.addProperty("$Streams", r.base + "/core/v0/clients/" + str(u, "ID") + "/streams");
                out.addProperty("$AccessToken", token);
                return json(200, out);
            }
        }
        return json(401, obj("Message", "Invalid username or password"));
    }

    private Reply cc8Streams(Req r, String client) {
        if (!"GET".equals(r.method)) return error(405, "Use GET");
        String owner = r.bearer() == null ? null : cc8Tokens.get(r.bearer());
        if (owner == null) return json(401, obj("Message", "Authorization has been denied for this request."));
        if (!cc8.getAsJsonObject("cameras").has(client)) return json(404, obj("Message", "No client " + client));
        if (!owner.equals(client)) return json(403, obj("Message", "This token is not for client " + client));
        return json(200, cc8.getAsJsonObject("cameras").get(client));
    }

    // ---------------------------------------------------------------- media

    /** /media/hls/<stream>/<name>.m3u8 is a playlist over that stream's segments; other /media/ paths are files. */
    private Reply media(Req r) throws IOException {
        if (!"GET".equals(r.method)) return error(405, "Use GET");
        String[] parts = r.path.split("/");
        if (parts.length == 5 && parts[2].equals("hls") && parts[4].endsWith(".m3u8") && parts[4].length() > 5) {
            JsonObject s = streams.getAsJsonObject(parts[3]);
            if (s == null) return error(404, "No stream " + parts[3]);
            return new Reply(200, "application/vnd.apple.mpegurl", hls(s).getBytes(StandardCharsets.UTF_8));
        }
        Path file = media.resolve(r.path.substring("/media/".length())).normalize();
        if (!file.startsWith(media.normalize()) || !Files.isRegularFile(file)) return error(404, "No media " + r.path);
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    /**
     * A VOD playlist of the segments, or for a live stream a three-segment window that slides with the clock over the
     * segments in a loop (a discontinuity where the loop restarts).
     */
    static String hls(JsonObject s) {
        List<String> segs = new ArrayList<>();
        s.getAsJsonArray("segments").forEach(e -> segs.add(e.getAsString()));
        double d = s.get("duration").getAsDouble();
        int k = segs.size();
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(d) + "\n");
        long first = 0, count = k;
        if (s.get("live").getAsBoolean()) {
            count = 3;
            first = System.currentTimeMillis() / (long) (d * 1000) - count + 1;
            b.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
            b.append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / k).append('\n');
        } else {
            b.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        }
        for (long n = first; n < first + count; n++) {
            if (n % k == 0 && n != first) b.append("#EXT-X-DISCONTINUITY\n");
            b.append(String.format(Locale.US, "#EXTINF:%.3f,\n", d)).append(segs.get((int) (n % k))).append('\n');
        }
        if (!s.get("live").getAsBoolean()) b.append("#EXT-X-ENDLIST\n");
        return b.toString();
    }
}
