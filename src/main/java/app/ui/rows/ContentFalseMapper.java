/*
 * Always maps a RemoteConfig to false; a null input throws NullPointerException and a
 * non-RemoteConfig input throws ClassCastException.
 */
package app.ui.rows;

import app.config.RemoteConfig;

import h.a.j0.g_2;

import java.util.Objects;

public final class ContentFalseMapper implements g_2 {

    public static final ContentFalseMapper INSTANCE = new ContentFalseMapper();

    @Override
    public final Object apply(Object obj) {
        Objects.requireNonNull((RemoteConfig) obj);
        return false;
    }

}
