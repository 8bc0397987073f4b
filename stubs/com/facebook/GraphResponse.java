// Stand-in for the Facebook SDK's Graph API reply: the JSON body, or null when the Graph knows no such user.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject body;

    public GraphResponse(JSONObject body) {
        this.body = body;
    }

    public JSONObject getJSONObject() {
        return body;
    }

    @Override
    public String toString() {
        return "{Response: " + (body != null ? body.toString() : "null") + "}";
    }
}
