/*
 * Handles book content items for RouteController by passing each item, wrapped in a
 * ReportMessageTarget, to routeContentItemTo; always reports success.
 */
package app.deeplink;

import app.content.model.ContentItem;

import h.a.j0.g_2;

final class ContentItemRoute implements g_2<ContentItem, Boolean> {

	private final RouteController router;

	ContentItemRoute(final RouteController router) {
		this.router = router;
	}

	@Override
	public Boolean apply(final ContentItem object) {
		router.routeContentItemTo(object, new ReportMessageTarget(object));
		return true;
	}

}
