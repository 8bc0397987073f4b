/*
 * Dialog button handler that, for any button index, stores an empty string under
 * parentsEmailAddress in Prefs, where ResetParentEmailClickListener stores null under the same
 * key.
 */
package app.tv.detail;

import android.content.DialogInterface;

import app.share.Prefs;

public final class ClearParentEmailClickListener implements DialogInterface.OnClickListener {
    public static final ClearParentEmailClickListener INSTANCE = new ClearParentEmailClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Prefs.putString2("parentsEmailAddress", "");
    }
}
