// Part of the API server stand-in: the endpoints of sign-in, registration, profiles, follows, notifications and forms (social screens and forms).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Users are the data's "users" list; their passwords ("_password"), points ("_points") and
 * biographies ("_biography") are the server's own. Sign-in adds a "sessions" entry (auth_token,
 * user_id) that later calls name by their auth_token. "follows" holds who follows whom,
 * "notifications" what each user is told ("_user_id"), "avatars" the avatars to pick from,
 * "server_forms" the forms that form_get_handler hands out with a token (kept in "form_tokens"),
 * "form_submissions" what was sent back, "uploads" the uploaded images and "shares" the share
 * invitations. Posts and comments are the feed's "posts" and "comments" lists. get_section answers
 * the social sections (a user, their stats, the leaderboard, a category, a hashtag, a post) from
 * this data and hands every other section on to the content endpoints.
 */
final class AccountEndpoints {
    /** Seconds a session lasts, as the app takes "expires": from now. */
    static final int SESSION_SECONDS = 30 * 24 * 3600;
    static final int PAGE_SIZE = 20;

    private final ApiServer server;
    private final Store store;

    private AccountEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        AccountEndpoints account = new AccountEndpoints(server);
        ApiServer.Endpoint configuration = server.endpoint("getconfiguration");
        server.register("GET", "getconfiguration", call -> account.configuration(call, configuration));
        ApiServer.Endpoint sections = server.endpoint("get_section");
        server.register("GET", "get_section", call -> account.section(call, sections));
        server.register("POST", "login", account::login);
        server.register("POST", "register", account::register);
        server.register("POST", "profile_update", account::profileUpdate);
        server.register("GET", "profile_names", account::profileNames);
        server.register("GET", "profile_avatars", call -> Store.page(account.store.list("avatars"),
                call.intParam("start", 0), call.intParam("count", PAGE_SIZE)));
        server.register("GET", "form_get_handler", account::formGet);
        server.register("POST", "form_post_handler", account::formPost);
        server.register("POST", "follow_user", call -> account.follow(call, true));
        server.register("POST", "unfollow_user", call -> account.follow(call, false));
        server.register("GET", "followers", call -> account.follows(call, "followed", "follower"));
        server.register("GET", "following", call -> account.follows(call, "follower", "followed"));
        server.register("GET", "leaderboard", account::leaderboard);
        server.register("GET", "user_stats", account::stats);
        server.register("GET", "user_posts", call -> account.posts(call, "user"));
        server.register("GET", "category_posts", call -> account.posts(call, "category"));
        server.register("GET", "hashtag_posts", call -> account.posts(call, "hashtag"));
        server.register("GET", "post", call -> account.posts(call, "post"));
        server.register("GET", "comments", account::comments);
        server.register("GET", "notifications", account::notifications);
        server.register("GET", "categories", call -> account.page(call, listOf(account.store.list("categories"))));
        server.register("POST", "upload_profile_avatar", call -> account.upload(call, "avatar"));
        server.register("POST", "upload_profile_background", call -> account.upload(call, "background"));
        server.register("POST", "share_this_app", account::shareApp);
    }

    // ---- sign-in and registration ----

    private JsonObject login(ApiServer.Call call) {
        String username = plain(call.param("username"));
        String password = plain(call.param("password"));
        JsonObject user = username == null ? null : byUsername(username);
        if (user == null || password == null || !password.equals(text(user, "_password"))) {
            throw new ApiServer.Failure("Invalid username/password.");
        }
        return signIn(user);
    }

    private JsonObject register(ApiServer.Call call) {
        String username = plain(call.param("username"));
        String password = plain(call.param("password"));
        String email = plain(call.param("email"));
        if (isEmpty(username) || isEmpty(password)) {
            throw new ApiServer.Failure("Username and password are required");
        }
        if (byUsername(username) != null) {
            throw new ApiServer.Failure("Username is taken");
        }
        if (!isEmpty(email) && store.find("users", "email", email) != null) {
            throw new ApiServer.Failure("Email exists");
        }
        JsonObject user = new JsonObject();
        user.addProperty("type", "user");
        user.addProperty("id", String.valueOf(store.nextId("users")));
        user.addProperty("username", username);
        String screenName = plain(call.param("screenname"));
        user.addProperty("screen_name", isEmpty(screenName) ? username : screenName);
        if (!isEmpty(email)) {
            user.addProperty("email", email);
        }
        setAvatar(user, call.param("avatar"), plain(call.param("avatar_url")));
        user.addProperty("_password", password);
        user.addProperty("_points", 0);
        store.list("users").add(user);
        return signIn(user);
    }

    /** A new session for the user: the profile as its owner sees it, with the token. */
    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("auth_token", token);
        session.addProperty("user_id", text(user, "id"));
        store.list("sessions").add(session);
        JsonObject answer = profile(user, user);
        answer.addProperty("auth_token", token);
        answer.addProperty("expires", SESSION_SECONDS);
        return answer;
    }

    private JsonObject profileUpdate(ApiServer.Call call) {
        JsonObject user = signedIn(call);
        String screenName = plain(call.param("screenname"));
        if (!isEmpty(screenName)) {
            user.addProperty("screen_name", screenName);
        }
        setAvatar(user, call.param("avatar"), null);
        return profile(user, user);
    }

    /** The picked avatar (an id of "avatars") or an image address becomes the user's avatar. */
    private void setAvatar(JsonObject user, String avatarId, String avatarUrl) {
        JsonObject avatar = isEmpty(avatarId) ? null : store.find("avatars", avatarId);
        if (avatar != null) {
            user.addProperty("avatar_id", avatarId);
            user.addProperty("avatar", text(avatar, "thumbnail_url"));
        } else if (!isEmpty(avatarUrl)) {
            user.addProperty("avatar", avatarUrl);
        }
    }

    private JsonObject profileNames(ApiServer.Call call) {
        JsonObject names = new JsonObject();
        for (String part : new String[] {"first", "middle", "last"}) {
            names.add(part, store.list("profile_names_" + part).deepCopy());
        }
        return names;
    }

    // ---- forms with a token ----

    /** The server's form of that name, its autofilled rows taking the signed-in user's values. */
    private JsonObject formGet(ApiServer.Call call) {
        String name = call.param("form");
        JsonObject form = store.find("server_forms", "name", String.valueOf(name));
        if (form == null) {
            throw new ApiServer.Failure("no such form: " + name);
        }
        JsonObject user = server.user(call);
        JsonArray rows = new JsonArray();
        for (JsonElement element : form.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            String autofill = text(row, "autofill");
            if (user != null && !autofill.isEmpty() && user.has(autofill)) {
                row.addProperty("value", text(user, autofill));
            }
            rows.add(row);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject issued = new JsonObject();
        issued.addProperty("token", token);
        issued.addProperty("form", name);
        issued.addProperty("user_id", user == null ? "" : text(user, "id"));
        store.list("form_tokens").add(issued);

        JsonObject answer = new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        out.addProperty("token", token);
        out.add("rows", rows);
        answer.add("form", out);
        answer.addProperty("allowed", true);
        return answer;
    }

    /**
     * A form sent back with its token: each required field must be filled; a profile edit
     * changes the user and answers the profile, any other form is kept as a submission.
     */
    private JsonObject formPost(ApiServer.Call call) {
        JsonObject issued = store.find("form_tokens", "token", String.valueOf(call.param("token")));
        if (issued == null) {
            throw new ApiServer.Failure("The form has expired");
        }
        String name = text(issued, "form");
        JsonObject form = store.find("server_forms", "name", name);
        JsonObject values = new JsonObject();
        for (JsonElement element : form.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            String parameter = text(row, "parameter");
            if (parameter.isEmpty()) {
                continue;
            }
            String value = plain(call.param(parameter));
            boolean optional = row.has("optional") && row.get("optional").getAsBoolean();
            if (isEmpty(value) && !optional && "field".equals(text(row, "type"))) {
                throw new ApiServer.Failure("Please fill in " + text(row, "placeholder"));
            }
            if (value != null) {
                values.addProperty(parameter, value);
            }
        }
        store.list("form_tokens").remove(issued);
        if ("profile_edit".equals(name)) {
            JsonObject user = store.find("users", text(issued, "user_id"));
            if (user == null) {
                throw new ApiServer.Failure("Please sign in");
            }
            for (String key : values.keySet()) {
                user.add(key, values.get(key));
            }
            return profile(user, user);
        }
        JsonObject submission = new JsonObject();
        submission.addProperty("form", name);
        submission.addProperty("user_id", text(issued, "user_id"));
        submission.add("values", values);
        store.list("form_submissions").add(submission);
        JsonObject answer = new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        answer.add("form", out);
        answer.addProperty("allowed", true);
        return answer;
    }

    // ---- follows ----

    private JsonObject follow(ApiServer.Call call, boolean follow) {
        JsonObject user = signedIn(call);
        JsonObject other = user(call.param("id"));
        String me = text(user, "id");
        String them = text(other, "id");
        if (me.equals(them)) {
            throw new ApiServer.Failure("You can't follow yourself");
        }
        JsonObject existing = followEntry(me, them);
        if (follow && existing == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("follower", me);
            entry.addProperty("followed", them);
            store.list("follows").add(entry);
            notify(them, "follow", displayName(user) + " follows you", user);
        } else if (!follow && existing != null) {
            store.list("follows").remove(existing);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("value", true);
        return answer;
    }

    /** The users on the other side of the follows whose own side is the call's user. */
    private JsonObject follows(ApiServer.Call call, String side, String otherSide) {
        String id = text(user(call.param("id")), "id");
        JsonObject viewer = server.user(call);
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : store.list("follows")) {
            JsonObject entry = element.getAsJsonObject();
            if (id.equals(text(entry, side))) {
                JsonObject other = store.find("users", text(entry, otherSide));
                if (other != null) {
                    users.add(profile(other, viewer));
                }
            }
        }
        return page(call, users);
    }

    private JsonObject followEntry(String follower, String followed) {
        for (JsonElement element : store.list("follows")) {
            JsonObject entry = element.getAsJsonObject();
            if (follower.equals(text(entry, "follower")) && followed.equals(text(entry, "followed"))) {
                return entry;
            }
        }
        return null;
    }

    private int count(String side, String id) {
        int count = 0;
        for (JsonElement element : store.list("follows")) {
            if (id.equals(text(element.getAsJsonObject(), side))) {
                count++;
            }
        }
        return count;
    }

    // ---- leaderboard and stats ----

    private JsonObject leaderboard(ApiServer.Call call) {
        return page(call, ranked(server.user(call)));
    }

    /** The users by points, most first, each with their rank. */
    private List<JsonObject> ranked(JsonObject viewer) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : store.list("users")) {
            users.add(profile(element.getAsJsonObject(), viewer));
        }
        users.sort((a, b) -> Integer.compare(points(b), points(a)));
        return users;
    }

    /** The user's figures: points, rank, posts, followers and following. */
    private JsonObject stats(ApiServer.Call call) {
        JsonObject user = user(call.param("id"));
        JsonObject profile = profile(user, server.user(call));
        JsonObject social = profile.getAsJsonObject("social");
        JsonObject gamification = profile.getAsJsonObject("gamification");
        List<JsonObject> figures = new ArrayList<>();
        figures.add(figure("points", "Points", text(gamification, "points")));
        figures.add(figure("rank", "Rank", text(gamification, "rank")));
        figures.add(figure("posts", "Posts", text(social, "num_posts")));
        figures.add(figure("followers", "Followers", text(social, "num_followers")));
        figures.add(figure("following", "Following", text(social, "num_following")));
        return page(call, figures);
    }

    private static JsonObject figure(String id, String name, String value) {
        JsonObject figure = new JsonObject();
        figure.addProperty("type", "markup");
        figure.addProperty("id", id);
        figure.addProperty("name", name);
        figure.addProperty("long_description", value);
        return figure;
    }

    // ---- posts, comments, notifications ----

    /** Posts of a user, a category or a hashtag (by "#tag" in the body), or the one post, newest first. */
    private JsonObject posts(ApiServer.Call call, String by) {
        String id = String.valueOf(call.param("id"));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : store.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            boolean match;
            if ("user".equals(by)) {
                match = id.equals(author(post));
            } else if ("category".equals(by)) {
                match = id.equals(text(post, "category"));
            } else if ("hashtag".equals(by)) {
                match = hashtags(text(post, "body")).contains(id.toLowerCase(Locale.ROOT));
            } else {
                match = id.equals(text(post, "id"));
            }
            if (match) {
                posts.add(0, Store.out(post));
            }
        }
        return page(call, posts);
    }

    /** The comments on the call's post, newest first. */
    private JsonObject comments(ApiServer.Call call) {
        String id = String.valueOf(call.param("id"));
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : store.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (id.equals(text(comment, "parent_id"))) {
                comments.add(0, Store.out(comment));
            }
        }
        return page(call, comments);
    }

    /** What the signed-in user has been told, newest first. */
    private JsonObject notifications(ApiServer.Call call) {
        String me = text(signedIn(call), "id");
        List<JsonObject> notifications = new ArrayList<>();
        for (JsonElement element : store.list("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (me.equals(text(notification, "_user_id"))) {
                notifications.add(0, Store.out(notification));
            }
        }
        return page(call, notifications);
    }

    private void notify(String userId, String kind, String text, JsonObject subject) {
        JsonObject notification = new JsonObject();
        notification.addProperty("type", "notification");
        notification.addProperty("id", String.valueOf(store.nextId("notifications")));
        notification.addProperty("category", kind);
        notification.addProperty("name", text);
        notification.addProperty("body", text);
        notification.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        JsonArray subjects = new JsonArray();
        subjects.add(profile(subject, null));
        notification.add("subjects", subjects);
        notification.addProperty("_user_id", userId);
        store.list("notifications").add(notification);
    }

    // ---- uploads and sharing ----

    /** An uploaded image becomes the signed-in user's avatar or background; answers the user. */
    private JsonObject upload(ApiServer.Call call, String field) {
        JsonObject user = signedIn(call);
        if (call.files.isEmpty()) {
            throw new ApiServer.Failure("No image was sent");
        }
        String name = call.param("name") != null ? call.param("name") : call.files.keySet().iterator().next();
        JsonObject upload = new JsonObject();
        upload.addProperty("name", name);
        upload.addProperty("user_id", text(user, "id"));
        upload.addProperty("field", field);
        upload.addProperty("size", call.files.values().iterator().next().length);
        store.list("uploads").add(upload);
        user.addProperty(field, "{server}/uploads/" + name);
        List<JsonObject> objects = new ArrayList<>();
        objects.add(profile(user, user));
        return page(call, objects);
    }

    /** An invitation to the app sent to a friend's address. */
    private JsonObject shareApp(ApiServer.Call call) {
        String email = call.param("email");
        if (isEmpty(email) || !email.contains("@")) {
            throw new ApiServer.Failure("Please enter a valid email address");
        }
        JsonObject share = new JsonObject();
        share.addProperty("email", email);
        JsonObject user = server.user(call);
        share.addProperty("user_id", user == null ? "" : text(user, "id"));
        store.list("shares").add(share);
        return new JsonObject();
    }

    // ---- sections ----

    /** The configuration; a signed-in user's has their own "user" section, their profile and posts. */
    private Object configuration(ApiServer.Call call, ApiServer.Endpoint base) throws Exception {
        JsonObject config = (JsonObject) base.handle(call);
        JsonObject user = server.user(call);
        if (user != null) {
            config.getAsJsonArray("sections").add(section("user", displayName(user), profile(user, user),
                    column("Posts", "posts", "user_posts", text(user, "id"))));
        }
        return config;
    }

    /** The social sections from the data; any other section as the content endpoints answer it. */
    private Object section(ApiServer.Call call, ApiServer.Endpoint others) throws Exception {
        String sectionId = String.valueOf(call.param("section_id"));
        String id = call.param("id") != null ? call.param("id") : call.param("key");
        JsonObject viewer = server.user(call);
        switch (sectionId) {
            case "user": {
                JsonObject user = profile(user(id), viewer);
                return section(sectionId, text(user, "screen_name"), user,
                        column("Posts", "posts", "user_posts", text(user, "id")));
            }
            case "user_stats": {
                JsonObject user = profile(user(id), viewer);
                return section(sectionId, "Stats", user, column("Stats", "stats", "user_stats", text(user, "id")));
            }
            case "leaderboard":
                return section(sectionId, "Leaderboard", null, column("Leaderboard", "users", "leaderboard", null));
            case "category": {
                JsonObject category = found("categories", id, "category");
                return section(sectionId, text(category, "name"), Store.out(category),
                        column(text(category, "name"), "posts", "category_posts", text(category, "id")));
            }
            case "hashtag": {
                String tag = String.valueOf(id).replace("#", "").toLowerCase(Locale.ROOT);
                JsonObject hashtag = store.find("hashtags", tag);
                if (hashtag == null) {
                    hashtag = new JsonObject();
                    hashtag.addProperty("type", "hashtag");
                    hashtag.addProperty("id", tag);
                    hashtag.addProperty("name", "#" + tag);
                }
                return section(sectionId, text(hashtag, "name"), Store.out(hashtag),
                        column(text(hashtag, "name"), "posts", "hashtag_posts", tag));
            }
            case "post": {
                JsonObject post = found("posts", id, "post");
                JsonObject section = section(sectionId, "Post", Store.out(post), column("Post", "posts", "post", id));
                section.getAsJsonArray("columns").add(column("Comments", "comments", "comments", id));
                return section;
            }
            default:
                return others.handle(call);
        }
    }

    private static JsonObject section(String sectionId, String title, JsonObject header, JsonObject column) {
        JsonObject section = new JsonObject();
        section.addProperty("section", sectionId);
        section.addProperty("title", title);
        JsonArray headers = new JsonArray();
        if (header != null) {
            headers.add(header);
        }
        section.add("header", headers);
        JsonArray columns = new JsonArray();
        columns.add(column);
        section.add("columns", columns);
        return section;
    }

    private static JsonObject column(String title, String type, String endpoint, String id) {
        JsonObject column = new JsonObject();
        column.addProperty("title", title);
        column.addProperty("type", type);
        column.addProperty("style", "list");
        column.addProperty("endpoint", endpoint);
        JsonObject parameters = new JsonObject();
        if (id != null) {
            parameters.addProperty("id", id);
        }
        column.add("parameters", parameters);
        return column;
    }

    // ---- users ----

    /**
     * The user as the viewer gets it: public fields, the uid, the social figures (with whether
     * the viewer follows them) and the points with the rank; the email only for its owner.
     */
    private JsonObject profile(JsonObject user, JsonObject viewer) {
        JsonObject profile = Store.out(user);
        String id = text(user, "id");
        profile.addProperty("uid", id);
        if (viewer == null || !id.equals(text(viewer, "id"))) {
            profile.remove("email");
        }
        JsonObject social = new JsonObject();
        social.addProperty("biography", text(user, "_biography"));
        int posts = 0;
        for (JsonElement element : store.list("posts")) {
            if (id.equals(author(element.getAsJsonObject()))) {
                posts++;
            }
        }
        social.addProperty("num_posts", String.valueOf(posts));
        social.addProperty("num_followers", String.valueOf(count("followed", id)));
        social.addProperty("num_following", String.valueOf(count("follower", id)));
        social.addProperty("is_following", String.valueOf(viewer != null && followEntry(text(viewer, "id"), id) != null));
        profile.add("social", social);
        JsonObject gamification = new JsonObject();
        gamification.addProperty("points", String.valueOf(points(user)));
        int rank = 1;
        for (JsonElement element : store.list("users")) {
            if (points(element.getAsJsonObject()) > points(user)) {
                rank++;
            }
        }
        gamification.addProperty("rank", String.valueOf(rank));
        profile.add("gamification", gamification);
        return profile;
    }

    private static int points(JsonObject user) {
        JsonObject gamification = user.has("gamification") ? user.getAsJsonObject("gamification") : null;
        String points = gamification != null ? text(gamification, "points") : text(user, "_points");
        return points.isEmpty() ? 0 : Integer.parseInt(points);
    }

    private JsonObject signedIn(ApiServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) {
            throw new ApiServer.Failure("Please sign in");
        }
        return user;
    }

    /** The user by id, else by username. */
    private JsonObject user(String id) {
        JsonObject user = id == null ? null : store.find("users", id);
        if (user == null && id != null) {
            user = byUsername(id);
        }
        if (user == null) {
            throw new ApiServer.Failure("no such user: " + id);
        }
        return user;
    }

    private JsonObject byUsername(String username) {
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (username.equalsIgnoreCase(text(user, "username"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject found(String list, String id, String what) {
        JsonObject found = id == null ? null : store.find(list, id);
        if (found == null) {
            throw new ApiServer.Failure("no such " + what + ": " + id);
        }
        return found;
    }

    private static String displayName(JsonObject user) {
        String screenName = text(user, "screen_name");
        return screenName.isEmpty() ? text(user, "username") : screenName;
    }

    /** The id of the post's author (its user). */
    private static String author(JsonObject post) {
        JsonElement info = post.get("user");
        return info != null && info.isJsonObject() ? text(info.getAsJsonObject(), "id") : "";
    }

    /** The hashtags of a text, lower case, without the '#'. */
    private static List<String> hashtags(String text) {
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#(\\w+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1).toLowerCase(Locale.ROOT));
        }
        return tags;
    }

    private JsonObject page(ApiServer.Call call, List<JsonObject> objects) {
        JsonArray all = new JsonArray();
        objects.forEach(all::add);
        return Store.page(all, call.intParam("start", 0), call.intParam("count", PAGE_SIZE));
    }

    private static List<JsonObject> listOf(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    /** The app sends spaces, commas and plus signs of form values percent-encoded once more. */
    private static String plain(String value) {
        return value == null ? null : value.replace("%20", " ").replace("%2C", ",").replace("%2B", "+");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
