// Stand-in for the Facebook SDK's Graph API request (the Graph API is a service that is not rebuilt): a "me" request answers
// with the asked fields of the token's user from the users a test has put in with putUser.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private static final Map<String, JSONObject> users = new HashMap<>();

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    // The Graph's record of a user, by user id (for example id, name, first_name, last_name, email).
    public static void putUser(String userId, JSONObject fields) {
        users.put(userId, fields);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    // Answers on the main thread, as the SDK does.
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(select());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    // The asked fields of the token's user; all of them when no "fields" parameter is given.
    private JSONObject select() {
        // Answers from the putUser table with no request sent; an unknown or null token gives a
        // null body, where the SDK's reply carries an error.
        JSONObject user = token != null ? users.get(token.getUserId()) : null;
        if (user == null) {
            return null;
        }
        String fields = parameters != null ? parameters.getString("fields") : null;
        if (fields == null) {
            return user;
        }
        JSONObject result = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String key = field.trim();
                if (user.has(key)) {
                    result.put(key, user.get(key));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }
}
