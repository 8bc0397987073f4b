/*
 * Maps a RemoteConfig to its playlists-enabled flag; the argument must be a RemoteConfig or the
 * cast throws.
 */
package app.feed.holders;

import app.config.RemoteConfig;

import h.a.j0.g_2;

/**
 * Whether video tiles offer the add-to-playlist button.
 */
public final class PlaylistButtonFlag implements g_2 {
    public static final PlaylistButtonFlag INSTANCE = new PlaylistButtonFlag();

    @Override
    public Object apply(Object obj) {
        return ((RemoteConfig) obj).isPlaylistsEnabled();
    }
}
