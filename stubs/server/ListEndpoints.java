// Part of the API server stand-in: the endpoints of favourites, recently watched, local playlists and downloads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The favourites (kept in "favorites" by the feed's favorites_add and favorites_delete: owner, id,
 * newest last) are listed by "favorites" newest first as content.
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
        server.register("GET", "favorites", lists::favorites);
    }

    /** The viewer's favourite content, newest first, a page from the call's start. */
    private JsonObject favorites(ApiServer.Call call) {
        JsonArray items = new JsonArray();
        JsonObject user = server.user(call);
        String owner = user != null ? "user:" + user.get("id").getAsString() : "device:" + call.param("device_id");
        JsonArray favorites = store.list("favorites");
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JsonObject favorite = favorites.get(i).getAsJsonObject();
            if (owner.equals(favorite.get("owner").getAsString())) {
                String id = favorite.get("id").getAsString();
                JsonObject item = store.find("content", id);
                if (item == null) {
                    item = store.find("content", "primary_id", id);
                }
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return Store.page(items, call.intParam("start", 0), call.intParam("count", 0));
    }
}
