/*
 * On a video playback error, moves the dialog to its default option or dismisses it.
 */
package app.ui.dialog.message;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final MessageDialog dialog;

    public VideoErrorListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        this.dialog.showNextMessageOrDismiss();
        // Returning true marks the error as handled, so the player does not also call the
        // completion listener and advance the dialog a second time.
        return true;
    }
}
