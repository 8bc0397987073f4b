/*
 * Shows the user's level on the message dialog's badge: it sets the given level asset, uses the
 * dialog padding as every margin and makes the badge visible. MessageDialog calls it only when a
 * level is present.
 */
package app.ui.dialog.message;

import android.view.View;

import app.progress.Asset;
import app.share.UiHelper;

import h.a.j0.d_2;

public final class LevelBadgeConsumer implements d_2 {
    public final MessageDialog dialog;

    public LevelBadgeConsumer(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // h.a.j0.d_2
    public final void accept(Object obj) {
        MessageDialog messageDialog = this.dialog;
        messageDialog.levelBadge.setLevel((Asset) obj);
        UiHelper.setAllMargins(messageDialog.levelBadge, messageDialog.padding);
        messageDialog.levelBadge.setVisibility(View.VISIBLE);
    }
}
