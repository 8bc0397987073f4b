/*
 * Form row model filled by PlistLoader, where each @PlistKey field takes the plist value under its
 * key and options becomes a list of FormOption. The boolean accessors turn an absent key (null)
 * into false, and getGravity maps the alignment text to an Android Gravity constant. The two date
 * interval fields carry no @PlistKey, so PlistLoader and ResourceInjector leave them untouched.
 */
package app.form.model;

import android.view.Gravity;

import app.config.AnnotatedConfig;
import app.form.binding.PlistKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormField extends AnnotatedConfig {

    /**
     * Boxed so PlistLoader's exact-class lookup finds the Boolean handler and an absent key stays
     * null.
     */
    @PlistKey(value = "age_restricted")
    private Boolean ageRestricted;

    /**
     * Like the other String fields, this may still hold a ::key:: reference until
     * ResourceInjector.injectModel replaces it.
     */
    @PlistKey(value = "alignment")
    private String alignment;

    @PlistKey(value = "autofill")
    @SerializedName("autofill")
    private String autoFill;

    @PlistKey(value = "checkbox")
    private Boolean checkbox;

    @PlistKey(value = "date")
    private Boolean date;

    @PlistKey(value = "dropdown")
    private Boolean dropdown;

    @PlistKey(value = "error")
    private String error;

    @PlistKey(value = "font")
    private String font;

    @PlistKey(value = "keyboard")
    private String keyboard;

    @PlistKey(value = "link")
    private String link;

    /**
     * Loaded as a fresh list of FormOption that replaces any existing list.
     */
    @PlistKey(value = "options", listOf = FormOption.class)
    private List<FormOption> options;

    @PlistKey(value = "optional")
    private Boolean optional;

    @PlistKey(value = "parameter")
    private String parameter;

    @PlistKey(value = "placeholder")
    private String placeholder;

    @PlistKey(value = "return")
    @SerializedName("return")
    private String mReturn;

    @PlistKey(value = "screenname")
    private Boolean screenName;

    @PlistKey(value = "secure")
    private Boolean secure;

    @PlistKey(value = "spacing")
    private String spacing;

    @PlistKey(value = "style")
    private String style;

    @PlistKey(value = "submit")
    private Boolean submit;

    @PlistKey(value = "text")
    private String text;

    @PlistKey(value = "type")
    private String type;

    @PlistKey(value = "validation")
    private String validation;

    @PlistKey(value = "value")
    private String value;

    @PlistKey(value = "weight")
    private String weight;

    /**
     * With no annotation this stays null as far as the loaders are concerned.
     */
    private Long minDateInterval;
    private Long maxDateInterval;

    public String getWeight() {
        return weight;
    }

    /**
     * A null value means the key was absent and is reported as false; the other is* accessors work
     * the same way.
     */
    public boolean isCheckbox() {
        return checkbox != null ? checkbox : false;
    }

    public boolean isDropdown() {
        return dropdown != null ? dropdown : false;
    }

    public boolean isOptional() {
        return optional != null ? optional : false;
    }

    public boolean isSecure() {
        return secure != null ? secure : false;
    }

    public boolean isSubmit() {
        return submit != null ? submit : false;
    }

    public boolean isDate() {
        return date != null ? date : false;
    }

    public String getAutoFill() {
        return autoFill;
    }

    public String getError() {
        return error;
    }

    public String getFontStyle() {
        return font;
    }

    /**
     * Matching ignores case: "Left" gives START, "RIGHT" gives END, and anything else, including
     * null or "center", gives CENTER.
     */
    public int getGravity() {
        if ("left".equalsIgnoreCase(alignment)) {
            return Gravity.START;
        }

        if ("right".equalsIgnoreCase(alignment)) {
            return Gravity.END;
        }

        return Gravity.CENTER;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getLink() {
        return link;
    }

    public Long getMaxDateInterval() {
        return maxDateInterval;
    }

    public Long getMinDateInterval() {
        return minDateInterval;
    }

    public List<FormOption> getOptions() {
        return options;
    }

    public String getParameter() {
        return parameter;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getReturn() {
        return mReturn;
    }

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getValidation() {
        return validation;
    }

    public String getValue() {
        return value;
    }
}
