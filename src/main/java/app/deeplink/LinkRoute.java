/*
 * Handles link-scheme URIs by passing them with OpenUrlAction.INSTANCE to routeWithBiFunction,
 * which returns false when the authority is empty.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

final class LinkRoute implements g_2<Uri, Boolean> {

	private final RouteController router;

	LinkRoute(final RouteController router) {
		this.router = router;
	}

	@Override
	public Boolean apply(final Uri object) {
		return router.routeWithBiFunction(object, OpenUrlAction.INSTANCE);
	}

}
