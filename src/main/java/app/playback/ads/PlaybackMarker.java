/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package app.playback.ads;

public interface PlaybackMarker {
}
