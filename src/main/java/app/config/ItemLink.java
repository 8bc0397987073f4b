package app.config;

import java.io.Serializable;

/**
 * The configuration's launch parameters.
 */
public class ItemLink extends AnnotatedConfig implements Serializable {
    /**
     * No fields of its own; it adds nothing to AnnotatedConfig.
     */
    public ItemLink() {
    }
}
