/*
 * Reacts to the dialog's image load: on success it starts the per-second countdown when the
 * message has a duration, and on failure it moves to the default option or dismisses.
 */
package app.ui.dialog.message;

import android.graphics.Bitmap;

import e.e.g0.image.ImageLoadCallback;

public class AdImageLoadCallback implements ImageLoadCallback {
    public final MessageDialog dialog;

    public AdImageLoadCallback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Start the countdown
        if (dialog.remainingSeconds > 0) {
            // remainingSeconds is above zero only when the message duration is, which is also the
            // only case where onViewCreated created countdownView for tickCountdown to write to.
            MessageDialog.tickCountdown(dialog, dialog.remainingSeconds, dialog.countdownTick);
            dialog.setCountdownVisible(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        dialog.showNextMessageOrDismiss();
    }
}
