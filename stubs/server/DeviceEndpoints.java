// Part of the API server stand-in: the endpoints of push registration, the TV launcher, global search and the update feed.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Push registration keeps each push token in the data's "push_devices" list with the e-mail, the
 * device and the signed-in user it came with, and how often it was registered.
 */
final class DeviceEndpoints {
    private final ApiServer server;
    private final Store store;

    private DeviceEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        DeviceEndpoints device = new DeviceEndpoints(server);
        server.register("POST", "register_push_device", device::registerPushDevice);
    }

    private JsonObject registerPushDevice(ApiServer.Call call) {
        String token = call.param("token");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            throw new ApiServer.Failure("a push token is required");
        }
        JsonObject entry = store.find("push_devices", "token", token);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("token", token);
            store.list("push_devices").add(entry);
        }
        put(entry, "email", call.param("email"));
        put(entry, "device_id", call.param("device_id"));
        JsonObject user = server.user(call);
        put(entry, "user_id", user == null ? null : user.get("id").getAsString());
        entry.addProperty("registrations", count(entry.get("registrations")) + 1);
        return new JsonObject();
    }

    private static void put(JsonObject entry, String key, String value) {
        if (value != null) {
            entry.addProperty(key, value);
        }
    }

    private static int count(JsonElement value) {
        return value == null ? 0 : value.getAsInt();
    }
}
