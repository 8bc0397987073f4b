/*
 * Cancels the clicked dialog and stores false for the "accept_terms_popup" preference; apply()
 * writes it asynchronously, so the click does not wait for disk.
 */
package app.main.handlers;

import android.content.DialogInterface;

import app.share.Prefs;

public final class TermsDismissListener implements DialogInterface.OnClickListener {
	public static final TermsDismissListener instance = new TermsDismissListener();

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		Prefs.getPreferences().edit().putBoolean("accept_terms_popup", false).apply();
	}
}
