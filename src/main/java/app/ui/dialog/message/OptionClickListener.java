/*
 * Click listener for one option row in the message dialog; it hands its option to
 * MessageDialog.applyOption, which routes the option's target and dismisses the dialog.
 */
package app.ui.dialog.message;

import android.view.View;

import messages.frequency.Option;

public final class OptionClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final Option option;

    public OptionClickListener(MessageDialog messageDialog, Option option) {
        this.dialog = messageDialog;
        this.option = option;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.applyOption(this.option);
    }
}
