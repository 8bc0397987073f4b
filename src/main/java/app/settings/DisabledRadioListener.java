/*
 * Stores the radio toggle's checked state in Prefs under "disabled_radio" as "YES" or "NO",
 * through one shared stateless listener instance.
 */
package app.settings;

import android.widget.CompoundButton;

import app.share.Prefs;

public final class DisabledRadioListener implements CompoundButton.OnCheckedChangeListener {
    public static final DisabledRadioListener instance = new DisabledRadioListener();

    @Override
    public final void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
        Prefs.putString("disabled_radio", isChecked ? "YES" : "NO");
    }
}
