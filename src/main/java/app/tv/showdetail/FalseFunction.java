/*
 * Singleton function that answers false for any config; requireNonNull makes a null config throw
 * NullPointerException instead.
 */
package app.tv.showdetail;

import app.config.RemoteConfig;

import java.util.Objects;

public final class FalseFunction implements h.a.j0.g_2<RemoteConfig, Boolean> {
    public static final FalseFunction INSTANCE = new FalseFunction();

    private FalseFunction() {
    }

    @Override
    public Boolean apply(RemoteConfig config) {
        Objects.requireNonNull(config);
        return Boolean.FALSE;
    }
}
