// Part of the API server stand-in: the endpoints of playback: media files, watch progress, playlists, radio and background audio.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

/**
 * getmedia answers the bytes of a media file under media/ beside the data: every item's media is
 * the same small clip (a video track, English and Spanish audio and English captions). A user's
 * playlists are the catalogue's playlists whose "_owner" is the user's id: playlists lists them
 * and playlists_add adds an item to one (parent_id) or makes a new one holding it (parent_name).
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
            playlist = store.find("content", call.param("parent_id"));
            if (playlist == null || !"playlist".equals(text(playlist, "type")) || !owner.equals(text(playlist, "_owner"))) {
                throw new ApiServer.Failure("no such playlist: " + call.param("parent_id"));
            }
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
