package app.config;

import java.io.Serializable;

/**
 * The configuration's example of web authentication.
 */
public class ProviderConfig extends AnnotatedConfig implements Serializable {
    /**
     * No fields of its own; it adds nothing to AnnotatedConfig.
     */
    public ProviderConfig() {
    }
}
