/*
 * Button listener that dismisses the forgot-password dialog it holds; ForgotPasswordDialog
 * attaches it to its OK button.
 */
package app.ui.dialog.message;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ForgotPasswordDialog forgotDialog;

    public DismissClickListener(ForgotPasswordDialog forgotDialog) {
        this.forgotDialog = forgotDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.forgotDialog.dismiss();
    }
}
