/*
 * A shared, stateless dialog button listener that cancels its dialog, whatever button id is
 * passed.
 */
package app.ui.dialog.message;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
    }
}
