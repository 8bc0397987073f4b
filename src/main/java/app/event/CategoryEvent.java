/*
 * Event that carries one category item in a public final field.
 */
package app.event;

import app.feed.CategoryItem;

public class CategoryEvent {

    public final CategoryItem category;

    public CategoryEvent(final CategoryItem category) {
        this.category = category;
    }
}
