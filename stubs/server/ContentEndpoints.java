// Part of the API server stand-in: the content endpoints (section pages, item lists, search, watch progress).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The catalogue is the data's "content" list: shows, their episodes (videos whose parent_id names
 * the show), videos, collections and playlists (their "_items" list the members' ids in order) and
 * stations. get_section answers the "pages" entry whose "section" is the call's section_id, with
 * each "{param}" in it replaced by the call's parameter. Watch progress is kept in the "progress"
 * list for each viewer (the signed-in user, else the device) and comes back on the videos answered
 * as last_watched and watched.
 */
final class ContentEndpoints {
    /** Items of a page when the call names no count. */
    static final int PAGE_SIZE = 20;
    /** Seconds before its end from which a video counts as watched, as the app counts them. */
    static final int COMPLETED_MARGIN = 15;
    /** Most suggestions given after a video. */
    static final int SUGGESTIONS = 10;

    private final ApiServer server;
    private final Store store;

    private ContentEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        ContentEndpoints content = new ContentEndpoints(server);
        server.register("GET", "get_section", content::section);
        server.register("GET", "assets_show", content::showAssets);
        server.register("GET", "assets_collection", content::collectionAssets);
        server.register("GET", "assets_playlist", content::playlistAssets);
        server.register("GET", "search", call -> content.search(call, null, null));
        server.register("GET", "search_show", call -> content.search(call, "show", null));
        server.register("GET", "search_episode", call -> content.search(call, "video", null));
        server.register("GET", "search_non_episode", call -> content.search(call, "video", "non_episode"));
        server.register("GET", "search_game", call -> content.search(call, "game", null));
        server.register("GET", "search_book", call -> content.search(call, "book", null));
        server.register("GET", "search_station", call -> content.search(call, "station", null));
        server.register("POST", "video_start", call -> new JsonObject());
        server.register("POST", "video_jump", content::jump);
        server.register("POST", "audio_jump", content::jump);
        server.register("POST", "finish_view", content::finishView);
        server.register("POST", "finish_audio_view", content::finishView);
    }

    /** A section page: the template of the section_id, filled with the call's parameters. */
    private JsonObject section(ApiServer.Call call) {
        String sectionId = call.param("section_id");
        JsonObject page = store.find("pages", "section", String.valueOf(sectionId));
        if (page == null) {
            throw new ApiServer.Failure("no such section: " + sectionId);
        }
        String text = ApiServer.GSON.toJson(Store.out(page));
        // A numeric query comes as "id", any other as "key": "{id}" takes either.
        if (call.param("id") == null && call.param("key") != null) {
            text = text.replace("{id}", escape(call.param("key")));
        }
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            text = text.replace("{" + param.getKey() + "}", escape(param.getValue()));
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonObject showAssets(ApiServer.Call call) {
        JsonObject show = parent(call, "show");
        return page(call, grouped(call, children(show.get("id").getAsString())));
    }

    private JsonObject collectionAssets(ApiServer.Call call) {
        return page(call, grouped(call, members(parent(call, "collection"))));
    }

    private JsonObject playlistAssets(ApiServer.Call call) {
        JsonObject playlist = parent(call, "playlist");
        JsonObject answer = page(call, grouped(call, members(playlist)));
        // A playlist's items come as the playlist's, so what follows one is the next of the list.
        for (JsonElement member : answer.getAsJsonArray("objects")) {
            member.getAsJsonObject().addProperty("parent_id", text(playlist, "id"));
            member.getAsJsonObject().addProperty("parent_type", "playlist");
        }
        answer.add("playlist", Store.out(playlist));
        return answer;
    }

    /**
     * Items of the type (any when null) and video type that match the call: by title when it
     * gives a "key" (an empty one finds nothing), by id when it gives an "id" (by title when no
     * item has that id), every one otherwise; "order=new" puts the last added first.
     */
    private JsonObject search(ApiServer.Call call, String type, String videoType) {
        String key = call.param("key");
        String id = call.param("id");
        String objectTypes = call.param("object_type");
        if (videoType == null) {
            videoType = call.param("video_type");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("content")) {
            JsonObject item = element.getAsJsonObject();
            if ((type == null || type.equals(text(item, "type")))
                    && (objectTypes == null || ofTypes(item, objectTypes))
                    && (videoType == null || ofVideoType(item, videoType))) {
                found.add(item);
            }
        }
        List<JsonObject> matches = found;
        if (key != null) {
            matches = titled(found, key);
        } else if (id != null) {
            matches = new ArrayList<>();
            for (JsonObject item : found) {
                if (id.equals(text(item, "id"))) {
                    matches.add(item);
                }
            }
            if (matches.isEmpty()) {
                matches = titled(found, id);
            }
        }
        if ("new".equals(call.param("order"))) {
            Collections.reverse(matches);
        }
        return page(call, matches);
    }

    /** Skips to the item after the current one among its parent's items, recording the progress. */
    private JsonObject jump(ApiServer.Call call) {
        JsonObject item = watched(call);
        List<JsonObject> next = new ArrayList<>();
        JsonObject following = next(call, item);
        if (following != null) {
            next.add(following);
        }
        return page(call, next);
    }

    /** Records the progress of a video that ended or was left, and answers what to watch next. */
    private JsonObject finishView(ApiServer.Call call) {
        JsonObject item = watched(call);
        JsonObject answer = new JsonObject();
        JsonArray suggested = new JsonArray();
        String id = text(item, "id");
        List<JsonObject> candidates = siblings(call, item);
        if (candidates.isEmpty()) {
            // A video with no parent gets the other videos that have none.
            for (JsonElement element : store.list("content")) {
                JsonObject other = element.getAsJsonObject();
                if (text(other, "type").equals(text(item, "type")) && text(other, "parent_id").isEmpty()) {
                    candidates.add(other);
                }
            }
        }
        for (JsonObject other : candidates) {
            if (!text(other, "id").equals(id) && suggested.size() < SUGGESTIONS) {
                suggested.add(viewed(call, other));
            }
        }
        answer.add("suggested", objects(suggested));
        JsonObject following = next(call, item);
        if (following != null) {
            JsonArray next = new JsonArray();
            JsonObject nextItem = viewed(call, following);
            // The next of a playlist comes as the playlist's, as its items do.
            if ("playlist".equals(call.param("parent_type"))) {
                nextItem.addProperty("parent_id", call.param("parent_id"));
                nextItem.addProperty("parent_type", "playlist");
            }
            next.add(nextItem);
            answer.add("next", objects(next));
        }
        return answer;
    }

    /** The item the call's "id" names, with the seconds of its event_parameters recorded. */
    private JsonObject watched(ApiServer.Call call) {
        JsonObject item = store.find("content", String.valueOf(call.param("id")));
        if (item == null) {
            throw new ApiServer.Failure("no such item: " + call.param("id"));
        }
        String events = call.param("event_parameters");
        JsonObject parameters = events == null ? new JsonObject() : JsonParser.parseString(events).getAsJsonObject();
        if (parameters.has("seconds_watched") && !parameters.get("seconds_watched").isJsonNull()) {
            int seconds = (int) Double.parseDouble(parameters.get("seconds_watched").getAsString());
            double duration = item.has("duration") ? item.get("duration").getAsDouble() : 0;
            String viewer = viewer(call);
            JsonObject progress = null;
            for (JsonElement element : store.list("progress")) {
                JsonObject entry = element.getAsJsonObject();
                if (text(entry, "viewer").equals(viewer) && text(entry, "id").equals(text(item, "id"))) {
                    progress = entry;
                }
            }
            if (progress == null) {
                progress = new JsonObject();
                progress.addProperty("viewer", viewer);
                progress.addProperty("id", text(item, "id"));
                store.list("progress").add(progress);
            }
            progress.addProperty("seconds", seconds);
            progress.addProperty("completed", duration > 0 && seconds >= duration - COMPLETED_MARGIN);
        }
        return item;
    }

    /** The next item of the same type among the item's parent's items, or null. */
    private JsonObject next(ApiServer.Call call, JsonObject item) {
        List<JsonObject> siblings = siblings(call, item);
        for (int i = 0; i < siblings.size() - 1; i++) {
            if (text(siblings.get(i), "id").equals(text(item, "id"))) {
                return siblings.get(i + 1);
            }
        }
        return null;
    }

    /** The items of the same type as the item under its parent: the call's parent, else its own. */
    private List<JsonObject> siblings(ApiServer.Call call, JsonObject item) {
        String parentId = call.param("parent_id");
        if (parentId == null || "null".equals(parentId)) {
            parentId = text(item, "parent_id");
        }
        List<JsonObject> items = new ArrayList<>();
        JsonObject parent = store.find("content", parentId);
        if (parent != null) {
            for (JsonObject other : "show".equals(text(parent, "type")) ? children(parentId) : members(parent)) {
                if (text(other, "type").equals(text(item, "type"))) {
                    items.add(other);
                }
            }
        }
        return items;
    }

    /** The parent_id's item, which must be of the given type. */
    private JsonObject parent(ApiServer.Call call, String type) {
        JsonObject parent = store.find("content", String.valueOf(call.param("parent_id")));
        if (parent == null || !type.equals(text(parent, "type"))) {
            throw new ApiServer.Failure("no such " + type + ": " + call.param("parent_id"));
        }
        return parent;
    }

    /** The show's episodes, in catalogue order. */
    private List<JsonObject> children(String showId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : store.list("content")) {
            if (showId.equals(text(element.getAsJsonObject(), "parent_id"))) {
                children.add(element.getAsJsonObject());
            }
        }
        return children;
    }

    /** The members of a collection or playlist, in its order. */
    private List<JsonObject> members(JsonObject parent) {
        List<JsonObject> members = new ArrayList<>();
        if (parent.has("_items")) {
            for (JsonElement id : parent.getAsJsonArray("_items")) {
                JsonObject member = store.find("content", id.getAsString());
                if (member != null) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    /** The items in the call's group: those whose group_by field holds the group_filter. */
    private static List<JsonObject> grouped(ApiServer.Call call, List<JsonObject> items) {
        String groupBy = call.param("group_by");
        if (groupBy == null) {
            return items;
        }
        List<JsonObject> group = new ArrayList<>();
        for (JsonObject item : items) {
            if (text(item, groupBy).equals(call.param("group_filter"))) {
                group.add(item);
            }
        }
        return group;
    }

    private static List<JsonObject> titled(List<JsonObject> items, String query) {
        List<JsonObject> matches = new ArrayList<>();
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        if (!wanted.isEmpty()) {
            for (JsonObject item : items) {
                if (text(item, "name").toLowerCase(Locale.ROOT).contains(wanted)) {
                    matches.add(item);
                }
            }
        }
        return matches;
    }

    /** The app's object types: content types, and "episode" for the episode videos. */
    private static boolean ofTypes(JsonObject item, String types) {
        for (String type : types.split(",")) {
            if (type.equals(text(item, "type")) || ("episode".equals(type) && ofVideoType(item, "episode"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean ofVideoType(JsonObject item, String videoType) {
        String own = text(item, "video_type");
        return "non_episode".equals(videoType) ? !"episode".equals(own) : videoType.equals(own);
    }

    /** A page of the items from the call's start (and count), each with the viewer's progress. */
    private JsonObject page(ApiServer.Call call, List<JsonObject> items) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        JsonObject page = Store.page(all, call.intParam("start", 0), call.intParam("count", PAGE_SIZE));
        JsonArray objects = new JsonArray();
        for (JsonElement object : page.getAsJsonArray("objects")) {
            objects.add(viewed(call, object.getAsJsonObject()));
        }
        page.add("objects", objects);
        return page;
    }

    /** A copy of the item for the app, with the viewer's last_watched seconds and watched state. */
    private JsonObject viewed(ApiServer.Call call, JsonObject item) {
        JsonObject copy = Store.out(item);
        // A show counts its episodes, a collection or playlist its members.
        if ("show".equals(text(item, "type"))) {
            copy.addProperty("child_count", children(text(item, "id")).size());
        } else if (item.has("_items")) {
            copy.addProperty("child_count", members(item).size());
        }
        String viewer = viewer(call);
        for (JsonElement element : store.list("progress")) {
            JsonObject entry = element.getAsJsonObject();
            if (text(entry, "viewer").equals(viewer) && text(entry, "id").equals(text(item, "id"))) {
                copy.addProperty("last_watched", entry.get("seconds").getAsLong());
                if (entry.get("completed").getAsBoolean()) {
                    JsonObject state = new JsonObject();
                    state.addProperty("state", "completed");
                    copy.add("watched", state);
                }
            }
        }
        return copy;
    }

    /** Whose progress it is: the signed-in user's, else the device's. */
    private String viewer(ApiServer.Call call) {
        JsonObject user = server.user(call);
        return user != null ? "user:" + text(user, "id") : "device:" + call.param("device_id");
    }

    private static JsonObject objects(JsonArray objects) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("objects", objects);
        return wrapper;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The value as it stands inside a JSON string. */
    private static String escape(String value) {
        String quoted = ApiServer.GSON.toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }
}
