/*
 * When the message video finishes playing, it passes control to showNextMessageOrDismiss, which
 * applies the default option or dismisses the dialog.
 */
package app.ui.dialog.message;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MessageDialog dialog;

    public VideoCompletionListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.dialog.showNextMessageOrDismiss();
    }
}
