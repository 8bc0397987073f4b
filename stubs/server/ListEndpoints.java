// Part of the API server stand-in: the endpoints of favourites, recently watched, local playlists and downloads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Each viewer's favourites are kept in "favorites" (viewer, id), newest last: favorites_add and
 * favorites_delete change them, and the "favorites" list answers them newest first as content.
 */
final class ListEndpoints {
    private final ApiServer server;
    private final Store store;

    private ListEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        ListEndpoints lists = new ListEndpoints(server);
        server.register("POST", "favorites_add", lists::add);
        server.register("POST", "favorites_delete", lists::delete);
        server.register("GET", "favorites", lists::favorites);
    }

    private JsonObject add(ApiServer.Call call) {
        JsonObject item = item(call);
        if (find(call, item) == null) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("viewer", viewer(call));
            favorite.addProperty("id", item.get("id").getAsString());
            store.list("favorites").add(favorite);
        }
        return new JsonObject();
    }

    private JsonObject delete(ApiServer.Call call) {
        JsonObject favorite = find(call, item(call));
        if (favorite == null) {
            throw new ApiServer.Failure("not a favourite: " + call.param("id"));
        }
        store.list("favorites").remove(favorite);
        return new JsonObject();
    }

    /** The viewer's favourites, newest first, a page from the call's start. */
    private JsonObject favorites(ApiServer.Call call) {
        JsonArray items = new JsonArray();
        String viewer = viewer(call);
        JsonArray favorites = store.list("favorites");
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JsonObject favorite = favorites.get(i).getAsJsonObject();
            if (viewer.equals(favorite.get("viewer").getAsString())) {
                JsonObject item = store.find("content", favorite.get("id").getAsString());
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return Store.page(items, call.intParam("start", 0), call.intParam("count", 0));
    }

    /** The content item the call's id names, by its id or primary_id. */
    private JsonObject item(ApiServer.Call call) {
        String id = String.valueOf(call.param("id"));
        JsonObject item = store.find("content", id);
        if (item == null) {
            item = store.find("content", "primary_id", id);
        }
        if (item == null) {
            throw new ApiServer.Failure("no such item: " + id);
        }
        return item;
    }

    private JsonObject find(ApiServer.Call call, JsonObject item) {
        String viewer = viewer(call);
        for (Iterator<JsonElement> it = store.list("favorites").iterator(); it.hasNext(); ) {
            JsonObject favorite = it.next().getAsJsonObject();
            if (viewer.equals(favorite.get("viewer").getAsString()) && item.get("id").getAsString().equals(favorite.get("id").getAsString())) {
                return favorite;
            }
        }
        return null;
    }

    /** Whose the list is: the signed-in user's, else the device's. */
    private String viewer(ApiServer.Call call) {
        JsonObject user = server.user(call);
        return user != null ? "user:" + user.get("id").getAsString() : "device:" + call.param("device_id");
    }
}
