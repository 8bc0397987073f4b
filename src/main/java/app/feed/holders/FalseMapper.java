/*
 * Maps any remote config to Boolean.FALSE, ignoring its input; the shared INSTANCE can be reused
 * without allocating.
 */
package app.feed.holders;

import androidx.annotation.NonNull;

import h.a.j0.g_2;

import app.config.RemoteConfig;

public final class FalseMapper implements g_2<RemoteConfig, Boolean> {

    public static final FalseMapper INSTANCE = new FalseMapper();

    @Override
    public Boolean apply(@NonNull final RemoteConfig config) {
        return Boolean.FALSE;
    }
}
