package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * A progress mask over an icon: the name of its drawable.
 */
public class MaskStyle extends AnnotatedConfig implements Serializable {
    @PlistKey("mask")
    private String mask;

    /**
     * The drawable's name, not a resource id; null when unset.
     */
    public String getMask() {
        return mask;
    }
}
