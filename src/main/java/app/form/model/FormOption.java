/*
 * Option model with text and value strings loaded from keys of the same names, for a field's
 * option list.
 */
package app.form.model;

import app.config.AnnotatedConfig;
import app.form.binding.PlistKey;

public class FormOption extends AnnotatedConfig {

    @PlistKey("text")
    private String text;

    @PlistKey(value = "value")
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
