/*
 * Kinds of update: a content change or a change of video size format.
 */
package app.playback.ui;

public enum UpdateType {
    CONTENT_UPDATE,
    VIDEO_SIZE_FORMAT_UPDATE
}
