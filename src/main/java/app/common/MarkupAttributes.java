package app.common;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * The attributes of a markup fragment, written as a JSON object in braces, for example
 * {"text":"Title","weight":"bold"}.
 */
public class MarkupAttributes {

    public final JSONObject attributes;

    public MarkupAttributes() {
        attributes = new JSONObject();
    }

    /**
     * Reads the fragment; one that is not a JSON object has no attributes.
     */
    public MarkupAttributes(String fragment) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(fragment);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        attributes = parsed;
    }

    /**
     * The attribute's value, null when the fragment has none.
     */
    public String getAttribute(String name) {
        // An explicit JSON null counts as absent; other values come back as text, for example 12
        // as "12".
        return attributes.has(name) && !attributes.isNull(name) ? attributes.optString(name) : null;
    }

    public void setAttribute(String name, String value) {
        try {
            // A null value removes the attribute rather than storing null.
            attributes.put(name, value);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
