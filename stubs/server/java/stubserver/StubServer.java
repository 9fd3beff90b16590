/*
 * Stand-in for the recipe-notes app's backend (the api, passport, upload, logs and tdapi hosts and the
 * hard-coded dgapi host), which cannot be had. It answers every call of app.device.info.ApiService from
 * its own in-memory state, seeded from stubs/server/seed.json, on 127.0.0.1 only. All the app's hosts
 * point at this one base URL, so it routes by path alone. Envelope: {"state","message","result"}, with
 * the bean field names as the beans spell them. It does not check request signatures. Verification codes
 * are printed on stdout (standing in for the SMS). Ads are plain stand-ins: ad records from the seed
 * with placeholder images. Note and ad images are solid-colour placeholder PNGs, one colour per name.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] TRACKER_KEYS = {"image_urls", "click_trackers", "imp_trackers",
            "deeplink_start_trackers", "deeplink_succ_trackers", "deeplink_fail_trackers"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom rnd = new SecureRandom();
    private final JsonObject config;
    private final Map<String, JsonObject> notes = new LinkedHashMap<>(), ads = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final Map<String, String> userByPhone = new HashMap<>(), userByToken = new HashMap<>(), userByAgent = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), agreements = new HashMap<>(), uploadTypes = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> favos = new HashMap<>();
    private final Map<String, Map<Integer, Integer>> switches = new HashMap<>();
    private final Map<String, Integer> feedCursor = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>(), pngs = new HashMap<>();
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private int nextUserId = 2001, nextUpload = 1;

    private StubServer(int port, Path seed) throws IOException {
        JsonObject s = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        config = s.getAsJsonObject("config");
        for (JsonElement e : s.getAsJsonArray("users")) addUser(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("notes")) notes.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("ads")) ads.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. The seed is stubs/server/seed.json (or -Dstubserver.seed). */
    public static StubServer start(int port) throws IOException {
        String p = System.getProperty("stubserver.seed");
        Path seed = p != null ? Paths.get(p) : null;
        for (Path d = Paths.get("").toAbsolutePath(); seed == null && d != null; d = d.getParent())
            if (Files.exists(d.resolve("stubs/server/seed.json"))) seed = d.resolve("stubs/server/seed.json");
        if (seed == null) throw new FileNotFoundException("stubs/server/seed.json");
        return new StubServer(port, seed);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + s.baseUrl());
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** How many requests reached this path (e.g. "dsplog", "logs", "personalized/browseeventtrack_v2", "track/imp/ad-feed-1"). */
    public synchronized int count(String path) { return records.getOrDefault(strip(path), List.of()).size(); }

    /** The fields (form, multipart text parts or query) of every request to this path, oldest first. */
    public synchronized List<Map<String, String>> records(String path) { return new ArrayList<>(records.getOrDefault(strip(path), List.of())); }

    /** The verification code last sent to this phone number (also printed on stdout), or null. */
    public synchronized String codeFor(String phone) { return codes.get(phone); }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = strip(ex.getRequestURI().getPath());
            Map<String, String> f = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), f);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[][] file = new byte[2][];
            if (ct.startsWith("multipart/")) parseMultipart(body, ct, f, file);
            else parseForm(new String(body, StandardCharsets.UTF_8), f);
            Object[] reply;
            synchronized (this) {
                records.computeIfAbsent(path, k -> new ArrayList<>()).add(f);
                try {
                    reply = "GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())
                            ? get(path, ex.getRequestURI().getRawQuery()) : post(path, f, file);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = fail("stub server error: " + e);
                }
            }
            byte[] out = (byte[]) reply[1];
            ex.getResponseHeaders().set("Content-Type", (String) reply[0]);
            ex.sendResponseHeaders((Integer) reply[2], "HEAD".equals(ex.getRequestMethod()) ? -1 : out.length);
            if (!"HEAD".equals(ex.getRequestMethod())) ex.getResponseBody().write(out);
        }
    }

    private Object[] post(String path, Map<String, String> f, byte[][] file) throws IOException {
        String uid = userOf(f);
        switch (path) {
            case "app/config": {
                JsonObject r = new JsonObject();
                r.add("splash_slience_time", config.get("splash_slience_time"));
                return ok(r, "");
            }
            case "app/agreement":
                agreements.put(sessionOf(f), f.getOrDefault("agreed", "0"));
                return ok(new JsonObject(), "");
            case "app/splash": {
                List<JsonObject> list = adsAt("splash");
                int idx = num(f.getOrDefault("req_idx", f.get("active_req_idx")), 1);
                JsonObject r = new JsonObject();
                if (!list.isEmpty()) r.add("commercial", dsp(list.get(Math.floorMod(idx - 1, list.size())), true));
                return ok(r, "");
            }
            case "note/feeds": return feeds(f, uid);
            case "note/relative": {
                List<String> ids = new ArrayList<>(notes.keySet());
                int at = ids.indexOf(f.get("note_id"));
                List<String> rel = new ArrayList<>();
                for (int i = 1; i < ids.size(); i++) rel.add(ids.get(Math.floorMod(at + i, ids.size())));
                if (at < 0) rel = ids;
                return ok(page(rel, num(f.get("offset"), 0), num(f.get("limit"), 20), "feeds", uid), "");
            }
            case "note/detail": {
                JsonObject n = notes.get(f.get("note_id"));
                if (n == null) return fail("笔记不存在");
                JsonObject r = new JsonObject();
                r.add("note", note(n, uid, false));
                r.add("feeds", new JsonArray());
                List<JsonObject> ad = adsAt("detail");
                if (!ad.isEmpty()) r.add("commercial", dsp(ad.get(Math.floorMod(f.get("note_id").hashCode(), ad.size())), true));
                return ok(r, "");
            }
            case "note/add_favo": case "note/remove_favo": {
                if (uid == null) return fail("请先登录");
                JsonObject n = notes.get(f.get("note_id"));
                if (n == null) return fail("笔记不存在");
                Set<String> mine = favos.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                boolean add = path.endsWith("add_favo");
                boolean changed = add ? mine.add(str(n, "id")) : mine.remove(str(n, "id"));
                if (changed) n.addProperty("favo_count", Math.max(0, num(str(n, "favo_count"), 0) + (add ? 1 : -1)));
                return ok(new JsonObject(), add ? (changed ? "收藏成功" : "已收藏") : (changed ? "已取消收藏" : "未收藏"));
            }
            case "user/favo_notes": {
                if (uid == null) return fail("请先登录");
                List<String> ids = new ArrayList<>(favos.getOrDefault(uid, new LinkedHashSet<>()));
                Collections.reverse(ids);
                JsonObject r = page(ids, num(f.get("offset"), 0), num(f.get("limit"), 20), "notes", uid);
                r.addProperty("note_collect_id", "nc" + uid);
                r.addProperty("recipe_collect_id", "rc" + uid);
                return ok(r, "");
            }
            case "user/profile":
                return uid == null ? fail("请先登录") : ok(user(uid, true), "");
            case "user/get_code": {
                String phone = f.getOrDefault("phone_number", "");
                if (!phone.matches("\\d{5,15}")) return fail("手机号格式不正确");
                String code = String.format("%06d", rnd.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[stub-sms] +" + f.getOrDefault("country_code", "86") + " " + phone + " code: " + code);
                return ok(new JsonPrimitive("验证码已发送"), "验证码已发送");
            }
            case "user/code_login": {
                String phone = f.getOrDefault("phone_number", "");
                if (codes.get(phone) == null || !codes.get(phone).equals(f.get("vcode"))) return fail("验证码错误");
                codes.remove(phone);
                String id = userByPhone.get(phone);
                if (id == null) {
                    JsonObject u = new JsonObject();
                    u.addProperty("user_id", String.valueOf(nextUserId++));
                    u.addProperty("mobile", phone);
                    u.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    u.addProperty("gender", "0");
                    id = addUser(u);
                }
                JsonObject tk = new JsonObject();
                tk.addProperty("token", hex(16));
                tk.addProperty("agent_id", hex(6));
                userByToken.put(str(tk, "token"), id);
                userByAgent.put(str(tk, "agent_id"), id);
                JsonObject r = new JsonObject();
                r.add("user", user(id, true));
                r.add("token", tk);
                r.addProperty("message", "登录成功");
                return ok(r, "登录成功");
            }
            case "user/edit_profile": {
                if (uid == null) return fail("请先登录");
                JsonObject u = users.get(uid);
                for (String k : List.of("avatar_l", "nickname", "gender", "birthday", "region", "province_id", "city_id", "job", "job_id", "introduction"))
                    if (f.containsKey(k)) u.addProperty(k, f.get(k));
                if (f.containsKey("avatar_l")) u.addProperty("avatar", f.get("avatar_l"));
                return ok(user(uid, true), "修改成功");
            }
            case "upload/image": {
                if (file[0] == null) return fail("没有图片");
                String key = "upload/" + (nextUpload++) + "." + new String(file[1], StandardCharsets.UTF_8);
                uploads.put(key, file[0]);
                uploadTypes.put(key, "png".equals(new String(file[1], StandardCharsets.UTF_8)) ? "image/png" : "image/jpeg");
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(file[0]));
                JsonObject r = new JsonObject();
                r.addProperty("image_url", baseUrl() + key);
                r.addProperty("actual_url", baseUrl() + key);
                r.addProperty("width", img != null ? String.valueOf(img.getWidth()) : f.getOrDefault("width", "0"));
                r.addProperty("height", img != null ? String.valueOf(img.getHeight()) : f.getOrDefault("height", "0"));
                return ok(r, "上传成功");
            }
            case "user/getmsgswitch": case "user/setmsgswitch": {
                Map<Integer, Integer> sw = switches.computeIfAbsent(uid != null ? uid : "guest", k -> {
                    Map<Integer, Integer> m = new LinkedHashMap<>();
                    for (JsonElement t : config.getAsJsonArray("switch_types")) m.put(t.getAsInt(), 1);
                    return m;
                });
                if (path.startsWith("user/set")) {
                    try {
                        for (JsonElement e : JsonParser.parseString(f.getOrDefault("switches", "[]")).getAsJsonArray())
                            sw.put(e.getAsJsonObject().get("type").getAsInt(), e.getAsJsonObject().get("switch").getAsInt());
                    } catch (RuntimeException e) {
                        return fail("switches 格式不正确");
                    }
                }
                JsonArray a = new JsonArray();
                sw.forEach((t, v) -> { JsonObject o = new JsonObject(); o.addProperty("type", t); o.addProperty("switchset", v); a.add(o); });
                JsonObject r = new JsonObject();
                r.add("switches", a);
                return ok(r, "");
            }
            case "dsp/message": {
                JsonObject ad = ads.get(f.get("ad_id"));
                return ad == null ? fail("没有广告") : ok(creative(ad), "");
            }
            case "dsplog": case "logs": case "personalized/browseeventtrack_v2":
                return ok(new JsonObject(), "");
            default:
                return fail("未知接口 " + path);
        }
    }

    private Object[] get(String path, String query) throws IOException {
        if (uploads.containsKey(path)) return new Object[]{uploadTypes.get(path), uploads.get(path), 200};
        if (path.matches(".*\\.(png|jpe?g|webp|gif)")) {
            Map<String, String> q = new HashMap<>();
            parseForm(query, q);
            return new Object[]{"image/png", png(path, num(q.get("w"), 320), num(q.get("h"), 320)), 200};
        }
        if (path.endsWith(".html")) {
            String id = path.replaceAll("^.*/|\\.html$", "");
            JsonObject o = path.startsWith("note/") ? notes.get(id) : path.startsWith("ad/") ? ads.get(id) : null;
            if (o == null) return new Object[]{"text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), 404};
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(o, "title") + "</title></head><body><h1>" + str(o, "title")
                    + "</h1><p>" + (o.has("content") ? str(o, "content") : str(o, "d")) + "</p></body></html>";
            return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), 200};
        }
        for (JsonObject ad : ads.values()) // an ad app's download: a few placeholder bytes naming its package
            if (ad.has("download_url") && path.equals(strip(str(ad, "download_url")))) return new Object[]{"application/vnd.android.package-archive",
                    ("placeholder package " + str(ad, "download_app_package")).getBytes(StandardCharsets.UTF_8), 200};
        if (path.startsWith("media/")) return new Object[]{"text/plain; charset=utf-8", "no video bytes in the stand-in".getBytes(StandardCharsets.UTF_8), 404};
        return ok(new JsonObject(), ""); // fetchUrl and tracker GETs: recorded above, nothing more
    }

    // ---- beans ----

    private Object[] feeds(Map<String, String> f, String uid) {
        List<String> ids = new ArrayList<>(notes.keySet());
        int size = config.get("feed_page_size").getAsInt();
        String key = sessionOf(f);
        boolean refresh = num(f.get("req_type"), 1) == 1;
        int from = refresh ? 0 : feedCursor.getOrDefault(key, 0);
        int to = Math.min(ids.size(), from + size);
        feedCursor.put(key, to);
        JsonObject r = new JsonObject();
        JsonArray feeds = new JsonArray();
        for (int i = from; i < to; i++) feeds.add(feedItem(notes.get(ids.get(i)), uid));
        List<JsonObject> feedAds = adsAt("feed");
        if (from < to && !feedAds.isEmpty()) {
            JsonObject ad = feedAds.get((from / size) % feedAds.size());
            JsonObject item = new JsonObject();
            item.addProperty("type", 2);
            item.addProperty("style", num(str(ad, "style"), 1));
            item.add("commercial", dsp(ad, true));
            JsonArray withAd = new JsonArray();
            for (int i = 0; i < feeds.size(); i++) { if (i == Math.min(2, feeds.size() - 1)) withAd.add(item); withAd.add(feeds.get(i)); }
            feeds = withAd;
        }
        r.add("feeds", feeds);
        if (refresh) {
            JsonArray banners = new JsonArray();
            for (JsonObject ad : adsAt("banner")) banners.add(dsp(ad, true));
            r.add("banners", banners);
            r.addProperty("toast", String.format(str(config, "feed_toast"), to - from));
        }
        r.addProperty("end", to >= ids.size() ? 1 : 0);
        if (to >= ids.size()) r.addProperty("end_text", str(config, "end_text"));
        return ok(r, "");
    }

    /** A ListResultBaseBean page of note ids as ListFeedBeans under listKey, with end = 1 on the last page. */
    private JsonObject page(List<String> ids, int offset, int limit, String listKey, String uid) {
        JsonObject r = new JsonObject();
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(ids.size(), offset + Math.max(limit, 0)); i++) a.add(feedItem(notes.get(ids.get(i)), uid));
        r.add(listKey, a);
        r.addProperty("end", offset + limit >= ids.size() ? 1 : 0);
        if (offset + limit >= ids.size()) r.addProperty("end_text", str(config, "end_text"));
        if (ids.isEmpty()) r.addProperty("empty_text", str(config, "empty_text"));
        return r;
    }

    private JsonObject feedItem(JsonObject n, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.addProperty("style", num(str(n, "style"), 1));
        o.add("note", note(n, uid, true));
        return o;
    }

    /** NoteBean (or SimpleNoteBean with recall) for this viewer. */
    private JsonObject note(JsonObject n, String uid, boolean simple) {
        JsonObject o = new JsonObject();
        String id = str(n, "id");
        int count = num(str(n, "favo_count"), 0);
        o.addProperty("id", id);
        o.addProperty("title", str(n, "title"));
        o.addProperty("content", str(n, "content"));
        o.add("author", user(str(n, "author"), false));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("images")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("u", img(str(i, "u"), str(i, "w"), str(i, "h")));
            imgs.add(i);
        }
        o.add("image_urls", imgs);
        JsonObject v = n.has("video") ? n.getAsJsonObject("video").deepCopy() : new JsonObject();
        if (v.has("video_url")) v.addProperty("video_url", abs(str(v, "video_url")));
        if (v.has("video_cover")) v.addProperty("video_cover", img(str(v, "video_cover"), str(v, "width"), str(v, "height")));
        o.add("video", v);
        o.addProperty("web_url", baseUrl() + "note/" + id + ".html");
        o.addProperty("favo_count", count);
        o.addProperty("favo_state", uid != null && favos.getOrDefault(uid, new LinkedHashSet<>()).contains(id) ? 1 : 0);
        o.addProperty("favo_text", count > 0 ? String.valueOf(count) : "收藏");
        o.addProperty("created_time_text", str(n, "created_time_text"));
        if (simple) o.addProperty("recall", n.has("recall") ? str(n, "recall") : "stub");
        return o;
    }

    /** UserBean; the phone number only in the user's own profile. */
    private JsonObject user(String id, boolean self) {
        JsonObject u = users.get(id);
        if (u == null) return null;
        JsonObject o = u.deepCopy();
        o.remove("avatar");
        if (!self) o.remove("mobile");
        String av = u.has("avatar") ? abs(str(u, "avatar")) : "";
        for (String k : List.of("avatar_l", "avatar_m", "avatar_s")) o.addProperty(k, av);
        return o;
    }

    /** DspBean from an ad record: absolute urls, tracker lists as arrays, the ids logs need as strings. */
    private JsonObject dsp(JsonObject ad, boolean withFallback) {
        JsonObject o = ad.deepCopy();
        o.remove("place");
        o.remove("fallback");
        String id = str(ad, "id");
        o.addProperty("i", img(str(ad, "i"), str(ad, "img_w"), str(ad, "img_h")));
        if (ad.has("url")) o.addProperty("url", abs(str(ad, "url")));
        for (String k : TRACKER_KEYS) o.add(k, absList(ad.getAsJsonArray(k)));
        if (o.getAsJsonArray("image_urls").size() == 0) o.getAsJsonArray("image_urls").add(str(o, "i"));
        o.addProperty("track_id", ad.has("track_id") ? str(ad, "track_id") : "t-" + id);
        o.addProperty("track_info", ad.has("track_info") ? str(ad, "track_info") : "");
        o.addProperty("position", ad.has("position") ? str(ad, "position") : str(ad, "place"));
        if (withFallback && ads.containsKey(str(ad, "fallback"))) o.add("commercial", dsp(ads.get(str(ad, "fallback")), false));
        return o;
    }

    /** CyverenBean (dsp/message creative) from the same ad record. */
    private JsonObject creative(JsonObject ad) {
        JsonObject d = dsp(ad, false), o = new JsonObject();
        o.addProperty("cap", "广告");
        o.addProperty("is_download", num(str(ad, "is_download"), 0) == 1);
        o.addProperty("is_deeplink", !str(ad, "deeplink_url").isEmpty());
        o.addProperty("describe", str(ad, "d"));
        o.addProperty("title", str(ad, "title"));
        o.addProperty("media_type", num(str(ad, "media_type"), 0));
        o.addProperty("click_url", str(d, "url"));
        o.addProperty("deeplink_url", str(ad, "deeplink_url"));
        o.addProperty("download_url", ad.has("download_url") ? abs(str(ad, "download_url")) : "");
        o.addProperty("download_app_name", str(ad, "download_app_name"));
        o.addProperty("download_app_package", str(ad, "download_app_package"));
        for (String k : TRACKER_KEYS) o.add(k, d.get(k));
        for (String k : List.of("downloadStartTrackers", "downloadEndTrackers", "installCompleteTrackers")) o.add(k, absList(ad.getAsJsonArray(k)));
        return o;
    }

    // ---- helpers ----

    private String addUser(JsonObject u) {
        String id = str(u, "user_id");
        users.put(id, u);
        userByPhone.put(str(u, "mobile"), id);
        return id;
    }

    /** The caller's user id: from user_token (sent only while empty) or else agent_id, both issued at login. */
    private String userOf(Map<String, String> f) {
        String id = userByToken.get(f.getOrDefault("user_token", ""));
        if (id == null) id = userByAgent.get(f.getOrDefault("agent_id", ""));
        return id != null && f.containsKey("user_id") && !id.equals(f.get("user_id")) ? null : id;
    }

    private static String sessionOf(Map<String, String> f) { return f.getOrDefault("_session", f.getOrDefault("client", "anon")); }

    private List<JsonObject> adsAt(String place) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : ads.values()) if (place.equals(str(a, "place"))) l.add(a);
        return l;
    }

    private String abs(String p) { return p.isEmpty() || p.matches("^[a-z]+:.*") ? p : baseUrl() + strip(p); }

    private String img(String p, String w, String h) {
        return p.isEmpty() || p.contains("?") || p.matches("^[a-z]+:.*") || w.isEmpty() ? abs(p) : abs(p) + "?w=" + w + "&h=" + h;
    }

    private JsonArray absList(JsonArray in) {
        JsonArray a = new JsonArray();
        if (in != null) for (JsonElement e : in) a.add(abs(e.getAsString()));
        return a;
    }

    /** A solid-colour PNG, colour from the image name, at most 600 px on its longer side. */
    private byte[] png(String name, int w, int h) throws IOException {
        double k = Math.min(1, 600.0 / Math.max(1, Math.max(w, h)));
        int iw = Math.max(8, (int) (w * k)), ih = Math.max(8, (int) (h * k));
        String key = name + "@" + iw + "x" + ih;
        if (!pngs.containsKey(key)) {
            BufferedImage img = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.45f, 0.85f);
            for (int y = 0; y < ih; y++) for (int x = 0; x < iw; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngs.put(key, out.toByteArray());
        }
        return pngs.get(key);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    private static Object[] ok(JsonElement result, String message) { return envelope("success", message, result); }

    private static Object[] fail(String message) { return envelope("fail", message, null); }

    private static Object[] envelope(String state, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        if (result != null) o.add("result", result);
        return new Object[]{"application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), 200};
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s, int dflt) {
        try { return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return dflt; }
    }

    private static String strip(String p) { return p == null ? "" : p.replaceAll("^/+", ""); }

    /** Form or query fields; the first value of a repeated name wins (sign fields may repeat). */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            if (!k.isEmpty()) into.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into fields; the part with a filename into file[0], its image type ("png"/"jpg") into file[1]. */
    private static void parseMultipart(byte[] body, String ct, Map<String, String> fields, byte[][] file) {
        String b = ct.replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), Math.max(headEnd, 0));
            if (headEnd < 0 || next < 0) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = head.replaceAll("(?s)^.*?\\bname=\"([^\"]*)\".*$", "$1");
            if (head.contains("filename=")) {
                file[0] = data;
                file[1] = (data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G' ? "png" : "jpg").getBytes();
            } else fields.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            at = next + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
