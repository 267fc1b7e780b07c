// Stands in for the servers the app talks to: Instagram's private API (https://i.instagram.com/api/v1/),
// its web API (https://www.instagram.com/), the maker's backend (http://203.0.113.10/), the policy
// pages (www.policies.example, www.policyhost.example) and the media files. A small local server
// (JDK com.sun.net.httpserver) that answers the paths the app calls from the state in ServerState.
// The app reaches it through the setting "evvavik.server" (Constants.local): a URL
// scheme://host/path is asked for as <server>/host/path, so the first path segment names the host.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.ServerState.Account;
import stubs.server.ServerState.Comment;
import stubs.server.ServerState.Post;
import stubs.server.ServerState.Story;

public class LocalServer {

    /** The system property the app reads (Constants.local): this server's base URL. */
    public static final String SETTING = "evvavik.server";
    /** Entries per page of every paged list (next_max_id is the offset of the next page). */
    static final int PAGE = 5;
    static final String STORIES_TRAY_HASH = "f42e8d4af19f3d442c0b525e94b89287";
    static final String REELS_MEDIA_HASH = "5da4b106f3e821421ea90356bb98d226";

    public final ServerState state;
    private final HttpServer http;
    private final ExecutorService pool;
    /** sessionid cookie -> account pk */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private byte[] placeholder;

    private LocalServer(int port, ServerState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one) with the state of the default data file. */
    public static LocalServer start(int port) throws IOException {
        return new LocalServer(port, ServerState.readDefault());
    }

    public static LocalServer start(int port, ServerState state) throws IOException {
        return new LocalServer(port, state);
    }

    /** The value for the setting: http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server until the process ends; the argument is the port (none or 0: a free one). */
    public static void main(String[] args) throws IOException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Local server at " + server.url() + "  (-D" + SETTING + "=" + server.url() + ")");
    }

    // ---- HTTP

    private static class Answer {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        List<String> cookies = new ArrayList<>();
    }

    private static class Request {
        String method, path, body;
        Map<String, String> query = new HashMap<>();
        String session;

        boolean post() {
            return "POST".equals(method);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            String[] hostAndPath = ex.getRequestURI().getPath().substring(1).split("/", 2);
            r.path = hostAndPath.length > 1 ? hostAndPath[1] : "";
            r.query = params(ex.getRequestURI().getRawQuery());
            r.body = read(ex.getRequestBody());
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            if (cookies != null) for (String line : cookies)
                for (String c : line.split(";")) if (c.trim().startsWith("sessionid=")) r.session = c.trim().substring(10);
            switch (hostAndPath[0]) {
                case "i.instagram.com": answer = privateApi(r); break;
                case "www.instagram.com": answer = webApi(r); break;
                case "203.0.113.10": answer = backend(r); break;
                case "www.policies.example":
                case "www.policyhost.example": answer = policyPage(r); break;
                case "media": answer = media(); break;
                default: answer = null;
            }
            if (answer == null) answer = json(404, fail("Page not found"));
        } catch (RuntimeException e) {
            answer = json(500, fail(String.valueOf(e)));
        }
        for (String c : answer.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private Answer json(int status, Object body) {
        Answer a = new Answer();
        a.status = status;
        a.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return a;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> fail(String message) {
        return obj("message", message, "status", "fail");
    }

    private Answer ok(Object... keysAndValues) {
        Map<String, Object> body = obj(keysAndValues);
        body.put("status", "ok");
        return json(200, body);
    }

    private Answer notFound() {
        return json(404, fail("User not found"));
    }

    private Answer notAuthorized() {
        return json(400, fail("Not authorized to view user"));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ---- rules over the state

    private Account viewer(Request r) {
        String pk = r.session == null ? null : sessions.get(r.session);
        Account a = pk == null ? null : state.account(pk);
        return a == null || a.deleted ? null : a;
    }

    /** The account as the viewer can reach it: null when it is deleted or has blocked the viewer. */
    private Account visible(Account v, String pk) {
        Account a = state.account(pk);
        return a == null || a.deleted || state.blocks(a.pk, v.pk) ? null : a;
    }

    private boolean canSee(Account v, Account a) {
        return !a.is_private || a == v || state.follows(v.pk, a.pk);
    }

    private List<Account> visibleOnly(Account v, List<Account> list) {
        List<Account> out = new ArrayList<>();
        for (Account a : list) if (visible(v, a.pk) != null) out.add(a);
        return out;
    }

    private List<Story> liveStories(Account owner) {
        List<Story> list = new ArrayList<>();
        for (Story s : state.stories) if (s.owner.equals(owner.pk) && s.minutes_ago < 24 * 60) list.add(s);
        list.sort((a, b) -> Long.compare(b.minutes_ago, a.minutes_ago)); // oldest first, as a reel plays
        return list;
    }

    /** One page of a list: key -> entries from max_id on, next_max_id when more follow. */
    private <T> Answer page(Request r, List<T> all, Function<T, Object> render, String key, Object... extra) {
        int from = 0;
        try {
            from = Math.max(0, Integer.parseInt(r.query.getOrDefault("max_id", "0")));
        } catch (NumberFormatException ignored) {
        }
        List<Object> items = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) items.add(render.apply(all.get(i)));
        Map<String, Object> body = obj(extra);
        body.put(key, items);
        body.put("num_results", items.size());
        body.put("page_size", PAGE);
        body.put("more_available", from + PAGE < all.size());
        if (from + PAGE < all.size()) body.put("next_max_id", String.valueOf(from + PAGE));
        body.put("status", "ok");
        return json(200, body);
    }

    private String mediaUrl(String name) {
        return url() + "/media/" + name;
    }

    // ---- JSON shapes

    private Map<String, Object> friendship(Account v, Account a) {
        return obj("following", state.follows(v.pk, a.pk), "followed_by", state.follows(a.pk, v.pk),
                "blocking", state.blocks(v.pk, a.pk), "is_private", a.is_private,
                "incoming_request", state.requested(a.pk, v.pk), "outgoing_request", state.requested(v.pk, a.pk));
    }

    private Map<String, Object> user(Account v, Account a, boolean full) {
        Map<String, Object> m = obj("pk", Long.parseLong(a.pk), "username", a.username, "full_name", a.full_name,
                "is_private", a.is_private, "profile_pic_url", mediaUrl("u" + a.pk + ".jpg"),
                "friendship_status", friendship(v, a));
        if (full) {
            int posts = 0;
            for (Post p : state.posts) if (p.owner.equals(a.pk)) posts++;
            m.put("follower_count", state.followers(a.pk).size());
            m.put("following_count", state.followings(a.pk).size());
            m.put("media_count", posts);
            m.put("biography", a.biography);
            m.put("hd_profile_pic_url_info", obj("url", mediaUrl("u" + a.pk + "_hd.jpg"), "width", 1080, "height", 1080));
        }
        return m;
    }

    /** A user as the web API writes it (graphql owner). */
    private Map<String, Object> webUser(Account a) {
        return obj("id", a.pk, "username", a.username, "profile_pic_url", mediaUrl("u" + a.pk + ".jpg"), "__typename", "GraphUser");
    }

    private Map<String, Object> comment(Account v, Comment c, String postPk) {
        return obj("pk", Long.parseLong(c.pk), "text", c.text, "created_at", state.takenAtSeconds(c.minutes_ago),
                "media_id", Long.parseLong(postPk), "type", 0, "user", user(v, state.account(c.user), false));
    }

    private Map<String, Object> post(Account v, Post p) {
        Account owner = state.account(p.owner);
        long taken = state.takenAtSeconds(p.minutes_ago);
        List<Object> tags = new ArrayList<>();
        // Every tag sits at the fixed centre (0.5, 0.5) of the image, whereas Instagram gives each
        // tag the position where it was placed.
        for (String t : p.tagged) tags.add(obj("user", user(v, state.account(t), false), "position", new double[]{0.5, 0.5}));
        List<Object> preview = new ArrayList<>();
        for (int i = Math.max(0, p.comments.size() - 2); i < p.comments.size(); i++) preview.add(comment(v, p.comments.get(i), p.pk));
        Map<String, Object> m = obj("pk", Long.parseLong(p.pk), "id", p.pk + "_" + p.owner, "code", "C" + p.pk,
                "media_type", p.media_type, "taken_at", taken, "user", user(v, owner, false),
                "image_versions2", obj("candidates", images("p" + p.pk, 1080, 1080)),
                "like_count", p.likers.size(), "has_liked", p.likers.contains(v.pk),
                "comment_count", p.comments.size(), "preview_comments", preview, "max_num_visible_preview_comments", 2,
                "caption", obj("pk", Long.parseLong(p.pk) * 10, "text", p.caption, "created_at", taken, "type", 1,
                        "media_id", Long.parseLong(p.pk), "user", user(v, owner, false)),
                "photo_of_you", p.tagged.contains(v.pk), "usertags", obj("in", tags));
        if (p.media_type == 2) {
            m.put("video_versions", Collections.singletonList(obj("type", 101, "url", mediaUrl("p" + p.pk + ".mp4"), "width", 720, "height", 720, "id", p.pk + "v")));
            // Every video here reports the same fixed 5-second length, whereas Instagram gives
            // each video its own duration.
            m.put("video_duration", 5.0);
        }
        return m;
    }

    /** image_versions2 candidates: the full size, then half. */
    private List<Object> images(String name, int w, int h) {
        List<Object> list = new ArrayList<>();
        list.add(obj("url", mediaUrl(name + ".jpg"), "width", w, "height", h));
        list.add(obj("url", mediaUrl(name + "_s.jpg"), "width", w / 2, "height", h / 2));
        return list;
    }

    private List<Account> viewersOf(Account v, Story s) {
        List<Account> list = new ArrayList<>();
        for (String pk : s.viewers) list.add(0, state.account(pk)); // most recent first
        return visibleOnly(v, list);
    }

    /** A story item as the private API writes it (reel_media items). */
    private Map<String, Object> story(Account v, Story s) {
        Account owner = state.account(s.owner);
        long taken = state.takenAtSeconds(s.minutes_ago);
        Map<String, Object> m = obj("pk", Long.parseLong(s.pk), "id", s.pk + "_" + s.owner, "media_type", s.media_type,
                "taken_at", taken, "expiring_at", taken + 86400, "user", user(v, owner, false),
                "image_versions2", obj("candidates", images("s" + s.pk, 1080, 1920)));
        if (s.media_type == 2) {
            m.put("video_versions", Collections.singletonList(obj("type", 101, "url", mediaUrl("s" + s.pk + ".mp4"), "width", 720, "height", 1280, "id", s.pk + "v")));
            // As with posts, every story video reports a fixed 5-second length rather than its own
            // duration.
            m.put("video_duration", 5.0);
        }
        if (owner == v) {
            List<Account> viewers = viewersOf(v, s);
            List<Object> lastThree = new ArrayList<>();
            for (Account a : viewers.subList(0, Math.min(3, viewers.size()))) lastThree.add(user(v, a, false));
            m.put("viewer_count", viewers.size());
            m.put("total_viewer_count", viewers.size());
            m.put("viewers", lastThree);
        }
        return m;
    }

    /** A story item as the web API writes it (graphql reels_media items). */
    private Map<String, Object> webStory(Account v, Story s) {
        Account owner = state.account(s.owner);
        long taken = state.takenAtSeconds(s.minutes_ago);
        boolean video = s.media_type == 2;
        List<Object> display = new ArrayList<>();
        display.add(obj("src", mediaUrl("s" + s.pk + ".jpg"), "config_width", 1080, "config_height", 1920));
        display.add(obj("src", mediaUrl("s" + s.pk + "_s.jpg"), "config_width", 540, "config_height", 960));
        Map<String, Object> m = obj("id", s.pk, "__typename", video ? "GraphStoryVideo" : "GraphStoryImage",
                "display_url", mediaUrl("s" + s.pk + ".jpg"), "display_resources", display,
                "dimensions", obj("height", 1920, "width", 1080), "is_video", video,
                "taken_at_timestamp", taken, "expiring_at_timestamp", taken + 86400, "owner", webUser(owner));
        if (video) {
            m.put("video_resources", Collections.singletonList(obj("src", mediaUrl("s" + s.pk + ".mp4"), "config_width", 720, "config_height", 1280, "mime_type", "video/mp4")));
            m.put("video_duration", 5.0);
        }
        if (owner == v) {
            List<Object> edges = new ArrayList<>();
            for (Account a : viewersOf(v, s)) edges.add(obj("node", webUser(a)));
            m.put("edge_story_media_viewers", obj("count", edges.size(), "edges", edges));
        }
        return m;
    }

    /** A reel (one account's live stories) as the web API writes it; items only when asked. */
    private Map<String, Object> webReel(Account v, Account owner, boolean withItems) {
        List<Story> live = liveStories(owner);
        long latest = 0, seen = 0;
        for (Story s : live) {
            long taken = state.takenAtSeconds(s.minutes_ago);
            latest = Math.max(latest, taken);
            if (s.viewers.contains(v.pk)) seen = Math.max(seen, taken);
        }
        Map<String, Object> m = obj("id", owner.pk, "__typename", "GraphReel", "latest_reel_media", latest,
                "expiring_at", latest + 86400, "seen", seen, "owner", webUser(owner));
        if (withItems) {
            List<Object> items = new ArrayList<>();
            for (Story s : live) items.add(webStory(v, s));
            m.put("items", items);
        }
        return m;
    }

    /** The reels of the accounts the viewer follows that have live stories. */
    private Map<String, Object> storiesTray(Account v) {
        List<Object> edges = new ArrayList<>();
        for (Account a : visibleOnly(v, state.followings(v.pk)))
            if (!liveStories(a).isEmpty()) edges.add(obj("node", webReel(v, a, false)));
        return obj("data", obj("user", obj("feed_reels_tray", obj("edge_reels_tray_to_reel", obj("edges", edges)))), "status", "ok");
    }

    /** The reels, with their items, of the given accounts that the viewer may see. */
    private Map<String, Object> reelsMedia(Account v, Iterable<JsonElement> ids) {
        List<Object> reels = new ArrayList<>();
        for (JsonElement id : ids) {
            Account a = visible(v, id.getAsString());
            if (a != null && canSee(v, a) && !liveStories(a).isEmpty()) reels.add(webReel(v, a, true));
        }
        return obj("data", obj("reels_media", reels), "status", "ok");
    }

    // ---- i.instagram.com

    private Answer privateApi(Request r) {
        if (!r.path.startsWith("api/v1/")) return null;
        String p = r.path.substring("api/v1/".length());
        if (p.equals("accounts/login/") && r.post()) return login(r);
        Account v = viewer(r);
        if (v == null) return json(403, obj("message", "login_required", "logout_reason", 2, "status", "fail"));
        Matcher m;
        if (p.equals("accounts/current_user/")) return ok("user", user(v, v, true));
        if ((m = match("users/(\\d+)/info/", p)) != null) {
            Account a = visible(v, m.group(1));
            return a == null ? notFound() : ok("user", user(v, a, true));
        }
        if ((m = match("friendships/(\\d+)/(followers|following)/", p)) != null) {
            Account a = visible(v, m.group(1));
            if (a == null) return notFound();
            if (!canSee(v, a)) return notAuthorized();
            List<Account> list = m.group(2).equals("followers") ? state.followers(a.pk) : state.followings(a.pk);
            return page(r, visibleOnly(v, list), u -> user(v, u, false), "users");
        }
        if ((m = match("friendships/(create|destroy)/(\\d+)/", p)) != null && r.post()) return relation(v, m.group(2), m.group(1).equals("create"), false);
        if ((m = match("feed/user/(\\d+)/", p)) != null) {
            Account a = visible(v, m.group(1));
            if (a == null) return notFound();
            if (!canSee(v, a)) return notAuthorized();
            List<Post> list = new ArrayList<>();
            for (Post post : state.posts) if (post.owner.equals(a.pk)) list.add(post);
            return postPage(r, v, list);
        }
        if ((m = match("usertags/(\\d+)/feed/", p)) != null) {
            Account a = visible(v, m.group(1));
            if (a == null) return notFound();
            if (!canSee(v, a)) return notAuthorized();
            List<Post> list = new ArrayList<>();
            for (Post post : state.posts) if (post.tagged.contains(a.pk)) list.add(post);
            return postPage(r, v, list);
        }
        if (p.equals("feed/liked/")) {
            List<Post> list = new ArrayList<>();
            for (Post post : state.posts) if (post.likers.contains(v.pk)) list.add(post);
            return postPage(r, v, list);
        }
        if ((m = match("media/([^/]+)/(comments/|likers)", p)) != null) {
            Post post = state.post(m.group(1).split("_")[0]);
            Account owner = post == null ? null : visible(v, post.owner);
            if (owner == null) return json(404, fail("Media not found or unavailable"));
            if (!canSee(v, owner)) return notAuthorized();
            if (m.group(2).equals("likers")) {
                List<Object> users = new ArrayList<>();
                for (Account a : visibleOnly(v, accounts(post.likers))) users.add(user(v, a, false));
                return ok("users", users, "user_count", users.size());
            }
            List<Comment> comments = new ArrayList<>(post.comments);
            Collections.reverse(comments); // newest first
            return page(r, comments, c -> comment(v, c, post.pk), "comments", "comment_count", comments.size());
        }
        if ((m = match("feed/user/(\\d+)/reel_media", p)) != null) {
            Account a = visible(v, m.group(1));
            if (a == null) return notFound();
            if (!canSee(v, a)) return notAuthorized();
            List<Object> items = new ArrayList<>();
            long latest = 0;
            for (Story s : liveStories(a)) {
                items.add(story(v, s));
                latest = Math.max(latest, state.takenAtSeconds(s.minutes_ago));
            }
            return ok("id", Long.parseLong(a.pk), "user", user(v, a, false), "items", items, "media_count", items.size(),
                    "latest_reel_media", latest, "expiring_at", latest + 86400, "reel_type", "user_reel",
                    "can_reply", true, "can_reshare", true);
        }
        if ((m = match("media/([^/]+)/list_reel_media_viewer", p)) != null) {
            Story s = state.story(m.group(1).split("_")[0]);
            if (s == null || !s.owner.equals(v.pk)) return json(404, fail("Media not found or unavailable"));
            List<Account> viewers = viewersOf(v, s);
            return page(r, viewers, u -> user(v, u, false), "users", "user_count", viewers.size(), "total_viewer_count", viewers.size());
        }
        if (p.equals("feed/reels_tray")) return json(200, storiesTray(v));
        if (p.equals("feed/reels_media/") && r.post()) {
            int open = r.body.indexOf('{'), close = r.body.lastIndexOf('}');
            JsonObject signed = open < 0 ? new JsonObject() : new JsonParser().parse(r.body.substring(open, close + 1)).getAsJsonObject();
            return json(200, reelsMedia(v, signed.has("user_ids") ? signed.getAsJsonArray("user_ids") : new com.google.gson.JsonArray()));
        }
        return null;
    }

    private List<Account> accounts(List<String> pks) {
        List<Account> list = new ArrayList<>();
        for (String pk : pks) list.add(state.account(pk));
        return list;
    }

    /** Posts newest first, one page, leaving out those whose owner the viewer cannot see. */
    private Answer postPage(Request r, Account v, List<Post> list) {
        List<Post> shown = new ArrayList<>();
        for (Post post : list) {
            Account owner = visible(v, post.owner);
            if (owner != null && canSee(v, owner)) shown.add(post);
        }
        shown.sort((a, b) -> Long.compare(a.minutes_ago, b.minutes_ago));
        return page(r, shown, post -> post(v, post), "items", "auto_load_more_enabled", true);
    }

    private Answer login(Request r) {
        Map<String, String> form = params(r.body);
        Account a = state.accountByUsername(form.getOrDefault("username", ""));
        if (a == null || a.deleted)
            return json(400, obj("message", "The username you entered doesn't appear to belong to an account.",
                    "invalid_credentials", true, "error_type", "invalid_user", "status", "fail"));
        if (!a.password.equals(form.get("password")))
            return json(400, obj("message", "The password you entered is incorrect. Please try again.",
                    "invalid_credentials", true, "error_type", "bad_password", "status", "fail"));
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, a.pk);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = format.format(new Date(System.currentTimeMillis() + 364L * 24 * 3600 * 1000));
        Answer answer = ok("logged_in_user", user(a, a, false));
        answer.cookies.add("csrftoken=" + UUID.randomUUID().toString().replace("-", "") + "; expires=" + expires + "; Max-Age=31449600; Path=/");
        answer.cookies.add("sessionid=" + session + "; Path=/; HttpOnly");
        answer.cookies.add("ds_user_id=" + a.pk + "; Path=/");
        return answer;
    }

    /** Follow or unfollow; the web API adds its word for the new relation as "result". */
    private Answer relation(Account v, String pk, boolean follow, boolean web) {
        if (!(follow ? state.follow(v.pk, pk) : state.unfollow(v.pk, pk))) return notFound();
        Account a = state.account(pk);
        Map<String, Object> body = obj("friendship_status", friendship(v, a), "status", "ok");
        if (web)
            body.put("result", !follow ? "" : state.follows(v.pk, pk) ? "following" : "requested");
        return json(200, body);
    }

    // ---- www.instagram.com

    private Answer webApi(Request r) {
        Account v = viewer(r);
        if (v == null) return json(403, obj("message", "login_required", "status", "fail"));
        Matcher m;
        if (r.path.equals("graphql/query/")) {
            String hash = r.query.getOrDefault("query_hash", "");
            if (hash.equals(STORIES_TRAY_HASH)) return json(200, storiesTray(v));
            if (hash.equals(REELS_MEDIA_HASH)) {
                JsonObject variables = new JsonParser().parse(r.query.getOrDefault("variables", "{}")).getAsJsonObject();
                return json(200, reelsMedia(v, variables.getAsJsonArray("reel_ids")));
            }
            return json(400, fail("invalid query_hash"));
        }
        if ((m = match("web/friendships/(\\d+)/(follow|unfollow)/", r.path)) != null && r.post())
            return relation(v, m.group(1), m.group(2).equals("follow"), true);
        return null;
    }

    // ---- the maker's backend

    private Answer backend(Request r) {
        if (r.path.equals("evvavik/v1/client-config")) return json(200, obj("config", state.config));
        if (r.path.equals("evvavik/v1/blockers-new")) {
            List<Object> users = new ArrayList<>();
            for (Account a : state.blockersOf(r.query.getOrDefault("user_id", ""))) users.add(obj("_id", a.pk, "username", a.username));
            return json(200, obj("users", users, "status", "ok"));
        }
        if (r.path.equals("evvavik/v1/iap/validate/google") && r.post())
            return json(200, obj("result", obj("isSuccessful", false, "errorMessage", "The purchase could not be validated.")));
        return null;
    }

    // ---- policy pages and media

    private Answer policyPage(Request r) {
        ServerState.Page page = state.pages.get(r.path);
        if (page == null) return null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(escape(page.title))
                .append("</title></head><body><div class=\"container\"><h1>").append(escape(page.title))
                .append("</h1></div><div class=\"container\">");
        for (String paragraph : page.paragraphs) html.append("<p>").append(escape(paragraph)).append("</p>");
        html.append("</div></body></html>");
        Answer a = new Answer();
        a.type = "text/html; charset=utf-8";
        a.body = html.toString().getBytes(StandardCharsets.UTF_8);
        return a;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Every media file is the same plain grey placeholder image. */
    private synchronized Answer media() {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0xB0B0B0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            placeholder = out.toByteArray();
        }
        Answer a = new Answer();
        a.type = "image/png";
        // The same PNG answers every media path, including the .mp4 video URLs and the _hd and _s
        // image names, whereas a real media host serves the named file in its own format and size.
        a.body = placeholder;
        return a;
    }
}
