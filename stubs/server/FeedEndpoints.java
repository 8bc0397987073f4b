// Part of the API server stand-in: the endpoints of the feed: column pages, posts, comments, reactions and link previews.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts, comments, reactions, reports and favourites kept in the store's lists ("posts",
 * "comments", "reactions", "reports", "favorites"; "follows" is the account endpoints'). A post or
 * comment names its author by "user_info" (its id) and its category by "category" (an id); the app
 * gets the author's profile as "user", the category in "meta", and the permissions, counts and
 * own reactions worked out for the signed-in caller.
 */
final class FeedEndpoints {
    /** Posts or comments in one page of a column. */
    static final int PAGE_SIZE = 10;

    private final ApiServer server;
    private final Store store;
    /** Uploaded media, by file name. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private FeedEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        FeedEndpoints feed = new FeedEndpoints(server);
        server.register("GET", "feed", feed::feed);
        server.register("GET", "comments", feed::comments);
        server.register("GET", "generate_link_preview", feed::linkPreview);
        server.register("POST", "create_post", feed::createPost);
        server.register("POST", "delete_post", feed::deletePost);
        server.register("POST", "report_post", call -> feed.report(call, "post"));
        server.register("POST", "add_comment", feed::addComment);
        server.register("POST", "delete_comment", feed::deleteComment);
        server.register("POST", "report_comment", call -> feed.report(call, "comment"));
        server.register("POST", "react_post", feed::react);
        server.register("POST", "favorites_add", call -> feed.favorite(call, true));
        server.register("POST", "favorites_delete", call -> feed.favorite(call, false));
        server.register("GET", "upload", call -> feed.uploads.get(call.param("name")));
    }

    /**
     * A page of posts, newest first, without those the caller reported: all of them, or with
     * "following" set those of the caller and of the users they follow.
     */
    private JsonObject feed(ApiServer.Call call) {
        JsonObject viewer = server.user(call);
        List<String> authors = null;
        if (call.param("following") != null) {
            authors = new ArrayList<>();
            if (viewer != null) {
                authors.add(text(viewer, "id"));
                for (JsonElement follow : store.list("follows")) {
                    if (text(follow.getAsJsonObject(), "follower").equals(text(viewer, "id"))) {
                        authors.add(text(follow.getAsJsonObject(), "followed"));
                    }
                }
            }
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : store.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            if ((authors == null || authors.contains(authorId(post))) && !reported(viewer, "post", text(post, "id"))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong((JsonObject post) -> Long.parseLong(text(post, "date"))).reversed());
        return page(call, posts, post -> postView(post, viewer));
    }

    /** A page of the comments of the post "id", newest first. */
    private JsonObject comments(ApiServer.Call call) {
        JsonObject viewer = server.user(call);
        JsonObject post = existing("posts", call.param("id"));
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : store.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (text(comment, "parent_id").equals(text(post, "id")) && !reported(viewer, "comment", text(comment, "id"))) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong((JsonObject comment) -> Long.parseLong(text(comment, "date"))).reversed());
        return page(call, comments, comment -> commentView(comment, post, viewer));
    }

    /**
     * The preview of the "link_url": the title and image the server knows for the page, else the
     * page's host as its title.
     */
    private JsonObject linkPreview(ApiServer.Call call) {
        String url = call.param("link_url");
        String host = url == null ? null : URI.create(url.trim()).getHost();
        if (host == null) {
            throw new ApiServer.Failure("no link to preview");
        }
        JsonObject link = new JsonObject();
        link.addProperty("type", "link");
        link.addProperty("link_url", url);
        link.addProperty("name", host);
        JsonObject known = store.find("links", "link_url", url);
        if (known != null) {
            for (String key : known.keySet()) {
                link.add(key, known.get(key).deepCopy());
            }
        }
        return objects(link);
    }

    /**
     * A new post of the signed-in caller, with its text, category, the link of its payload, its
     * uploaded media or the post it reposts; a post with none of these is refused.
     */
    private JsonObject createPost(ApiServer.Call call) {
        JsonObject viewer = signedIn(call);
        String id = String.valueOf(store.nextId("posts"));
        JsonObject post = new JsonObject();
        post.addProperty("type", "post");
        post.addProperty("id", id);
        JsonObject author = new JsonObject();
        author.addProperty("id", text(viewer, "id"));
        post.add("user_info", author);
        post.addProperty("post_type", call.param("post_type"));
        post.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        post.addProperty("body", call.param("body") == null ? "" : call.param("body"));
        if (call.param("category") != null && store.find("categories", call.param("category")) != null) {
            post.addProperty("category", call.param("category"));
        }
        JsonArray packages = new JsonArray();
        if (call.param("repost_id") != null) {
            existing("posts", call.param("repost_id"));
            post.addProperty("_repost", call.param("repost_id"));
        }
        if (call.param("payload") != null) {
            for (JsonElement link : JsonParser.parseString(call.param("payload")).getAsJsonArray()) {
                JsonObject item = link.getAsJsonObject();
                if (call.param("link_url") != null) {
                    item.addProperty("link_url", URLDecoder.decode(call.param("link_url"), StandardCharsets.UTF_8));
                }
                item.addProperty("type", "link");
                item.addProperty("id", id + "-" + (packages.size() + 1));
                packages.add(item);
            }
        }
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            String name = id + "-" + (packages.size() + 1) + "-" + file.getKey();
            uploads.put(name, file.getValue());
            JsonObject item = new JsonObject();
            boolean video = "video".equals(call.param("post_type"));
            item.addProperty("type", video ? "video" : "image");
            item.addProperty("id", id + "-" + (packages.size() + 1));
            item.addProperty("thumbnail_url", "{server}/upload?name=" + name);
            if (video) {
                item.addProperty("video_url", "{server}/upload?name=" + name);
                item.addProperty("thumbnail_format", call.param("thumbnail_format"));
                item.addProperty("duration", call.param("duration"));
            }
            packages.add(item);
        }
        if (text(post, "body").trim().isEmpty() && packages.size() == 0 && !post.has("_repost")) {
            throw new ApiServer.Failure("empty post");
        }
        if (packages.size() > 0) {
            post.add("packages", packages);
        }
        store.list("posts").add(post);
        return objects(postView(post, viewer));
    }

    /** Deletes the post "id" of the signed-in caller, with its comments and reactions. */
    private JsonObject deletePost(ApiServer.Call call) {
        JsonObject viewer = signedIn(call);
        JsonObject post = existing("posts", call.param("id"));
        if (!authorId(post).equals(text(viewer, "id"))) {
            throw new ApiServer.Failure("not your post");
        }
        store.list("posts").remove(post);
        removeAll("comments", "parent_id", text(post, "id"));
        removeAll("reactions", "post", text(post, "id"));
        return new JsonObject();
    }

    /** A new comment of the signed-in caller on the post "id", with its "body"; an empty one is refused. */
    private JsonObject addComment(ApiServer.Call call) {
        JsonObject viewer = signedIn(call);
        JsonObject post = existing("posts", call.param("id"));
        String body = call.param("body") == null ? "" : call.param("body").trim();
        if (body.isEmpty()) {
            throw new ApiServer.Failure("empty comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("type", "comment");
        comment.addProperty("id", String.valueOf(store.nextId("comments")));
        comment.addProperty("parent_id", text(post, "id"));
        JsonObject author = new JsonObject();
        author.addProperty("id", text(viewer, "id"));
        comment.add("user_info", author);
        comment.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        comment.addProperty("body", body);
        store.list("comments").add(comment);
        return objects(commentView(comment, post, viewer));
    }

    /** Deletes the comment "id" of post "post_id"; its author and the post's author may. */
    private JsonObject deleteComment(ApiServer.Call call) {
        JsonObject viewer = signedIn(call);
        JsonObject comment = existing("comments", call.param("id"));
        JsonObject post = store.find("posts", text(comment, "parent_id"));
        if (!text(comment, "parent_id").equals(call.param("post_id"))) {
            throw new ApiServer.Failure("no such comment on post " + call.param("post_id"));
        }
        if (!authorId(comment).equals(text(viewer, "id")) && (post == null || !authorId(post).equals(text(viewer, "id")))) {
            throw new ApiServer.Failure("not your comment");
        }
        store.list("comments").remove(comment);
        return new JsonObject();
    }

    /** Records the signed-in caller's report of a post or comment, which they no longer see. */
    private JsonObject report(ApiServer.Call call, String type) {
        JsonObject viewer = signedIn(call);
        existing("post".equals(type) ? "posts" : "comments", call.param("id"));
        if (!reported(viewer, type, call.param("id"))) {
            JsonObject report = new JsonObject();
            report.addProperty("user", text(viewer, "id"));
            report.addProperty("type", type);
            report.addProperty("id", call.param("id"));
            store.list("reports").add(report);
        }
        return new JsonObject();
    }

    /**
     * Sets ("enabled" 1) or clears the caller's reaction "reaction_id" on the post "id"; a user
     * has one reaction on a post at most, so setting one replaces the other.
     */
    private JsonObject react(ApiServer.Call call) {
        JsonObject viewer = signedIn(call);
        JsonObject post = existing("posts", call.param("id"));
        String reaction = call.param("reaction_id");
        if (!reactionIds().contains(reaction)) {
            throw new ApiServer.Failure("no such reaction: " + reaction);
        }
        removeAll("reactions", "post", text(post, "id"), "user", text(viewer, "id"));
        if ("1".equals(call.param("enabled"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("post", text(post, "id"));
            entry.addProperty("user", text(viewer, "id"));
            entry.addProperty("reaction", reaction);
            store.list("reactions").add(entry);
        }
        return objects(postView(post, viewer));
    }

    /** Adds or removes the item "id" among the favourites of the caller (user, else device). */
    private JsonObject favorite(ApiServer.Call call, boolean add) {
        JsonObject viewer = server.user(call);
        String owner = viewer != null ? "user:" + text(viewer, "id") : "device:" + call.param("device_id");
        String id = call.param("id");
        removeAll("favorites", "owner", owner, "id", id);
        if (add) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("owner", owner);
            favorite.addProperty("id", id);
            store.list("favorites").add(favorite);
        }
        return new JsonObject();
    }

    /** The post as the viewer gets it: author, category, the reposted post, counts and rights. */
    private JsonObject postView(JsonObject post, JsonObject viewer) {
        JsonObject view = Store.out(post);
        view.addProperty("primary_id", text(post, "id"));
        view.addProperty("share_url", "{server}/post?id=" + text(post, "id"));
        author(view, post);
        JsonObject category = store.find("categories", text(post, "category"));
        if (category != null) {
            JsonObject meta = new JsonObject();
            JsonArray categories = new JsonArray();
            categories.add(Store.out(category));
            meta.add("categories", categories);
            view.add("meta", meta);
        }
        JsonObject original = store.find("posts", text(post, "_repost"));
        if (original != null) {
            JsonArray packages = new JsonArray();
            packages.add(postView(original, viewer));
            view.add("packages", packages);
        }
        boolean own = viewer != null && authorId(post).equals(text(viewer, "id"));
        view.add("permissions", array(own ? new String[]{"SPS", "SPO", "SPD"} : new String[]{"SPS", "SPO", "SPX"}));

        JsonObject social = new JsonObject();
        social.addProperty("num_comments", String.valueOf(count("comments", "parent_id", text(post, "id"))));
        social.addProperty("num_shares", String.valueOf(count("posts", "_repost", text(post, "id"))));
        JsonArray reactions = new JsonArray();
        for (String id : reactionIds()) {
            int count = 0;
            boolean mine = false;
            for (JsonElement element : store.list("reactions")) {
                JsonObject entry = element.getAsJsonObject();
                if (text(entry, "post").equals(text(post, "id")) && text(entry, "reaction").equals(id)) {
                    count++;
                    mine |= viewer != null && text(entry, "user").equals(text(viewer, "id"));
                }
            }
            JsonObject reaction = new JsonObject();
            reaction.addProperty("id", id);
            reaction.addProperty("count", String.valueOf(count));
            reaction.addProperty("enabled", mine ? "1" : "0");
            reactions.add(reaction);
        }
        social.add("reactions", reactions);
        JsonObject interactions = new JsonObject();
        for (String interaction : new String[]{"reaction", "bookmark", "comment", "share"}) {
            JsonObject display = new JsonObject();
            display.addProperty("display", true);
            interactions.add(interaction, display);
        }
        social.add("interactions", interactions);
        view.add("social", social);
        return view;
    }

    /** The comment as the viewer gets it: its author may delete it, and so may the post's. */
    private JsonObject commentView(JsonObject comment, JsonObject post, JsonObject viewer) {
        JsonObject view = Store.out(comment);
        author(view, comment);
        String me = viewer == null ? null : text(viewer, "id");
        boolean own = authorId(comment).equals(me);
        boolean onOwnPost = authorId(post).equals(me);
        view.add("permissions", array(own ? new String[]{"SPD"} : onOwnPost ? new String[]{"SPD", "SPX"} : new String[]{"SPX"}));
        return view;
    }

    /** Gives the view the profile of the item's author as "user". */
    private void author(JsonObject view, JsonObject item) {
        JsonObject user = store.find("users", authorId(item));
        if (user != null) {
            view.add("user", Store.out(user));
        }
    }

    private static String authorId(JsonObject item) {
        JsonElement info = item.get("user_info");
        return info != null && info.isJsonObject() ? text(info.getAsJsonObject(), "id") : "";
    }

    /** The ids of the configured reactions, in their order. */
    private List<String> reactionIds() {
        List<String> ids = new ArrayList<>();
        JsonObject social = store.configuration().getAsJsonObject("social");
        if (social != null && social.has("reactions")) {
            for (JsonElement reaction : social.getAsJsonArray("reactions")) {
                ids.add(text(reaction.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    private boolean reported(JsonObject viewer, String type, String id) {
        return viewer != null && count("reports", "user", text(viewer, "id"), "type", type, "id", id) > 0;
    }

    private JsonObject signedIn(ApiServer.Call call) {
        JsonObject viewer = server.user(call);
        if (viewer == null) {
            throw new ApiServer.Failure("login required");
        }
        return viewer;
    }

    private JsonObject existing(String list, String id) {
        JsonObject found = store.find(list, String.valueOf(id));
        if (found == null) {
            throw new ApiServer.Failure("no such " + list + " item: " + id);
        }
        return found;
    }

    /** The objects of the named list whose fields have the given values (field, value, ...). */
    private int count(String list, String... fieldValues) {
        int count = 0;
        for (JsonElement element : store.list(list)) {
            count += matches(element.getAsJsonObject(), fieldValues) ? 1 : 0;
        }
        return count;
    }

    private void removeAll(String list, String... fieldValues) {
        for (Iterator<JsonElement> it = store.list(list).iterator(); it.hasNext(); ) {
            if (matches(it.next().getAsJsonObject(), fieldValues)) {
                it.remove();
            }
        }
    }

    private static boolean matches(JsonObject object, String... fieldValues) {
        for (int i = 0; i < fieldValues.length; i += 2) {
            if (!text(object, fieldValues[i]).equals(fieldValues[i + 1])) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject page(ApiServer.Call call, List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        JsonObject page = Store.page(all, call.intParam("start", 0), PAGE_SIZE);
        JsonArray objects = new JsonArray();
        int start = page.get("start_index").getAsInt();
        for (int i = start; i < start + page.get("num_results").getAsInt(); i++) {
            objects.add(view.apply(items.get(i)));
        }
        page.add("objects", objects);
        return page;
    }

    private static JsonObject objects(JsonObject object) {
        JsonArray objects = new JsonArray();
        objects.add(object);
        JsonObject answer = new JsonObject();
        answer.add("objects", objects);
        answer.addProperty("num_results", 1);
        answer.addProperty("total_results", 1);
        return answer;
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
