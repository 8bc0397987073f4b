/*
 * When an AppCompat alert dialog is shown, makes its positive button focusable, also in touch
 * mode, and moves focus onto it.
 */
package app.share;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public static final DialogFocusListener INSTANCE = new DialogFocusListener();

    @Override
    public final void onShow(DialogInterface dialog) {
        // Needs an androidx AlertDialog that has a positive button; any other dialog type fails
        // this cast.
        Button button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.requestFocus();
    }
}
