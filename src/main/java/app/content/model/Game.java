/*
 * Playable content item of the game type that carries a URL, an orientation, and a width and
 * height kept as strings. Only the orientation can be changed after deserialization. Accepting a
 * visitor only checks that it is non-null; no handler method is called.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class Game extends ContentItem implements Playable {

    private String url;
    private String orientation;
    private String width;
    private String height;

    public String getHeight() {
        return height;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public void accept(ItemVisitor v) {
        Objects.requireNonNull(v);
    }

    @Override
    public ContentType getType() {
        return ContentType.GAME;
    }
}
