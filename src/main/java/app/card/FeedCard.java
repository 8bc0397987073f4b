/*
 * Read-only card contract: a type, URL, title and country list.
 */
package app.card;

import app.content.model.Country;

import java.util.List;

public interface FeedCard {

    String getType2();

    String getUrl();

    String getTitle();

    List<Country> getItems();
}
