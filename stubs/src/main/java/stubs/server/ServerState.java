// Stands in for the data behind the servers the app talks to (Instagram's private and web APIs, the
// maker's backend, the policy pages): the state the local replacement server (LocalServer) answers
// from. It is read from a JSON data file (stubs/server/state.json by default); the changes made by
// follow/unfollow and by the methods below live in memory only.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerState {

    public static class Account {
        public String pk, username, password, full_name, biography = "";
        public boolean is_private, deleted;
        /** Accounts this one follows, most recent first. */
        public List<String> following = new ArrayList<>();
        /** Accounts this one has blocked. */
        public List<String> blocked = new ArrayList<>();
        /** Private accounts this one has asked to follow. */
        public List<String> requested = new ArrayList<>();
    }

    public static class Comment {
        public String pk, user, text;
        public long minutes_ago;
    }

    public static class Post {
        public String pk, owner, caption = "";
        public int media_type = 1;
        public long minutes_ago;
        public List<String> likers = new ArrayList<>();
        public List<String> tagged = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Story {
        public String pk, owner;
        public int media_type = 1;
        public long minutes_ago;
        /** Accounts that have seen the story, in the order they saw it. */
        public List<String> viewers = new ArrayList<>();
    }

    public static class Page {
        public String title;
        public List<String> paragraphs = new ArrayList<>();
    }

    public List<Account> accounts = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Story> stories = new ArrayList<>();
    /** The client config the maker's backend hands out, as it is written in the data file. */
    public JsonObject config = new JsonObject();
    /** Policy pages by file name (privacy-policy.html, terms-of-use.html). */
    public Map<String, Page> pages = new LinkedHashMap<>();

    /** Start time: "minutes_ago" counts back from here. */
    transient long startMillis = System.currentTimeMillis();
    /** When "a>b" (a follows b) began, for the follows made while the server runs. */
    private transient Map<String, Long> followedAt = new HashMap<>();
    private transient long clock;

    public static ServerState read(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ServerState.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read the server data file", e);
        }
    }

    /** The data file in stubs/src/main/resources/stubs/server/state.json. */
    public static ServerState readDefault() {
        return read(ServerState.class.getResourceAsStream("state.json"));
    }

    // ---- reading

    public synchronized Account account(String pk) {
        for (Account a : accounts) if (a.pk.equals(pk)) return a;
        return null;
    }

    public synchronized Account accountByUsername(String username) {
        for (Account a : accounts) if (a.username.equalsIgnoreCase(username)) return a;
        return null;
    }

    public synchronized Post post(String pk) {
        for (Post p : posts) if (p.pk.equals(pk)) return p;
        return null;
    }

    public synchronized Story story(String pk) {
        for (Story s : stories) if (s.pk.equals(pk)) return s;
        return null;
    }

    /** True when a follows b. */
    public synchronized boolean follows(String a, String b) {
        Account account = account(a);
        return account != null && account.following.contains(b);
    }

    /** True when a has blocked b. */
    public synchronized boolean blocks(String a, String b) {
        Account account = account(a);
        return account != null && account.blocked.contains(b);
    }

    /** True when a has asked to follow b. */
    public synchronized boolean requested(String a, String b) {
        Account account = account(a);
        return account != null && account.requested.contains(b);
    }

    /** The live accounts that follow pk: those that followed while the server ran first, newest first. */
    public synchronized List<Account> followers(String pk) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts) if (!a.deleted && a.following.contains(pk)) list.add(a);
        // Follows from the data file all rank as 0, and List.sort is stable, so they keep file
        // order behind the follows made while running instead of ordering by when each began.
        list.sort((x, y) -> Long.compare(followedAt.getOrDefault(y.pk + ">" + pk, 0L), followedAt.getOrDefault(x.pk + ">" + pk, 0L)));
        return list;
    }

    /** The live accounts pk follows, most recent first. */
    public synchronized List<Account> followings(String pk) {
        List<Account> list = new ArrayList<>();
        for (String other : account(pk).following) {
            Account a = account(other);
            if (a != null && !a.deleted) list.add(a);
        }
        return list;
    }

    /**
     * Posts, comments and stories have no fixed time here. taken_at is worked back from server
     * start, so with a start of 1,000,000,000 ms, 90 minutes_ago gives (1,000,000,000 − 5,400,000)
     * / 1000 = 994,600 seconds, and every item moves forward when the server restarts.
     */
    long takenAtSeconds(long minutesAgo) {
        return (startMillis - minutesAgo * 60_000L) / 1000;
    }

    // ---- changes (the follow and unfollow calls, and tests driving a later refresh)

    /** a follows b, or asks to when b is private. Returns false if b is gone or blocks a. */
    public synchronized boolean follow(String a, String b) {
        Account from = account(a), to = account(b);
        if (from == null || to == null || to.deleted || to.blocked.contains(a)) return false;
        if (from.following.contains(b) || from.requested.contains(b)) return true;
        // Nothing here approves a request, so it stays pending until unfollow or block removes it.
        if (to.is_private) from.requested.add(0, b);
        else {
            from.following.add(0, b);
            followedAt.put(a + ">" + b, ++clock);
        }
        return true;
    }

    /** a stops following b, or withdraws its request. Returns false if b is gone or blocks a. */
    public synchronized boolean unfollow(String a, String b) {
        Account from = account(a), to = account(b);
        if (from == null || to == null || to.deleted || to.blocked.contains(a)) return false;
        from.following.remove(b);
        from.requested.remove(b);
        return true;
    }

    /** The accounts, not deleted, that block pk. */
    public synchronized List<Account> blockersOf(String pk) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts) if (!a.deleted && a.blocked.contains(pk)) list.add(a);
        return list;
    }

    /** blocker blocks blocked: as on Instagram, the follows between the two end. */
    public synchronized void block(String blocker, String blocked) {
        Account a = account(blocker), b = account(blocked);
        if (!a.blocked.contains(blocked)) a.blocked.add(blocked);
        a.following.remove(blocked);
        a.requested.remove(blocked);
        b.following.remove(blocker);
        b.requested.remove(blocker);
    }

    public synchronized void deleteAccount(String pk) {
        account(pk).deleted = true;
    }

    public synchronized void deleteComment(String commentPk) {
        for (Post p : posts) p.comments.removeIf(c -> c.pk.equals(commentPk));
    }

    public synchronized void unlike(String postPk, String userPk) {
        post(postPk).likers.remove(userPk);
    }

    public synchronized void untag(String postPk, String userPk) {
        post(postPk).tagged.remove(userPk);
    }

    public synchronized void viewStory(String storyPk, String userPk) {
        Story s = story(storyPk);
        if (!s.viewers.contains(userPk)) s.viewers.add(userPk);
    }
}
