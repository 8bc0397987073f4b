/*
 * Lists three capture modes, NONE, RECORD and RENDITION, with no data attached to them.
 */
package app.video.callback;

public enum CaptureMode {
    NONE,
    RECORD,
    RENDITION
}
