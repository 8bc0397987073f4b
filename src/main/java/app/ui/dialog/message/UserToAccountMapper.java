/*
 * Maps any input to the gamification object of the dialog's message, ignoring the input itself.
 * MessageDialog uses it in the chain that finds the level for the badge.
 */
package app.ui.dialog.message;

import h.a.j0.g_2;

public final class UserToAccountMapper implements g_2 {
    public final MessageDialog dialog;

    public UserToAccountMapper(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // h.a.j0.g_2
    public final Object apply(Object obj) {
        MessageDialog messageDialog = this.dialog;
        return messageDialog.message.getGamification();
    }
}
