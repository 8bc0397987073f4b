// Part of the API server stand-in: the endpoints of recording uploads, upload permission and parent approval.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * A viewer (the signed-in user, else the device) may upload recordings once a parent has approved:
 * "upload_approvals" lists the approved viewers. Until then permission_upload answers the server's
 * form "parent_approval" with a token; sent back to form_post_handler, it is kept among the form
 * submissions with the parent's e-mail, for the parent to answer. Uploads are kept in "user_videos".
 */
final class RecordingEndpoints {
    static final String APPROVAL_FORM = "parent_approval";

    private final ApiServer server;
    private final Store store;

    private RecordingEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        RecordingEndpoints recording = new RecordingEndpoints(server);
        server.register("GET", "permission_upload", recording::permission);
        server.register("POST", "upload_user_video", recording::upload);
    }

    /** Whether the viewer may upload; if not, the form that asks a parent to approve. */
    private JsonObject permission(ApiServer.Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("permission", "upload");
        boolean allowed = approved(call);
        answer.addProperty("allowed", allowed);
        if (!allowed) {
            JsonObject form = store.find("server_forms", "name", APPROVAL_FORM).deepCopy();
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject issued = new JsonObject();
            issued.addProperty("token", token);
            issued.addProperty("form", APPROVAL_FORM);
            JsonObject user = server.user(call);
            issued.addProperty("user_id", user == null ? "" : user.get("id").getAsString());
            store.list("form_tokens").add(issued);
            form.addProperty("token", token);
            answer.add("form", form);
        }
        return answer;
    }

    /** Keeps an approved viewer's recording with its name and description. */
    private JsonObject upload(ApiServer.Call call) {
        if (!approved(call)) {
            throw new ApiServer.Failure("uploading needs a parent's approval");
        }
        if (call.files.isEmpty()) {
            throw new ApiServer.Failure("no video file");
        }
        Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
        JsonObject video = new JsonObject();
        video.addProperty("id", String.valueOf(store.nextId("user_videos")));
        video.addProperty("viewer", viewer(call));
        video.addProperty("name", call.param("name"));
        video.addProperty("description", call.param("description"));
        video.addProperty("size", file.getValue().length);
        video.addProperty("_data", Base64.getEncoder().encodeToString(file.getValue()));
        store.list("user_videos").add(video);
        JsonArray objects = new JsonArray();
        objects.add(Store.out(video));
        JsonObject answer = new JsonObject();
        answer.add("objects", objects);
        return answer;
    }

    private boolean approved(ApiServer.Call call) {
        String viewer = viewer(call);
        for (JsonElement approval : store.list("upload_approvals")) {
            if (viewer.equals(approval.getAsJsonObject().get("viewer").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Whose the permission is: the signed-in user's, else the device's. */
    private String viewer(ApiServer.Call call) {
        JsonObject user = server.user(call);
        return user != null ? "user:" + user.get("id").getAsString() : "device:" + call.param("device_id");
    }
}
