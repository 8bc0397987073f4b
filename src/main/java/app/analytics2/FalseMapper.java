/*
 * Maps any non-null remote config to Boolean.FALSE, ignoring its contents; a null config throws
 * NullPointerException. INSTANCE is shared because the mapper keeps no state.
 */
package app.analytics2;

import androidx.annotation.NonNull;

import app.config.RemoteConfig;

import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * Mapper to convert config to bool result.
 */
public final class FalseMapper implements Function<RemoteConfig, Boolean> {
    public static final FalseMapper INSTANCE = new FalseMapper();

    @Override
    public final Boolean apply(@NonNull RemoteConfig firebaseRemoteConfig) {
        Objects.requireNonNull(firebaseRemoteConfig);
        return Boolean.FALSE;
    }
}
