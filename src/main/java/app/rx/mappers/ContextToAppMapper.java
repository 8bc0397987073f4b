/*
 * Casts a Context to App and returns it unchanged; a Context that is not an App throws
 * ClassCastException, while null passes through.
 */
package app.rx.mappers;

import android.content.Context;

import com.prinorix.app.App;

import h.a.j0.g_2;

public final class ContextToAppMapper implements g_2 {
    public static final ContextToAppMapper INSTANCE = new ContextToAppMapper();

    private ContextToAppMapper() {
    }

    @Override
    public Object apply(Object o) {
        return (App) (Context) o;
    }
}
