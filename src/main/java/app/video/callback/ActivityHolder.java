/*
 * Wraps one VideoPreviewActivity in a final field set at construction, with no other state or
 * behavior.
 */
package app.video.callback;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class ActivityHolder {
    public final VideoPreviewActivity activity;

    public ActivityHolder(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }
}
