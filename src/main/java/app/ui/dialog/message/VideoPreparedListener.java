/*
 * Runs once the message video is ready: it starts the remaining-time ticks one second later, shows
 * the countdown view if the message allows it and hides the loading view shown during preparation.
 */
package app.ui.dialog.message;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MessageDialog dialog;

    public VideoPreparedListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MessageDialog messageDialog = this.dialog;
        messageDialog.handler.postDelayed(messageDialog.progressTick, MessageDialog.ONE_SECOND_MILLIS);
        messageDialog.setCountdownVisible(true);
        messageDialog.loadingView.setVisibility(View.GONE);
    }
}
