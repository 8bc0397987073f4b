/*
 * Waits for the trim bar's first layout with a nonzero width, then creates its three thumbs in
 * content coordinates and redraws the bar. It acts once: after creating the thumbs it unregisters
 * itself.
 */
package app.core.trim.ui;

import android.view.ViewTreeObserver;

import com.prinorix.videorecording.trim.TrimProgressView;
import com.rcs.socialclub.tv.R;

/**
 * Places the thumbs once the trim bar has its width: the range thumbs at both ends of the content
 * and the playback thumb, hidden, at the start.
 */
public final class TrimLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrimProgressView view;

    public TrimLayoutListener(TrimProgressView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        TrimProgressView view = this.view;
        // A layout pass before the bar has a width leaves the listener registered for the next
        // pass.
        if (view.getWidth() == 0) {
            return;
        }
        // The listener is removed before building the thumbs, so later layout passes do not create
        // them again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Thumb positions are measured inside the padding. A width of 1000 with padding 20 puts
        // the min thumb at 0 and the max thumb at 960.
        int contentWidth = view.getWidth() - view.horizontalPadding * 2;
        view.minThumb = view.new Thumb(TrimProgressView.ThumbKind.MIN, 0,
                R.drawable.trim_thumb_normal, R.drawable.trim_thumb_pressed, R.drawable.trim_thumb_disabled);
        view.maxThumb = view.new Thumb(TrimProgressView.ThumbKind.MAX, contentWidth,
                R.drawable.trim_thumb_normal, R.drawable.trim_thumb_pressed, R.drawable.trim_thumb_disabled);
        view.middleThumb = view.new Thumb(TrimProgressView.ThumbKind.MIDDLE, 0,
                R.drawable.trim_thumb_middle, R.drawable.trim_thumb_middle, R.drawable.trim_thumb_middle);
        // The middle thumb uses one drawable for every state and starts out hidden.
        view.middleThumb.state = TrimProgressView.ThumbState.HIDDEN;
        view.invalidate();
    }
}
