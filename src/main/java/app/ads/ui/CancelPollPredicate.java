/*
 * Matches an option when its link equals the string form of the app's local "cancel" URI.
 */
package app.ads.ui;

import app.cue.model.BaseCue;
import app.deeplink.RouteController;

/**
 * Passes the option that cancels the offering.
 */
public final class CancelPollPredicate implements h.a.j0.n_2 {
    public static final CancelPollPredicate INSTANCE = new CancelPollPredicate();

    @Override
    public boolean a(Object value) {
        return RouteController.buildLocalUri("cancel").toString().equals(((BaseCue) value).getLink());
    }
}
