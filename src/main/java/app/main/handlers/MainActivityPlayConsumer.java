/*
 * Opens a user screen on the router from a UserProfile value, using its id; any other input type
 * fails the cast.
 */
package app.main.handlers;

import h.a.j0.d_2;

import app.content.model.ContentItem;
import app.content.model.UserProfile;

public final class MainActivityPlayConsumer implements d_2 {

	public final MainRouter mainActivity;

	@Override
	public final void accept(Object obj) {
		ContentItem item = (UserProfile) obj;
		mainActivity.openUser(item.getId());
	}

	public MainActivityPlayConsumer(MainRouter activity) {
		mainActivity = activity;
	}
}
