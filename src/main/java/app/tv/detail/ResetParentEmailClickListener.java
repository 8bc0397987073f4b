/*
 * Dialog button handler that writes null under parentsEmailAddress in Prefs, where
 * ClearParentEmailClickListener writes an empty string.
 */
package app.tv.detail;

import android.content.DialogInterface;

import app.share.Prefs;

public final class ResetParentEmailClickListener implements DialogInterface.OnClickListener {
    public static final ResetParentEmailClickListener INSTANCE = new ResetParentEmailClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Prefs.putString2("parentsEmailAddress", null);
    }
}
