/*
 * Keeps Content whose id is absent from the given set and returns false for any id the set
 * contains.
 */
package app.storage;

import app.content.model.Content;

import h.a.j0.n_2;

import java.util.Set;

public final class UnlistedIdPredicate implements n_2 {
    public final Set ids;

    @Override
    public final boolean a(Object obj) {
        return !this.ids.contains(((Content) obj).getId());
    }

    public UnlistedIdPredicate(Set set) {
        this.ids = set;
    }
}
