/*
 * Form page model with FormField rows loaded from the rows array, start indexes, a title and
 * submission strings. setRows swaps the whole row list.
 */
package app.form.model;

import app.config.AnnotatedConfig;
import app.form.binding.PlistKey;

import java.util.List;

public class FormPage extends AnnotatedConfig {

    @PlistKey(value = "rows", listOf = FormField.class)
    private List<FormField> rows;

    /**
     * Filled through the Integer handler, which narrows the plist number to int.
     */
    @PlistKey(value = "start")
    private Integer start;

    @PlistKey(value = "start_authenticated")
    private Integer startAuthenticated;

    /**
     * With listOf String, each element passes through resolveReference and the String handler
     * during loading, and ResourceInjector can later rewrite reference elements in place.
     */
    @PlistKey(value = "submissions", listOf = String.class)
    private List<String> submissions;

    @PlistKey("title")
    private String title;

    public List<FormField> getRows() {
        return rows;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getStartAuthenticated() {
        return startAuthenticated;
    }

    public String getTitle() {
        return title;
    }

    public void setRows(List<FormField> rows) {
        this.rows = rows;
    }
}
