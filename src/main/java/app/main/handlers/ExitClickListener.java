/*
 * Dialog button handler that ends the whole process with status 0, whatever button index it
 * receives.
 */
package app.main.handlers;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public static final ExitClickListener INSTANCE = new ExitClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
    }
}
