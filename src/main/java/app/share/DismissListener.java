/*
 * Cancels the dialog on any button click, whatever the button id; the one INSTANCE is shared by
 * all callers.
 */
package app.share;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface d, int id) {
        d.cancel();
    }
}
