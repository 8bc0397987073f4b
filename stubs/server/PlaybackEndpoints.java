// Part of the API server stand-in: the endpoints of playback: media files, watch progress, playlists, radio and background audio.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;

/**
 * getmedia answers the bytes of a media file under media/ beside the data: every item's media is
 * the same small clip (a video track, English and Spanish audio and English captions). A user's
 * playlists are the catalogue's playlists whose "_owner" is the user's id: playlists lists them,
 * playlists_add adds an item to one (parent_id) or makes a new one holding it (parent_name), and
 * playlists_delete takes an item out of one, deleting the playlist with its last item.
 */
final class PlaybackEndpoints {
    static final File MEDIA = new File(Store.DATA.getParentFile(), "media");

    private final ApiServer server;
    private final Store store;

    private PlaybackEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        PlaybackEndpoints playback = new PlaybackEndpoints(server);
        server.register("GET", "getmedia", call -> Files.readAllBytes(new File(MEDIA, "clip.mp4").toPath()));
        server.register("GET", "playlists", playback::playlists);
        server.register("POST", "playlists_add", playback::addToPlaylist);
        server.register("POST", "playlists_delete", playback::removeFromPlaylist);
    }

    /** The signed-in user's playlists, a page from the call's start. */
    private JsonObject playlists(ApiServer.Call call) {
        String owner = owner(call);
        JsonArray own = new JsonArray();
        for (JsonElement element : store.list("content")) {
            JsonObject item = element.getAsJsonObject();
            if ("playlist".equals(text(item, "type")) && owner.equals(text(item, "_owner"))) {
                own.add(item);
            }
        }
        return Store.page(own, call.intParam("start", 0), call.intParam("count", ContentEndpoints.PAGE_SIZE));
    }

    /** Adds the item "id" to the user's playlist "parent_id", or to a new one named "parent_name". */
    private JsonObject addToPlaylist(ApiServer.Call call) {
        String owner = owner(call);
        JsonObject item = store.find("content", String.valueOf(call.param("id")));
        if (item == null) {
            throw new ApiServer.Failure("no such item: " + call.param("id"));
        }
        JsonObject playlist;
        if (call.param("parent_id") != null) {
            playlist = ownPlaylist(owner, call.param("parent_id"));
        } else {
            playlist = new JsonObject();
            playlist.addProperty("type", "playlist");
            playlist.addProperty("id", String.valueOf(store.nextId("content")));
            playlist.addProperty("name", String.valueOf(call.param("parent_name")));
            playlist.addProperty("_owner", owner);
            playlist.add("_items", new JsonArray());
            store.list("content").add(playlist);
        }
        JsonArray items = playlist.getAsJsonArray("_items");
        if (!items.contains(item.get("id"))) {
            items.add(item.get("id"));
        }
        JsonObject answer = new JsonObject();
        answer.add("playlist", Store.out(playlist));
        return answer;
    }

    /**
     * Takes the item "id" out of the user's playlist "parent_id". The answer holds the playlist as
     * it is now, with its item count; once no item is left the playlist itself is deleted and the
     * answer's message says the last item went.
     */
    private JsonObject removeFromPlaylist(ApiServer.Call call) {
        String owner = owner(call);
        JsonObject playlist = ownPlaylist(owner, call.param("parent_id"));
        JsonArray items = playlist.getAsJsonArray("_items");
        if (!items.remove(new JsonPrimitive(String.valueOf(call.param("id"))))) {
            throw new ApiServer.Failure("not in the playlist: " + call.param("id"));
        }
        if (items.size() == 0) {
            store.list("content").remove(playlist);
            // The app reads the message from "msg".
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "Last item removed, so the playlist is deleted");
            return answer;
        }
        JsonObject updated = playlist.deepCopy();
        updated.addProperty("child_count", items.size());
        JsonArray objects = new JsonArray();
        objects.add(updated);
        return Store.page(objects, 0, 1);
    }

    /** The owner's playlist of the id; any other id is refused. */
    private JsonObject ownPlaylist(String owner, String id) {
        JsonObject playlist = store.find("content", String.valueOf(id));
        if (playlist == null || !"playlist".equals(text(playlist, "type")) || !owner.equals(text(playlist, "_owner"))) {
            throw new ApiServer.Failure("no such playlist: " + id);
        }
        return playlist;
    }

    /** The id of the user the call is signed in as; playlists are for signed-in users only. */
    private String owner(ApiServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) {
            throw new ApiServer.Failure("Please sign in");
        }
        return text(user, "id");
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
