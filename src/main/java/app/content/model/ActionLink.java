/*
 * Serializable pair of a link's display text and its target, read only through getters.
 */
package app.content.model;

import java.io.Serializable;

public class ActionLink implements Serializable {
    private String text;
    private String link;

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
