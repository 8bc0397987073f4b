package app.config;

import java.io.Serializable;

/**
 * The colour scheme of the configuration or of a section.
 */
public class ColorAdjustment extends AnnotatedConfig implements Serializable {
    /**
     * No fields of its own; it adds nothing to AnnotatedConfig.
     */
    public ColorAdjustment() {
    }
}
