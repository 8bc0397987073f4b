package app.common;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * The event parameters a request carries, written out as one JSON object.
 */
public class EventParams {

    public final JSONObject values;

    public EventParams() {
        values = new JSONObject();
    }

    /**
     * Starts from the parameters of the JSON text; empty when it is blank or not JSON.
     */
    public EventParams(String json) {
        // Blank or invalid JSON leaves an empty object; a parse error is only logged, never
        // thrown.
        JSONObject parsed = new JSONObject();
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = new JSONObject(json);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        values = parsed;
    }

    public EventParams put(String key, String value) {
        return putValue(key, value);
    }

    public EventParams put(String key, int value) {
        return putValue(key, value);
    }

    public EventParams put(String key, Object value) {
        return putValue(key, value);
    }

    /**
     * Puts the value only when it is not empty.
     */
    public EventParams putOptional(String key, String value) {
        // Null and empty both leave the key out, whereas put writes it as null.
        if (!TextUtils.isEmpty(value)) {
            putValue(key, value);
        }
        return this;
    }

    private EventParams putValue(String key, Object value) {
        try {
            // Null is stored as JSONObject.NULL, because putting a plain null would remove the key
            // instead of writing null.
            values.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
