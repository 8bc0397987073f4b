/*
 * Predicate implemented through apply, returning a boxed Boolean that is true only for
 * SubscriptionFragment instances. Null gives false, and non-Fragment values throw
 * ClassCastException.
 */
package app.ads.ui;

import androidx.fragment.app.Fragment;

import app.playback.pager.SubscriptionFragment;

import h.a.j0.g_2;

public final class SubscriptionFragmentPredicate implements g_2<Object, Boolean> {
    @Override
    public final Boolean apply(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof SubscriptionFragment;
    }

    public static final SubscriptionFragmentPredicate INSTANCE = new SubscriptionFragmentPredicate();
}
