/*
 * Serializable inline message made of a heading, a details text and an ActionLink, each exposed
 * through a getter.
 */
package app.content.model;

import java.io.Serializable;

public class InlineText implements Serializable {
    private String heading;
    private String details;
    private ActionLink action;

    public ActionLink getAction() {
        return action;
    }

    public String getDetails() {
        return details;
    }

    public String getHeading() {
        return heading;
    }
}
