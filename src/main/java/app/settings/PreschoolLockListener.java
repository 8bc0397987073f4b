/*
 * Stores the preschool-lock toggle's checked state in Prefs under "preschoolLock" as "YES" or
 * "NO", through one shared stateless listener instance.
 */
package app.settings;

import android.widget.CompoundButton;

import app.share.Prefs;

public final class PreschoolLockListener implements CompoundButton.OnCheckedChangeListener {
    public static final PreschoolLockListener instance = new PreschoolLockListener();

    @Override
    public final void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
        Prefs.putString("preschoolLock", isChecked ? "YES" : "NO");
    }
}
