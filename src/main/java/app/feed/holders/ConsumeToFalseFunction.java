/*
 * Function object that casts its input to RemoteConfig, calls refresh on it, and always returns
 * false.
 */
package app.feed.holders;

import app.config.RemoteConfig;

import h.a.j0.g_2;

public final class ConsumeToFalseFunction implements g_2 {
    public static final ConsumeToFalseFunction INSTANCE = new ConsumeToFalseFunction();
    @Override
    public final Object apply(Object it) {
        ((RemoteConfig) it).refresh();
        return Boolean.FALSE;
    }
}
