/*
 * Handles a paged data response by taking its first object, passing it through an
 * AssetChangedFilter built on the router, and routing the resulting ContentItem, with an optional
 * modifier string applied first.
 */
package app.main.handlers;

import com.prinorix.network.exception.DataRequestException;

import app.deeplink.RouteController;
import app.network.response.PagedResponse;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.content.model.ContentItem;
import timber.log.Timber;


public final class AccountDataCallback implements ResponseCallback {

	public final MainRouter mainActivity;
	public final String string;

	@Override
	public final void onResponse(DataResponse2 dataResponse) {
		// A failed request or an unexpected result type is logged and dropped; other exceptions
		// still propagate.
		try {
			PagedResponse response = (PagedResponse) dataResponse.getOrThrow();
			Object value = response.getFirstObject().a(
					new AssetChangedFilter(mainActivity)).a;
			if (value != null) {
				ContentItem item = (ContentItem) value;
				if (string != null && string.length() > 0) {
					item.setModifier(string);
				}
				RouteController.routeContentItem(item);
			}
		} catch (DataRequestException | ClassCastException e) {
			Timber.e(e);
		}
	}

	public AccountDataCallback(MainRouter mainActivity, String string) {
		this.mainActivity = mainActivity;
		this.string = string;
	}
}
