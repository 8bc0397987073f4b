package app.feed.holders;

import app.config.RemoteConfig;

import h.a.j0.g_2;

/**
 * Whether video tiles offer the share button: sharing is part of the social network features.
 */
public final class ShareButtonFlag implements g_2 {
    public static final ShareButtonFlag INSTANCE = new ShareButtonFlag();

    @Override
    public Object apply(Object obj) {
        // Tied to the social network flag, so turning social features off also hides sharing.
        return ((RemoteConfig) obj).isSocialNetworkEnabled();
    }
}
