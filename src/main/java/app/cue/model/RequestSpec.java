/*
 * Holds a request definition read from cue data and exposes it through the Request interface:
 * method, endpoint and file parameters come back as stored, isReady is always true, and
 * getParameters turns the JSON parameter map into strings before AppUtils.applyThumbnailSizes
 * adjusts them.
 */
package app.cue.model;

import app.config.AppUtils;
import app.config.Request;

import com.google.gson.JsonElement;
import e.p.a.a.i_2;

import h.a.j0.g_2;
import h.a.k0.d0;
import h.a.k0.e2;
import h.a.k0.q2;
import h.a.k0.w;
import h.a.k0.x;

import java.util.HashMap;
import java.util.Map;

public final class RequestSpec implements Request {
    private Boolean authenticated;
    private String endpoint;
    private Map<String,String> fileParameters;
    private Boolean localStore;
    private String method;
    private Map<String,JsonElement> parameters;
    private String style;
    private String title;
    private String type;

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return fileParameters;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public Map<String, String> getParameters() {
        // Collects the entries into a HashMap of key to string value.
        q2 stream = i_2.z0(parameters != null ? parameters.entrySet() : new HashMap<String, JsonElement>().entrySet());
        g_2 keyMapper = (g_2<Map.Entry<String, ?>, String>) Map.Entry::getKey;
        // Values pass through EntryValueMapper, so a primitive such as 5 becomes "5" and an object
        // or array keeps its JSON text.
        EntryValueMapper valueMapper = new EntryValueMapper(this);
        d0.a collector = new d0.a<>(HashMap::new, new x(keyMapper, valueMapper), w.a, d0.a_4);
        Map map = (Map) ((e2) stream).f(collector);
        // Runs on a map built fresh for this call, so its changes never reach the stored
        // parameters; a null parameters field still yields an empty map here.
        AppUtils.applyThumbnailSizes(map);
        return map;
    }
}
