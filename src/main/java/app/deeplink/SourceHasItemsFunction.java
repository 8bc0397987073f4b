/*
 * Casts the given ContentItem to Character and routes only its first package through
 * RouteController.routeContentItem, returning that result. A character with an empty package list
 * returns false without routing anything.
 */
package app.deeplink;

import app.content.model.Character;
import app.content.model.ContentItem;

import java.util.Objects;

public final class SourceHasItemsFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceHasItemsFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        Objects.requireNonNull(routeController);
        ContentItem character = (Character) contentItem;
        return !character.getPackages().isEmpty() ? RouteController.routeContentItem((ContentItem) character.getPackages().get(0)) : false;
    }
}
