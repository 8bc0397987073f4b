/*
 * Returns true only for a Context that is an App, and false for null; any value it accepts passes
 * ContextToAppMapper's cast.
 */
package app.rx.mappers;

import android.content.Context;

import com.prinorix.app.App;

import h.a.j0.n_2;

public final class IsAppContextPredicate implements n_2 {
    public static final IsAppContextPredicate INSTANCE = new IsAppContextPredicate();

    private IsAppContextPredicate() {
    }

    @Override
    public boolean a(Object o) {
        return ((Context) o) instanceof App;
    }
}
