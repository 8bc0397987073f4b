/*
 * Handles a click on the message dialog's link button: it stops the dialog's countdown and
 * video-progress timers, then either advances the dialog and routes the message link, or, for an
 * external link while external links are disabled in preferences, shows an alert and leaves the
 * dialog open.
 */
package app.ui.dialog.message;

import android.view.View;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.deeplink.RouteController;
import app.share.Prefs;

public final class ActionClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public ActionClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageDialog messageDialog = this.dialog;
        // Both timers are removed first so a pending tick cannot call showNextMessageOrDismiss
        // after the user has acted; they are not reposted on the alert path.
        messageDialog.handler.removeCallbacks(messageDialog.countdownTick);
        messageDialog.handler.removeCallbacks(messageDialog.progressTick);
        String link = messageDialog.message.getLink();
        if (!RouteController.isExternalScheme(link)) {
            messageDialog.showNextMessageOrDismiss();
            RouteController.routeString(link);
        } else if (!Prefs.isExternalDisabled()) {
            messageDialog.showNextMessageOrDismiss();
            RouteController.routeString(link);
        } else {
            AppUtils.showAlertDialog(messageDialog.getActivity(), R.string.external_disabled_alert);
        }
    }
}
