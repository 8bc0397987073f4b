/*
 * Looks up the "search_social" section in ConfigurationManager and, when one is found, opens
 * search in the host activity through SearchFragmentConsumer.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.content.config.ConfigurationManager;

import h.a.j0.d_2;
import h.a.t;

public final class SearchOpener implements d_2 {
	public static final SearchOpener instance = new SearchOpener();

	@Override
	public final void accept(Object host) {
		CODESMainActivity activity = (CODESMainActivity) host;
		t section = ConfigurationManager.findSection("search_social");
		SearchFragmentConsumer consumer = new SearchFragmentConsumer(activity);
		Object value = section.a;
		// A null value leaves the screen unchanged.
		if (value != null) {
			consumer.accept(value);
		}
	}
}
