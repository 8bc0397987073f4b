/*
 * Function that takes a RemoteConfig, throws if it is null through the getClass call, and
 * otherwise returns Boolean.FALSE.
 */
package app.ui.detail;

import app.config.RemoteConfig;

import h.a.j0.g_2;

public final class NullCheckFunction implements g_2 {
    public static final NullCheckFunction INSTANCE = new NullCheckFunction();

    @Override
    public final Object apply(Object obj) {
        ((RemoteConfig) obj).getClass();
        return Boolean.FALSE;
    }
}
