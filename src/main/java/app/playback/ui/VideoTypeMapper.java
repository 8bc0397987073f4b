/*
 * Maps a PlaybackPhase to true only for VIDEO; any other phase, or null, gives false.
 */
package app.playback.ui;

import app.playback.ads.PlaybackPhase;

public final class VideoTypeMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object playbackPhase) {
        return ((PlaybackPhase) playbackPhase) == PlaybackPhase.VIDEO;
    }

    public static final VideoTypeMapper INSTANCE = new VideoTypeMapper();
}
