package app.core.ui.player;

import android.view.View;

import app.content.model.ContentItem;
import app.content.model.Video;

/**
 * The suggestions after a video: their screen, a pick, the next video and a replay.
 */
public interface VisibilityControls extends PlayerBase {
    /** Plays the current video again from the start. */
    void toggle();

    /** Plays the next video now, instead of at the end of the countdown. */
    void cancel();

    void selectItem(int position);

    void setListener(VisibilityListener listener);

    public interface VisibilityListener {
        View getView();

        void showSuggestions(Video nextVideo, ContentItem[] items);

        void closePlayback();
    }
}
