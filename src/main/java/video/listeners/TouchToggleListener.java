package video.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that toggles the fragment's playback between pausing and starting.
 */
public final class TouchToggleListener implements View.OnTouchListener {
    public final AdsFragment fragment;

    public TouchToggleListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on action code 0, the down action, so one tap toggles once; returning false
        // leaves the touch for other handlers.
        if (motionEvent.getAction() == 0) {
            if (this.fragment.controls.isVideoPlaying()) {
                this.fragment.controls.pauseVideo();
            } else {
                this.fragment.controls.startVideo();
            }
        }
        return false;
    }
}
