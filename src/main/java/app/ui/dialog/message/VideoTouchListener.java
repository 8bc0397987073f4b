/*
 * Toggles the message video between paused and playing on each touch-down.
 */
package app.ui.dialog.message;

import android.view.MotionEvent;
import android.view.View;

public final class VideoTouchListener implements View.OnTouchListener {
    public final MessageDialog dialog;

    public VideoTouchListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MessageDialog messageDialog = this.dialog;
        // 0 is MotionEvent.ACTION_DOWN, so one tap toggles once instead of again on the up event.
        if (motionEvent.getAction() == 0) {
            if (messageDialog.adsVideo.isPlaying()) {
                messageDialog.adsVideo.pause();
            } else {
                messageDialog.adsVideo.start();
            }
        }
        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }
}
