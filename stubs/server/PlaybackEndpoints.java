// Part of the API server stand-in: the endpoints of playback: media files, watch progress, playlists, radio and background audio.
package server;

final class PlaybackEndpoints {
    private PlaybackEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
