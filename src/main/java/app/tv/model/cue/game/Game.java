/*
 * A match cue item whose home and visiting teams each hold details with a name and a logo URL;
 * every field is private and has a getter only.
 */
package app.tv.model.cue.game;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.io.Serializable;
import java.util.Objects;

/**
 * A match between a home and a visiting team, as a cue item.
 */
public class Game extends ContentItem {
    private Team homeTeam;
    private Team visitorTeam;

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getVisitorTeam() {
        return visitorTeam;
    }

    @Override
    public void accept(ItemVisitor visitor) {
        // Only checks that the visitor is not null and calls nothing on it.
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        // Always GAME, whatever the teams hold.
        return ContentType.GAME;
    }

    public static class Team implements Serializable {
        private Details details;

        public Details getDetails() {
            return details;
        }
    }

    public static class Details implements Serializable {
        private String name;
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
