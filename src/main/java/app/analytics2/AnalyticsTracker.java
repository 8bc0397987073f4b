/*
 * Playback analytics calls: partner setup and start, a playback session with video metadata, then
 * play, seek, pause, buffer, ad, view and end events.
 */
package app.analytics2;

import app.content.model.Video;

public interface AnalyticsTracker {

    void setup(String partnerId, String partnerName);

    void start();

    void createPlaybackSession();

    void setContentMetadata(Video video);

    void play();

    void seekTo(long position);

    void pause();

    void end();

    void notifyBufferStart();

    void notifyBufferStop();

    void notifySeekStart();

    void startAd(String adType, long length);

    void notifyViewEvent(String tag);
}
