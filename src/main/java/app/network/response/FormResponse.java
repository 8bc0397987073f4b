/*
 * Response describing a form, with its name, field rows and token, plus an allowed flag. Getters
 * return the parsed values unchanged, so form, rows, name and token may be null, and allowed is
 * false when it was never set.
 */
package app.network.response;

import app.form.model.FormField;

import java.util.List;

public class FormResponse extends BaseResponse {

    private String permission;
    private Form form;
    private boolean allowed;

    public Form getForm() {
        return form;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public static class Form {

        private String name;
        private List<FormField> rows;
        private String token;

        public String getName() {
            return name;
        }

        public List<FormField> getRows() {
            return rows;
        }

        public String getToken() {
            return token;
        }
    }

}
