// Part of the API server stand-in: the endpoints of playback: media files, watch progress, playlists, radio and background audio.
package server;

import java.io.File;
import java.nio.file.Files;

/**
 * getmedia answers the bytes of a media file under media/ beside the data: every item's media is
 * the same small clip (a video track, English and Spanish audio and English captions).
 */
final class PlaybackEndpoints {
    static final File MEDIA = new File(Store.DATA.getParentFile(), "media");

    private PlaybackEndpoints() {
    }

    static void register(ApiServer server) {
        server.register("GET", "getmedia", call -> Files.readAllBytes(new File(MEDIA, "clip.mp4").toPath()));
    }
}
