package app.config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.form.binding.Bindable;
import app.form.binding.PlistKey;
import app.form.binding.PlistLoader;
import timber.log.Timber;

/**
 * Configuration that supports field annotations.
 * <p>
 * When indexed, a lookup table is created and fields can be retrieved by the key specified within its annotation.
 */
public abstract class AnnotatedConfig implements Bindable, java.io.Serializable {

    /**
     * Maps each plist key to the value its field held at the last index call; it goes stale when
     * fields change afterwards.
     */
    private final Map<String, Object> fieldReferenceMap;

    /**
     * Constructor.
     */
    public AnnotatedConfig() {
        this.fieldReferenceMap = new HashMap<>();
    }

    /**
     * Indexes all annotated fields within this configuration.
     */
    public void indexAnnotatedFields() {
        // Cleared first so that keys from an earlier index do not survive a re-index.
        fieldReferenceMap.clear();
        int flags = PlistLoader.flags;
        Map<String, Object> annotatedValues = new HashMap<>();
        for (Field field : PlistLoader.getAnnotatedFields(this)) {
            try {
                field.setAccessible(true);
                // Values are captured by reference at this moment. If two fields share a key, the
                // later field in iteration order overwrites the earlier.
                annotatedValues.put(field.getAnnotation(PlistKey.class).value(), field.get(this));
            } catch (IllegalAccessException e) {
                // An unreadable field is logged and left out of the index rather than aborting the
                // whole pass.
                Timber.e(e);
            }
        }
        // Values are collected into a local map first and then copied into the index in one step.
        fieldReferenceMap.putAll(annotatedValues);
    }

    /**
     * Gets the string value of an indexed field.
     *
     * @param key the field key
     * @return the string (null if not found)
     */
    public String getFieldValue(final String key) {
        final Object obj = fieldReferenceMap.get(key);
        // Both a missing key and a field holding null return null.
        return obj != null ? obj.toString() : null;
    }
}
