package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * A local notification of the configuration: whether it is on and its text.
 */
public class MessageStatus extends AnnotatedConfig implements Serializable {
    @PlistKey("enabled")
    private Boolean enabled;
    @PlistKey("message")
    private String message;

    public MessageStatus() {
    }

    /**
     * A missing flag reads as off, so a notification must be enabled explicitly.
     */
    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public String getMessage() {
        return message;
    }
}
